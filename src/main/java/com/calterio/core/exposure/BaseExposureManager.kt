/*
 * Tracks which views inside a scrollable container have appeared on screen and fires an exposure
 * callback once per key per cycle. Scroll listeners installed at construction call
 * tryToExposureViews with their scroll deltas. Each registered view is checked against the
 * location strategy, skipped if the data strategy already marks its key, and then handed to its
 * own action, the manager callback or a parent's. Managers form a tree: storeCheckView links
 * nested managers to the view that hosts them, and those children take exposure state, data
 * strategy and cycle id from the root. Backgrounding the app issues a new cycle id and clears
 * recorded exposures, so views can be exposed again; on resume, a pass is posted only while
 * nothing is recorded.
 */
package com.calterio.core.exposure

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calterio.base.leaveapp.AppFrontBackManager
import com.calterio.common.base.business.statistic.exposure.exposurenew.listener.NestedScrollViewExposureScrollListener
import com.calterio.common.base.business.statistic.exposure.exposurenew.listener.PageChangeExposureListener
import com.calterio.common.base.business.statistic.exposure.exposurenew.listener.RecyclerExposureScrollListener
import com.calterio.common.base.business.statistic.exposure.exposurenew.listener.TGMTabScrollExposureListener
import com.calterio.component.common.widget.TGMTabScrollControl
import com.calterio.core.exposure.listener.AbsListViewExposureScrollListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

