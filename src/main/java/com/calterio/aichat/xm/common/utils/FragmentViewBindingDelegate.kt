package com.calterio.aichat.xm.common.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

/**
 *
 * 使用 viewBinding 是一件很痛苦的事，每次使用都需要管理一个可空、可变的变量。
 * 比如以下代码：
 *
 * ``kotlin
 * class SomeFragment : Fragment {
 *
 * private var binding: SomeLayoutBinding? = null
 *
 * override fun onCreateView(
 * inflater: LayoutInflater,
 * container: ViewGroup?,
 * savedInstanceState: Bundle?
 * ): View? {
 * // Inflate the layout for this fragment
 * binding = SomeLayoutBinding.inflate(inflater, container, false)
 * return binding?.root
 * }
 * override fun onDestroyView() {
 * super.onDestroyView()
 * // 释放内存 2
 * binding = null
 * }
 * } ```
 *
 * kotlin 中关于属性管理的好处就是有一大堆的官方工具帮我们简化代码，比如 by lazy、by Delegate...
 * 逻辑类似如下：
 *
 * ``kotlin var someValue by SomeDelegate() ```
 *
 * 具体到这里很简单，利用 kotlin 属性代理，将 onDestroyView() 中的代码解耦，将对于 ViewBinding
 * 类型属性的管理与 ViewDestroy 联动（就是上面 onDestroyView() 里的代码），
 * 减少代码量，使代码出错风险降到最低。
 *
 * ```kotlin
 * class SomeFragment : Fragment {
 *
 * private val binding: SomeLayoutBinding?
 * by createSomeLayoutViewBinding(this)
 *
 *
 * override fun onCreateView(
 * inflater: LayoutInflater,
 * container: ViewGroup?,
 * savedInstanceState: Bundle?
 * ): View? {
 * return binding.root
 * }
 * }
 *
 * private fun Fragment.createSomeLayoutViewBinding(fragment: Fragment)
 * = FragmentViewBindingDelegate(SomeLayoutBinding::class.java, fragment) ```
 */

class FragmentViewBindingDelegate<T : ViewBinding>(
    bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null
    /**
     * Looked up once, at construction. It throws NoSuchMethodException here if the class has no
     * static bind(View).
     */
    private val bindMethod: Method = bindingClass.getMethod("bind", View::class.java)
    /**
     * Created on first destroy only. There is no lock because lifecycle callbacks run on the main
     * thread.
     */
    private val clearBindingHandler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    init {
        fragment.lifecycleScope.launch {
            // Each new view lifecycle owner gets its own destroy observer, so a view recreated
            // from the back stack is also cleared.
            fragment.viewLifecycleOwnerLiveData.observe(fragment) {
                it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // Cleared in a posted message, not inline. The view lifecycle reaches
                        // ON_DESTROY before the fragment's onDestroyView runs, so onDestroyView
                        // can still read the binding.
                        clearBindingHandler.post { binding = null }
                    }
                })
            }
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {

        // Drops a binding cached for an earlier view, so the binding returned always wraps the
        // current view.
        binding?.let {
            // binding 不为空，但是 View 不一致的时候 -》 释放内存
            if (it.root != thisRef.view) {
                binding = null
            }
        }

        binding?.let {
            return it
        }

        // 实际创建前，先判断一下 View 的生命周期，如果尚未达到 `INITIALIZED`（已销毁）则抛出异常
        val lifecycle = fragment.viewLifecycleOwner.lifecycle

        // INITIALIZED is only above DESTROYED, so this fails just for a destroyed view.
        // viewLifecycleOwner itself throws when there is no view.
        check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"
        }

        // 反射创建 binding 实例
        return (bindMethod.invoke(null, thisRef.requireView()) as T).apply {
            // Cached so later reads skip reflection until the view changes or is destroyed.
            binding = this
        }
    }
}
