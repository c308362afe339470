/*
 * A row holder that, during construction, inflates the inner message layout and pins it to the
 * right edge of a RelativeLayout row for sent messages and to the left edge otherwise. Binding
 * stores the configuration message, delegates to the inner view and then calls setUIConfig.
 */
package com.calterio.aichat.xm.common.view.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.base.model.IMessage
import app.util.DimenUtils

class LeftRightMessageVH<Model : IMessage>(
    var isSend: Boolean,
    contentView: View,
    private val mMessageVH: BaseMessageVH<Model, LeftRightMessageVH<Model>>
) : RecyclerView.ViewHolder(contentView), IMessageVH<Model> {

    private var mChatConfig: IMessage? = null

    private var subViewLP: RelativeLayout.LayoutParams? = null

    /**
     * Placed after mChatConfig and subViewLP, so their null initialisers run first and do not wipe
     * the layout params set in initView.
     */
    init {
        initView(contentView)
    }

    private fun setUIConfig() {
    }

    override fun bindData(data: Model, configModel: IMessage?) {
        mChatConfig = configModel
        mMessageVH.bindData(data, configModel);
        // set ui styles
        setUIConfig();
    }

    override fun initView(view: View) {
        val subView =
            LayoutInflater.from(view.context).inflate(mMessageVH.getLayoutResId(), null).apply {
                id = R.id.message_view
            }
        // isSend is a constructor property assigned before init runs, so the side is fixed for
        // this holder's whole life.
        if (isSend) {
            subViewLP =
                RelativeLayout.LayoutParams(
                    mMessageVH.getMessageWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        // Sent bodies get 40 on the left and 16 on the right, both converted by
                        // DimenUtils.toPx, which mirrors the 16 and 40 used for received ones;
                        // there is 6 above and below.
                        setMargins(
                            DimenUtils.toPx(40f),
                            DimenUtils.toPx(6f),
                            DimenUtils.toPx(16f),
                            DimenUtils.toPx(6f)
                        )
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
        } else {
            subViewLP =
                RelativeLayout.LayoutParams(
                    mMessageVH.getMessageWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        // When getEndFull is true, the right margin is zero, so the body can reach
                        // the row's right edge.
                        setMargins(
                            DimenUtils.toPx(16f), DimenUtils.toPx(6f),
                            if (mMessageVH.getEndFull()) 0 else DimenUtils.toPx(40f),
                            DimenUtils.toPx(6f)
                        )
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    }
        }

        (view as RelativeLayout).addView(subView, subViewLP)
        // The inner view is initialised only after it is attached to the row, with its final
        // layout params in place.
        mMessageVH.initView(subView)
    }

}
