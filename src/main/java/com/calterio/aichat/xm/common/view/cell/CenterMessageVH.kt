/*
 * A row holder that, during construction, inflates the inner message view's layout into its
 * message_container frame. It then forwards every bind to that inner view, with no side-specific
 * margins.
 */
package com.calterio.aichat.xm.common.view.cell

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.base.listener.BaseVHListener
import com.calterio.aichat.xm.common.base.model.IMessage

class CenterMessageVH<Model : IMessage>(contentView: View, var commonVHListener: BaseVHListener, val mMessageVH: BaseMessageVH<Model, CenterMessageVH<Model>>) : RecyclerView.ViewHolder(contentView), IMessageVH<Model> {
    var mContainer: FrameLayout? = null
    override fun bindData(data: Model, configModel: IMessage?) {
        mMessageVH.bindData(data, configModel);
    }

    override fun initView(view: View) {
        mContainer = view.findViewById<FrameLayout>(R.id.message_container)
        // Inflated with the container as parent but not attached, so the frame's layout params are
        // generated for it; it is then added explicitly.
        val subView =
            LayoutInflater.from(view.context).inflate(this.mMessageVH.getLayoutResId(), mContainer, false)
        mContainer?.addView(subView)
        mMessageVH.initView(subView)
    }

    /**
     * mContainer's null initialiser sits above this block, so the view found in initView is not
     * overwritten afterwards.
     */
    init {
        initView(contentView)
    }
}
