package com.calterio.core.exposure

import android.view.View
import com.calterio.aichat.xm.R

/**
 * The manager bound to a scrollable view; only the first manager created for it is kept here.
 */
var View.exposureManager: BaseExposureManager?
    get() = getTag(R.id.exposure_manager) as? BaseExposureManager
    set(value) = setTag(R.id.exposure_manager, value)

/**
 * The exposure key of an item view: an item is reported once per key and cycle. The key is the
 * item's exposure data, so setting either sets both.
 */
var View.key: Any?
    get() = getTag(R.id.exposure_data)
    set(value) = setTag(R.id.exposure_data, value)

fun View.setExposureKey(key: Any?) {
    this.key = key
}

fun View.setExposureData(data: Any?) {
    key = data
}

fun View.updateExposureData(data: Any?) {
    key = data
}

fun View.getExposureData(): Any? = key

/**
 * Registers this item view with the manager of the nearest enclosing scrollable each time it is
 * attached, and takes it out again when it is detached (its exposed state is kept). ownerManagers
 * are the managers of scrollables nested in this item; action, when given, reports this item
 * instead of the manager's callback. Binding again replaces the earlier binding.
 */
@JvmOverloads
fun View.bindExposure(
    ownerManagers: List<BaseExposureManager>? = null,
    action: ((view: View, manager: BaseExposureManager) -> Unit)? = null
) {
    (getTag(R.id.exposure_binding) as? ExposureBinding)?.let {
        it.onViewDetachedFromWindow(this)
        removeOnAttachStateChangeListener(it)
    }
    val binding = ExposureBinding(ownerManagers, action)
    setTag(R.id.exposure_binding, binding)
    addOnAttachStateChangeListener(binding)
    if (isAttachedToWindow) {
        binding.onViewAttachedToWindow(this)
    }
}

private class ExposureBinding(
    val ownerManagers: List<BaseExposureManager>?,
    val action: ((view: View, manager: BaseExposureManager) -> Unit)?
) : View.OnAttachStateChangeListener {

    var manager: BaseExposureManager? = null

    override fun onViewAttachedToWindow(v: View) {
        var parent = v.parent
        while (parent is View) {
            val found = parent.exposureManager
            if (found != null) {
                manager = found
                found.storeCheckView(v, ownerManagers, action)
                return
            }
            parent = parent.parent
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        manager?.removeCheckView(v)
        manager = null
    }
}

/**
 * The same helpers for callers that use a holder object.
 */
object ExposureHelper {

    @JvmStatic
    fun bindExposure(view: View) = view.bindExposure()

    @JvmStatic
    fun setExposureManagers(view: View, managers: List<BaseExposureManager>) = view.bindExposure(managers)

    @JvmStatic
    fun updateExposure(view: View, data: Any?) = view.setExposureData(data)

    @JvmStatic
    fun bindExposureData(view: View, data: Any?) = view.setExposureData(data)

    @JvmStatic
    fun getExposureData(view: View): Any? = view.getExposureData()
}
