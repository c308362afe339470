/*
 * Base for the message body placed inside a RecyclerView row holder. Subclasses supply the layout
 * and sizing hints. A wrapping holder inflates that layout and calls initView, and then bindData
 * for each message. Clicks and long clicks on the body go to the registered BaseVHListener with
 * the current message and position, but only once both the wrapping holder and a message are set.
 */
package com.calterio.aichat.xm.common.view.cell

import android.content.Context
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.base.listener.BaseVHListener
import com.calterio.aichat.xm.common.base.model.IMessage

abstract class BaseMessageVH<Model : IMessage, ParentVH : RecyclerView.ViewHolder> : IMessageVH<Model> {
    lateinit var contentView: View//消息体view
    lateinit var mRecyclerView: RecyclerView

    open var isSend: Boolean = false
    var mContext: Context? = null
    var mParentVH: ParentVH? = null
    var mCallback: BaseVHListener? = null
    var mMessage: IMessage? = null
    var mPosition = 0

    @LayoutRes
    abstract fun getLayoutResId(): Int

    // 用于计算messageView的宽
    open fun getMessageWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    //消息体是否撑满全屏
    open fun getEndFull(): Boolean {
        return false
    }

    override fun bindData(message: Model, configModel: IMessage?) {
        // Tags the view with whatever position setPosition stored last, so setPosition must come
        // before bindData for the tag to be current.
        contentView.setTag(R.id.im_message_list_position, mPosition)
        mMessage = message
    }

    override fun initView(view: View) {
        mContext = view.context
        contentView = view
        // Both listener fields are created in the constructor, so they already exist when a
        // wrapping holder calls initView.
        contentView.setOnLongClickListener(longClickListener)
        contentView.setOnClickListener(cickListener)
    }

    open fun isReportEnable(): Boolean {
        return true
    }

    fun setIsSend(sender: Boolean) {
        isSend = sender
    }

    fun setParentVH(vh: ParentVH) {
        mParentVH = vh
    }

    fun setVHClickListener(clickListener: BaseVHListener?) {
        mCallback = clickListener
    }

    fun setPosition(position: Int) {
        mPosition = position
    }

    val longClickListener = OnLongClickListener {
        // Without a parent holder or a message, the long click is still consumed by returning
        // true, but nothing is reported.
        if (mParentVH == null || mMessage == null) {
            return@OnLongClickListener true
        }
        mCallback?.onLongClick(mPosition, mMessage!!)
        true
    }

    val cickListener = OnClickListener {
        if (mParentVH == null || mMessage == null) {
            return@OnClickListener
        }
        mCallback?.onClick(mMessage!!)
    }
}
