/*
 * Renders a text chat message cell. initView picks a send or receive background and prepares a
 * looping Lottie loading animation. bindData then switches on the message's textType. An "add"
 * message hides the text and plays the animation. An "update" with content stops the animation,
 * shows the text and renders it through RichText, routing URL clicks and long clicks to the
 * callback as a TextVHListener. Any other textType leaves the views as the last bind set them.
 */
package com.calterio.aichat.xm.business.message.message

import android.text.TextUtils
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.manager.listener.TextVHListener
import com.calterio.aichat.xm.business.message.model.message.TextMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH
import com.calterio.aichat.xm.common.view.richtext.RichText
import com.calterio.aichat.xm.common.view.richtext.ext.SpanTouchFixTextView

class TextMessageVH : BaseMessageVH<TextMessage, LeftRightMessageVH<TextMessage>>() {

    private var mMessageTV: SpanTouchFixTextView? = null
    private var loadingSend: LottieAnimationView? = null

    override fun getLayoutResId(): Int {
        return R.layout.im_msg_text
    }

    override fun initView(itemView: View) {
        super.initView(itemView)
        // The background is chosen once, from isSend as it is when initView runs, so rebinding
        // does not change it.
        itemView.setBackgroundResource(if (isSend) R.drawable.bg_im_message_send else R.drawable.bg_im_message_receive)
        mMessageTV = itemView.findViewById(R.id.text_message_view)
        loadingSend = itemView.findViewById(R.id.aiSendLoadingView)
        loadingSend?.setAnimation("ai_text_record_voice.json")
        // -1 makes the animation loop until bindData pauses it on an update.
        loadingSend?.repeatCount = -1
        loadingSend?.setScale(3f)
    }

    override fun bindData(message: TextMessage, data: IMessage?) {
        super.bindData(message, data)
        when (message.textType) {
            "add" -> {
                mMessageTV?.visibility = View.GONE
                loadingSend?.playAnimation()
                loadingSend?.visibility = View.VISIBLE
            }

            "update" -> {
                if (message.contentString.isNotEmpty()) {
                    mMessageTV?.visibility = View.VISIBLE
                    loadingSend?.pauseAnimation()
                    loadingSend?.visibility = View.GONE
                    // mCallback must be a TextVHListener here, or the cast throws before anything
                    // is rendered.
                    val textCallback = mCallback as TextVHListener
                    // Without a context this returns after the loader is already hidden, so the
                    // old text stays on screen.
                    val context = mContext ?: return
                    RichText.context(context)
                        .text(message.contentString)
                        .urlClick { _, content, url ->
                            textCallback.onUrlClick(context, content, url)
                            // Returning true marks the URL click as handled.
                            true
                        }
                        .setLongClickListener {
                            if (!TextUtils.isEmpty(message.contentString)) {
                                textCallback.onLongClick(mPosition, message)
                            }
                            true
                        }
                        .into(mMessageTV)
                } else {
                    // An empty update clears the text but leaves the loader and the text view's
                    // visibility unchanged.
                    mMessageTV?.text = ""
                }
            }
        }
    }
}
