/*
 * Multi-type RecyclerView adapter built on MfwAbstractAdapter: view types are mapped to layout
 * resources, and each item's type comes from MultiItemEntity or falls back to LAYOUT_DEFAULT.
 * Every holder it creates gets the shared clickExecutor, which turns click actions into calls to
 * the three nullable listener properties. Register a layout with addItemType for every type in
 * use, including LAYOUT_DEFAULT for plain items, before the list is shown.
 */
package com.calterio.aichat.xm.common.view.adapter

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.chihiro.Action
import com.calterio.chihiro.ActionExecutor
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.MfwAbstractAdapter
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.chihiro.SimpleViewHolder

/**
 * RecyclerView 万能adapter
 */
abstract class MfwRecyclerAdapter<T>(
    val mContext: Context,
    val trigger: ClickTriggerModel
) : MfwAbstractAdapter<T, MfwBaseViewHolder<*>>() {

    companion object {

        //layout默认值
        const val LAYOUT_DEFAULT = 0

        //无匹配数据
        const val LAYOUT_UNKNOW_ID = -404

        /**
         * Action type strings are compared with == in clickExecutor; any other string is ignored.
         */
        val CLICK_CHILD_ACTION = "click_child"

        val LONG_CLICK_ACTION = "long_click"

    }

    var itemClickListener: ((
        viewHolder: MfwBaseViewHolder<*>,
        view: View,
        position: Int
    ) -> Unit)? = null

    var itemChildClickListener: ((
        viewHolder: MfwBaseViewHolder<*>,
        view: View,
        position: Int
    ) -> Unit)? = null

    var itemLongClickListener: ((
        viewHolder: MfwBaseViewHolder<*>,
        view: View,
        position: Int
    ) -> Unit)? = null

    data class ClickInfo(val viewHolder: MfwBaseViewHolder<*>, val view: View, val position: Int)

    /**
     * Routes by action class: a CYRecyclerClickAction goes to the child or long-click listener
     * according to its type, and any other DataAction carrying a ClickInfo goes to the item click
     * listener. It returns false in every branch, even after a listener runs, and a listener that
     * is not set is skipped.
     */
    private val clickExecutor = object : ActionExecutor {
        override fun doAction(action: Action?): Boolean {
            if (action is CYRecyclerClickAction) {
                if (action.actionType == CLICK_CHILD_ACTION) {
                    val clickInfo = (action.data as? ClickInfo) ?: return false
                    itemChildClickListener?.invoke(
                        clickInfo.viewHolder,
                        clickInfo.view,
                        clickInfo.position
                    )
                } else if (action.actionType == LONG_CLICK_ACTION) {
                    val clickInfo = (action.data as? ClickInfo) ?: return false
                    itemLongClickListener?.invoke(
                        clickInfo.viewHolder,
                        clickInfo.view,
                        clickInfo.position
                    )
                }
            } else if (action is DataAction<*>) {
                val clickInfo = (action.data as? ClickInfo) ?: return false
                itemClickListener?.invoke(
                    clickInfo.viewHolder,
                    clickInfo.view,
                    clickInfo.position
                )
            }
            return false
        }
    }

    /**
     * Carries which listener to use plus the ClickInfo that clickExecutor passes on.
     */
    class CYRecyclerClickAction(val actionType: String, val data: ClickInfo) : Action()

    private var layouts = SparseIntArray()

    fun addItemTypeBase(type: Int, @LayoutRes layoutResId: Int): MfwRecyclerAdapter<T> {
        layouts.put(type, layoutResId)
        return this
    }

    /**
     * An unregistered type yields -404, which inflate will not find as a layout resource, so
     * inflating it throws Resources.NotFoundException.
     */
    fun getLayoutId(viewType: Int): Int {
        return layouts.get(viewType, LAYOUT_UNKNOW_ID)
    }

    fun getItemView(@LayoutRes layoutResId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    }

    /**
     * An item whose itemType is ITEM_HEADER (-100000) maps to whatever layout was registered under
     * -100000.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item is MultiItemEntity) {
            return item.itemType
        }
        return LAYOUT_DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MfwBaseViewHolder<*> {
        val holder = SimpleViewHolder(
            getItemView(getLayoutId(viewType), parent),
        )
        holder.setActionExecutor(clickExecutor)
        return holder
    }

    fun addItemType(type: Int, @LayoutRes layoutResId: Int): MfwRecyclerAdapter<T> {
        return addItemTypeBase(type, layoutResId)
    }

    /**
     * Removes each given item through removeItem in list order; the result is false in every case.
     */
    fun removeItems(data: List<T>): Boolean {
        if (data.isNotEmpty()) {
            for (i in data.indices) {
                removeItem(data[i])
            }
        }
        return false
    }
}
