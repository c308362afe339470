/*
 * A bottom sheet that, on a button tap, pastes the clipboard text into its input and takes the
 * first http(s) URL from it. It fetches that page's HTML with OkHttp on an IO thread and passes
 * the URL and the HTML to LinkRecognitionRequest. The inLoading flag and the loading overlay are
 * set when a fetch starts and cleared on each failure path, so taps made while a request is in
 * flight are ignored. Views are looked up in onCreateView, and before that the nullable view
 * fields turn readClipboard and showLoading into no-ops.
 */
package com.calterio.aichat.xm.business.chat

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.request.LinkRecognitionRequest
import com.calterio.aichat.xm.net.request.LinkRecognitionResult
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Bottom sheet that fills the input from the clipboard, takes the first http(s) URL, downloads its
 * HTML and submits it for recognition. The result goes to callback when one is given, otherwise it
 * opens the detail page. The ids and onlyPoi are kept in the arguments, so a sheet that the system
 * recreates submits for the same conversation; the callback does not come back with it.
 */
class LinkRecognitionDialog() : BottomSheetDialogFragment() {

    /**
     * When this is left null, onSuccess opens the detail page instead of calling it.
     */
    var callback: ((LinkRecognitionResult?) -> Unit)? = null

    /**
     * The activity parameter is not stored; the property of the same name reads requireActivity(),
     * so it throws if it is used while the fragment is detached.
     */
    constructor(
        activity: Context,
        assistantId: String?,
        conversationId: String?,
        onlyPoi: Boolean,
        callback: ((LinkRecognitionResult?) -> Unit)?
    ) : this() {
        arguments = bundleOf("assistantId" to assistantId, "conversationId" to conversationId, "onlyPoi" to onlyPoi)
        this.callback = callback
    }

    val activity: Context get() = requireActivity()
    val assistantId: String? get() = arguments?.getString("assistantId")
    val conversationId: String? get() = arguments?.getString("conversationId")
    /**
     * A missing bundle or key reads as false, because a null bundle fails the == true check and
     * getBoolean defaults to false.
     */
    val onlyPoi: Boolean get() = arguments?.getBoolean("onlyPoi") == true
    private var linkRecognitionButton: View? = null
    private var linkRecognitionInput: EditText? = null
    private var title: TextView? = null
    private var loadingContainer: View? = null

    private var publishFinishAnimator: LottieAnimationView? = null

    private var close: ImageView? = null

    /**
     * Set to true before a fetch and reset on each failure and when no URL is found; it is not
     * reset on success, because the sheet dismisses itself.
     */
    private var inLoading: Boolean = false

    init {
        setCancelable(true) // 设置对话框可以被取消
    }

    interface OnItemClickListener {
        fun onItemClick(message: String?)
    }


    /**
     * 异步下载HTML内容，下载成功后提交识别
     * @param url 要下载的页面URL
     */
    @SuppressLint("CheckResult")
    private fun downloadHtml(url: String){
        showLoading(true)
        // The blocking call runs inside create on the IO scheduler, and a non-successful status
        // closes the response and reports the code through onError.
        Observable.create<String> { emitter ->
                val client = OkHttpClient()
                var urlString = url

                val request: Request = Request.Builder().url(urlString).build()
                try {
                    val response: Response = client.newCall(request).execute()
                    val htmlContent: String
                    if (response.isSuccessful) {
                        // A missing body is treated as empty HTML rather than as an error, and
                        // submission starts from inside this block with the original url.
                        htmlContent = response.body()?.string() ?: ""
                        submitHtml(url, htmlContent)
                    } else {
                        response.close()
                        emitter.onError(IOException("HTTP " + response.code))
                    }
                }catch (e: IOException) {
                    emitter.onError(e)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    html ->
            }, {
                // Every fetch error, whether from an HTTP status or an IOException, arrives here
                // on the main thread: the overlay is hidden, the button is unlocked and a generic
                // toast is shown.
                showLoading(false)
                inLoading = false
                MfwToastHelper.show("链接提取失败")
            })


    }
    private fun extractUrls(text: String): List<String> {
        val rawUrls = Regex("(https?://[a-zA-Z0-9\\-._~:/?#@!$&'()*+,;=%]+)", RegexOption.IGNORE_CASE)
            .findAll(text)
            .map { it.value }
            .toList()


        return rawUrls
    }