open class BaseExposureManager @JvmOverloads constructor(
    val scrollable: ViewGroup,
    val context: LifecycleOwner? = null,
    val exposureCallBack: ((view: View, manager: BaseExposureManager) -> Unit)? = null
) {

    /**
     * Set by the enclosing manager's storeCheckView; while non-null, cycle id, data strategy,
     * exposure flags and data resets all resolve up the parent chain, so only the root's own state
     * is used.
     */
    var parent: BaseExposureManager? = null

    private var exposureDataStrategy: ExposureDataStrategy =
        MapExposureDataStrategy()

    var locationStrategy: LocationStrategy = VisibilityLocationStrategy()

    var cycleStrategy: CycleStrategy = UuidCycleStrategy()

    /**
     * Views registered through storeCheckView; the copy-on-write list gives each pass a snapshot,
     * so views can be added or removed while tryToExposureViews is iterating.
     */
    private val scrollCheckViews = CopyOnWriteArrayList<View>()

    /**
     * Maps a registered view to the managers nested inside it; these are scanned only while the
     * host view has some visible area.
     */
    private val children = ConcurrentHashMap<View, List<BaseExposureManager>>()

    /**
     * Per-view actions, preferred over exposureCallBack when a view is exposed.
     */
    private val doExposureAction =
        ConcurrentHashMap<View, (view: View, manager: BaseExposureManager) -> Unit>()

    private val leaveAppListener: LeaveAppListener = LeaveAppListener()

    /**
     * Starts a new exposure cycle when the app goes to the background.
     */
    private inner class LeaveAppListener : AppFrontBackManager.AppFrontBackListener {
        override fun onAppFront() {
        }

        override fun onAppBackground() {
            restartExposureCycle()
        }
    }

    /**
     * Only the first manager for a given scrollable installs scroll listeners; a second one still
     * registers lifecycle hooks but gets no scroll events, and throws when ExposureDebug is
     * enabled. initScrollListener is open and runs during construction, so an override runs before
     * the subclass's own properties are initialized.
     */
    init {
        if (scrollable.exposureManager == null) {
            scrollable.exposureManager = this
            initScrollListener()
        } else if (ExposureDebug.isDebugEnabled()) {
            throw RuntimeException("each scrollableView-manager just invalidate once")
        }
        register(context)
    }

    /**
     * Nested managers report the root's id, so a whole tree stamps one cycle id; while the
     * strategy is disabled, UuidCycleStrategy returns "0".
     */
    fun getCycleId(): String {
        return parent?.getCycleId() ?: cycleStrategy.getCycleId()
    }

    fun getDataStrategy(): ExposureDataStrategy = parent?.getDataStrategy() ?: exposureDataStrategy

    fun setDataStrategy(exposureDataStrategy: ExposureDataStrategy) {
        parent?.run { setDataStrategy(exposureDataStrategy) } ?: run {
            this.exposureDataStrategy = exposureDataStrategy
        }
    }

    /**
     * The setter pushes the flag down to every nested manager; the getter reads only this
     * manager's strategy.
     */
    var startExposureCycle: Boolean
        get() = cycleStrategy.isEnabled()
        set(start) {
            cycleStrategy.setEnabled(start)
            for ((_, managers) in children) {
                for (manager in managers) {
                    manager.startExposureCycle = start
                }
            }
        }

    /**
     * Exposure state is kept by the root manager only.
     */
    private fun cacheExposureValue(exposureKey: Any?, exposed: Boolean) {
        try {
            parent?.run {
                cacheExposureValue(exposureKey, exposed)
            } ?: run {
                exposureDataStrategy.markExposed(exposureKey, exposed)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A throwing strategy leaves the result false, so the view is treated as not yet exposed; the
     * root maps a null key to 0 before the lookup.
     */
    private fun checkExposureValue(exposureKey: Any?): Boolean {
        var hasExposed = false
        try {
            hasExposed = parent?.run {
                checkExposureValue(exposureKey)
            } ?: run {
                exposureDataStrategy.hasExposed(exposureKey ?: 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasExposed
    }

    /**
     * Skips the location check. A null key becomes 0, so all keyless views share one entry and
     * only the first of them is exposed per cycle.
     */
    fun tryToExposureView(view: View) {
        val exposureKey = view.key
        if (!checkExposureValue(exposureKey ?: 0)) {
            cacheExposureValue(exposureKey ?: 0, true)
            doExposure(view)
        }
    }

    /**
     * Does no dedupe itself: doExposure(key) finds the view and routes it through
     * tryToExposureView(view), which checks the flag; if no view in the tree has the key, nothing
     * happens.
     */
    fun tryToExposureView(exposureKey: Any) {
        doExposure(exposureKey)
    }

    /**
     * Each view is exposed if unmarked and in the exposure area; nested managers are then scanned
     * whenever any part of the host is visible, whether or not the host itself was exposed.
     * Example: a host showing only its top 40% is not exposed, but its nested list still gets the
     * same dx, dy pass.
     */
    fun tryToExposureViews(dx: Int, dy: Int) {
        for (view in scrollCheckViews) {
            var exposureKey = view.key
            if (!checkExposureValue(exposureKey)
                && locationStrategy.isInExposureArea(view, dx, dy)
            ) {
                exposureKey = exposureKey ?: 0
                cacheExposureValue(exposureKey, true)
                doExposure(view)
            }
            if (locationStrategy.hasVisibleArea(view)) {
                children[view]?.run {
                    for (manager in this) {
                        manager.tryToExposureViews(dx, dy)
                    }
                }
            }
        }
    }

    /**
     * Uses the view's own action first, then this manager's callback, then the parent's.
     */
    private fun doExposure(view: View) {
        doExposureAction[view]?.run {
            invoke(view, this@BaseExposureManager)
        } ?: run {
            exposureCallBack?.run {
                invoke(view, this@BaseExposureManager)
            } ?: run {
                parent?.doExposure(view)
            }
        }
    }

    /**
     * Finds the view bound to the key, here or in a child manager, and exposes it.
     */
    private fun doExposure(exposureKey: Any?): Boolean {
        // Depth-first: this manager's views first, then each nested manager in map order. Returns
        // true as soon as a view with the key is found, even if it was already exposed and nothing
        // fired.
        scrollCheckViews.firstOrNull {
            it.key == exposureKey
        }?.run {
            tryToExposureView(this)
            return true
        } ?: run {
            for ((_, managers) in children) {
                for (index in 0 until managers.size) {
                    if (managers.getOrNull(index)?.doExposure(exposureKey) == true) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Zero deltas make the pass a pure visibility check after layout.
     */
    fun exposureWhenLayoutComplete() {
        tryToExposureViews(0, 0)
    }

    /**
     * Gives names like "R.id.list"; an unresolvable id falls back to "NO_ID" when id ≤ 0,
     * otherwise "RUNTIME_ID / id".
     */
    private fun getViewIdString(res: Resources, id: Int): String {
        try {
            return "R." + res.getResourceTypeName(id) + "." + res.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            return if (id <= 0) "NO_ID" else "RUNTIME_ID / $id"
        }
    }

    private fun removeLeaveAppListener() {
        val instance = AppFrontBackManager.getInstance()
        instance.removeListener(leaveAppListener)
    }

    private fun addLeaveAppListener() {
        val instance = AppFrontBackManager.getInstance()
        instance.addListener(leaveAppListener)
    }

    /**
     * The leave-app listener is removed on ON_DESTROY when an owner is given, otherwise when the
     * scrollable detaches from the window; without an owner no resume pass is installed, so
     * exposure waits for scroll events or explicit calls.
     */
    private fun register(lifecycleOwner: LifecycleOwner?) {
        addLeaveAppListener()
        if (lifecycleOwner == null) {
            scrollable.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {

                }

                override fun onViewDetachedFromWindow(v: View) {
                    removeLeaveAppListener()
                }
            })
            return
        }
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            internal fun _expose() {
                // Reads this manager's own data strategy. After backgrounding cleared it through
                // restartExposureCycle, resume finds it empty and posts a fresh pass; otherwise
                // returning to the page exposes nothing new.
                if (!exposureDataStrategy.isEmpty()) {
                    return
                }
                // A fragment qualifies only when it is user-visible and not hidden, and its direct
                // parent fragment, if any, is too; an activity always qualifies.
                if (lifecycleOwner is Fragment && lifecycleOwner.userVisibleHint && !lifecycleOwner.isHidden) {
                    if (lifecycleOwner.parentFragment == null) {
                        postExposureWhenLayoutComplete()
                    } else if (!lifecycleOwner.parentFragment!!.isHidden && lifecycleOwner.parentFragment!!.userVisibleHint) {
                        postExposureWhenLayoutComplete()
                    }
                } else if (lifecycleOwner is FragmentActivity) {
                    postExposureWhenLayoutComplete()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            internal fun _unregister() {
                removeLeaveAppListener()
            }
        })
    }

    /**
     * Queues the pass on the scrollable's message queue instead of running it synchronously.
     */
    fun postExposureWhenLayoutComplete() {
        scrollable.post {
            exposureWhenLayoutComplete()
        }
    }

    /**
     * A view already registered is ignored entirely, so a later call cannot replace its action or
     * nested managers. ownerManagers get this manager as parent and from then on use the root's
     * state. When ExposureDebug is enabled, a root with no LifecycleOwner shows a toast naming the
     * scrollable's id.
     */
    fun storeCheckView(
        view: View,
        ownerManagers: List<BaseExposureManager>?,
        action: ((view: View, manager: BaseExposureManager) -> Unit)?
    ) {
        if (scrollCheckViews.contains(view)) {
            return
        }
        scrollCheckViews.add(view)
        ownerManagers?.run {
            for (child in this) {
                child.parent = this@BaseExposureManager
            }
            this@BaseExposureManager.children[view] = this
        }
        action?.run {
            doExposureAction[view] = this
        }
        if (this.parent == null && context == null
            && ExposureDebug.isDebugEnabled()
        ) {
            val res = scrollable.context.resources
            val viewIdString = getViewIdString(res, scrollable.id)
            val message = "和 $viewIdString 绑定的ExposureManager需要传入LifecycleOwner"
            Toast.makeText(scrollable.context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Recorded exposure flags are left in place; only the registration, action and nested link go.
     */
    fun removeCheckView(view: View) {
        scrollCheckViews.remove(view)
        doExposureAction.remove(view)
        children.remove(view)
    }

    /**
     * Picks the listener by container type; the NestedScrollView and AbsListView setters replace
     * any listener already set. Other container types get no listener.
     */
    open fun initScrollListener() {
        when (scrollable) {
            is RecyclerView -> {
                val listener = RecyclerExposureScrollListener(this)
                scrollable.addOnScrollListener(listener)
            }
            is NestedScrollView -> {
                val listener = NestedScrollViewExposureScrollListener(this)
                scrollable.setOnScrollChangeListener(listener)
            }
            is ViewPager -> {
                val listener = PageChangeExposureListener(this)
                scrollable.addOnPageChangeListener(listener)
            }
            is TGMTabScrollControl -> {
                val listener = TGMTabScrollExposureListener(scrollable, this)
                scrollable.setOnTabLayoutScrollListener(listener)
            }
            is AbsListView -> {
                val listener = AbsListViewExposureScrollListener(scrollable, this)
                scrollable.setOnScrollListener(listener)
            }
        }
    }

    /**
     * Renews this manager's and all descendants' ids, never the parent's.
     */
    fun resetExposureCycleId() {
        cycleStrategy.resetCycleId()
        for ((_, managers) in children) {
            for (manager in managers) {
                manager.resetExposureCycleId()
            }
        }
    }

    /**
     * Always clears at the root: a null key clears every entry, otherwise only that key.
     */
    @JvmOverloads
    fun resetExposureData(key: Any? = null) {
        try {
            if (parent == null) {
                exposureDataStrategy.clearExposed(key)
            } else {
                parent?.resetExposureData(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs when the app goes to the background, so the next foreground visit counts as a new
     * cycle.
     */
    fun restartExposureCycle() {
        resetExposureCycleId()
        resetExposureData(null)
    }

    /**
     * Density-scaled 500; for example, density 3.0 gives 1500.
     */
    open val velocityMax: Int
        get() = (scrollable.resources.displayMetrics.density * 500).toInt()
}
