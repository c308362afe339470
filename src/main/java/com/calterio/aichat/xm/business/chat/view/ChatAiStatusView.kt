/*
 * A FrameLayout showing one action button for an AI chat reply, hidden until a caller puts it in
 * retry mode with setStatusRetryAi or stop mode with setStatusStopAi, each setting status, showing
 * the view and swapping label and icon. A click dispatches on status: retry hands the stored tag
 * to onRetryAi, and stop calls onStopAi and then hides the view. A network observer, registered at
 * construction and removed on detach, records whether the last reported network type was 0. Each
 * visibility change is forwarded with the current status.
 */
package com.calterio.aichat.xm.business.chat.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ViewChatAiContentStatusBinding
import com.calterio.base.toast.MfwToast
import app.util.NetworkMonitor
import java.util.Observer

class ChatAiStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    companion object {
        const val STATUS_RETRY: Int = 1
        const val STATUS_STOP: Int = 2
        const val STATUS_DEFAULT: Int = -1
    }

    private val bind: ViewChatAiContentStatusBinding =
        ViewChatAiContentStatusBinding.inflate(LayoutInflater.from(context), this, true)
    var mCallback: AiStatusViewClickCallBack? = null
    var mVisibilityCallBack: AiStatusVisibilityCallBack? = null
    /**
     * Selects the click action; STATUS_DEFAULT makes clicks do nothing.
     */
    var status: Int = STATUS_DEFAULT
    private var isNetWorkNone = false

    private var networkObserver: Observer? = null
    var chatStatusType: String = ""
    var isChatReplayContent: Boolean = false

    init {
        bind.aiStatusOp.fastClick {
            if (status == STATUS_RETRY) {
                mCallback?.onRetryAi(tag as String?)
            } else if (status == STATUS_STOP) {

                // The flag is true only after setChatStatus("reply_content") following the last
                // setStatusStopAi, so stopping such a reply passes false and any other stop passes
                // true.
                if (isChatReplayContent) {

                    mCallback?.onStopAi(false)
                } else {

                    mCallback?.onStopAi(true)
                }
                // While the last network report was type 0, the view stays visible in stop mode
                // after the click.
                if (!isNetWorkNone) {
                    setStatusDefault()
                }
            }
        }
        setStatusDefault()
        networkObserver = Observer { _, arg ->
            arg?.let {

                // a network type of 0 means there is no connection
                if (arg is Int) {
                    isNetWorkNone = arg == 0
                }
            }
        }
        NetworkMonitor.addNetworkObserver(networkObserver)
    }

    fun addVisibilityCallback(callback: AiStatusVisibilityCallBack) {
        mVisibilityCallBack = callback
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NetworkMonitor.removeNetworkObserver(networkObserver)
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        mVisibilityCallBack?.visibilityChange(visibility, status)
    }

    fun setChatStatus(chatType: String) {
        chatStatusType = chatType
        // Other types never clear the flag; only setStatusStopAi does.
        if ("reply_content" == chatType) {
            isChatReplayContent = true
        }
    }


    fun setStatusRetryAi(error: String?, msgId: String? = "") {
        status = STATUS_RETRY
        visibility = VISIBLE
        // The retry click reads this back as the message id.
        tag = msgId
        // A null or empty error shows no toast.
        if (!TextUtils.isEmpty(error)) {

            MfwToast.showMessage(error)
        }
        bind.aiStatusOpDec.text = "重试"
        bind.aiStatusOpIv.setImageResource(R.drawable.ic_ai_retry)
    }

    fun setStatusStopAi() {
        status = STATUS_STOP
        // Because stop mode resets the type and flag, setChatStatus must be called after this to
        // take effect.
        chatStatusType = "start"
        isChatReplayContent = false
        visibility = VISIBLE
        bind.aiStatusOpDec.text = "停止生成"
        bind.aiStatusOpIv.setImageResource(R.drawable.ic_ai_stop)
    }

    fun setStatusDefault() {
        status = STATUS_DEFAULT
        visibility = GONE
    }

    interface AiStatusViewClickCallBack {
        fun onRetryAi(msg: String?)

        fun onStopAi(isRemoveMsg: Boolean)
    }

    fun interface AiStatusVisibilityCallBack {
        fun visibilityChange(visibility: Int, status: Int)
    }
}