    private fun readClipboard() {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first item's text is used, so an empty clipboard or a non-text item leaves what
        // the user typed in place.
        val clip: ClipData? = clipboard.getPrimaryClip()

        if (clip != null && clip.itemCount > 0) {
            val item: ClipData.Item = clip.getItemAt(0)

            if (item.text != null) {
                val clipboardText = item.text
                // Clearing first makes the paste replace the earlier input rather than append to
                // it.
                linkRecognitionInput?.editableText?.clear() //清除输入框内容
                linkRecognitionInput?.editableText?.append(clipboardText)

            }
        }
    }

    private fun submitHtml(url: String, html: String){
        LinkRecognitionRequest(
            assistantId,
            conversationId,
            "",
            url,
            html,
        onlyPoi,
        ).executeLinkRecognize(object : SimpleCallBack<LinkRecognitionResult?>() {
            override fun onError(error: ApiException?) {
                showLoading(false)
                inLoading = false
                MfwToastHelper.show(error?.message ?: "链接提取失败")
                // Clearing the input means that a later tap with no clipboard text finds an empty
                // input and does nothing, instead of retrying the failed link.
                linkRecognitionInput?.editableText?.clear() //清除输入框内容
            }

            override fun onSuccess(result: LinkRecognitionResult?) {

                showLoading(false)
                // The sheet is dismissed before the result is delivered, so the callback or the
                // navigation runs while the sheet is closing.
                dismiss()
                if(callback != null){
                    callback?.invoke(result)
                }else{
                    if (result != null) {
                        val crawlId = result.crawlId
                        // A null conversationId is passed on as an empty string.
                        val resultConversationId = conversationId ?: ""

                        // The cast requires the host to be a BaseEventActivity, and any other host
                        // throws a ClassCastException; its trigger is forwarded to the detail
                        // page.
                        JumpHelper.openLinkRecognitionDetail(
                            activity,
                            crawlId,  resultConversationId,  isStartWaiting = true,  trigger = (activity as BaseEventActivity).trigger
                        )
                    }
                }
            }
        })
    }

    /**
     * The style is set here, before the dialog is built, so that STYLE_NO_FRAME and the
     * adjust-resize theme take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置对话框的样式
        setStyle(STYLE_NO_FRAME, R.style.adjustResizeBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.activity_link_recognition, container, false)
        loadingContainer = view.findViewById(R.id.loadingContainer)

        publishFinishAnimator = view.findViewById(R.id.publishFinishAnimator)

        close = view.findViewById(R.id.close)

        title = view.findViewById(R.id.dialogTitle)

        linkRecognitionButton = view.findViewById(R.id.linkRecognitionButton)

        linkRecognitionInput = view.findViewById(R.id.linkRecognition);

        // Each tap reads the clipboard again, so the current clipboard contents take priority over
        // what is in the input.
        linkRecognitionButton?.fastClick {

            if (inLoading) {
                return@fastClick
            }

            readClipboard()

            // Elvis binds tighter than >, so this reads as (length ?: 0) > 0, and a missing input
            // counts as empty.
            if (linkRecognitionInput?.text?.length ?: 0 > 0) {
                inLoading = true
                val urls = extractUrls(linkRecognitionInput?.text.toString())
                if (urls.isNotEmpty()) {
                    // Only the first URL is fetched; for example, pasted text holding two links
                    // submits only the earlier one.
                    downloadHtml(urls.first())
                } else {
                    // When no URL is found, the button unlocks silently, with no loading overlay
                    // and no message.
                    inLoading = false
                }
            }
        }

        close?.fastClick {
            dismiss()
        }
        return view

    }

    fun showLoading(isShow: Boolean) {
        if (isShow) {
            loadingContainer?.visibility = View.VISIBLE

            publishFinishAnimator?.playAnimation()
            publishFinishAnimator?.loop(true)
        } else {
            // INVISIBLE keeps the overlay's layout space, so the sheet does not change size when
            // loading is toggled.
            loadingContainer?.visibility = View.INVISIBLE

            publishFinishAnimator?.cancelAnimation()
            publishFinishAnimator?.loop(false)
        }
    }
}
