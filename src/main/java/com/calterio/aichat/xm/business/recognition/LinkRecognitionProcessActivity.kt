/*
 * Turns a shared link or text into an extraction result. The content arrives either as a page
 * parameter or from LinkRecognitionDialog, and getExtractType asks the server which extraction
 * type applies. Depending on the reply, the HTML at the returned link is downloaded first or the
 * content is sent directly, both through submitData. The streamed reply is parsed line by line in
 * parseLinkRecognitionFlow, which opens the detail page and finishes on an extracted_id event. A
 * Timer-driven percentage runs meanwhile, and the shared timer and disposable fields are cancelled
 * on back, cancel and destroy.
 */
package com.calterio.aichat.xm.business.recognition

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.google.gson.JsonElement
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.utils.getGSON
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityLinkRecognitioningBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.request.ItineraryExtractTypeRequest
import com.calterio.aichat.xm.net.request.LinkRecognitionRequest
import com.calterio.aichat.xm.net.request.LinkRecognitionTypeResult
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.callback.StreamProgressCallBack
import com.calterio.muskmelon.exception.ApiException
import com.calterio.router.interfaces.annotation.RouterUri
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.ConnectException
import java.util.Timer
import java.util.TimerTask

/**
 * 链接识别
 */
@RouterUri(
    path = ["/aichatxm/link_extraction_process"],
    name = ["链接识别过程页面"],
    type = [3007],
    interceptors = [LoginInterceptor::class]
)
class LinkRecognitionProcessActivity : AIChatXMBaseActivity<ActivityLinkRecognitioningBinding>() {
    @PageParams("content")
    private var content = ""

    @PageParams("content_type")
    private var contentType = ""

    /**
     * Passed unchanged to the detail page opened on an extracted_id event.
     */
    @PageParams("addMode")
    var addMode: Boolean = false
    /**
     * Holds whichever request ran last: downloadHtml sets it, then submitData overwrites it with
     * the stream request, so disposing on back, cancel or destroy stops the current step.
     */
    private var disposable: Disposable? = null
    private var linkRecognitionDialog: LinkRecognitionDialog? = null

    @SuppressLint("CheckResult")
    private fun downloadHtml(data: LinkRecognitionTypeResult) {
        // The blocking OkHttp call runs on the io scheduler and the result is delivered on the
        // main thread, where submitData sends the HTML together with the type result.
        disposable = Observable.create<String> { emitter ->
            val client = OkHttpClient() // 创建 OkHttp 客户端

            //构建请求
            val request: Request = Request.Builder()
                .url(data.link)
                .build()

            try {
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    // A successful response with no body still emits an empty string, so
                    // submitData is called with empty html.
                    emitter.onNext(response.body?.string() ?: "")
                } else {
                    // The response is closed here because its body is never read on this path;
                    // tryOnError does not pass the error to the global handler if the subscription
                    // was already disposed.
                    response.close()
                    emitter.tryOnError(ConnectException("网络异常"))
                }

            } catch (e: IOException) {
                emitter.tryOnError(e)

            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ html ->
                submitData(data, html)
            }, {
                MfwToast.showMessage("url数据解析失败")
            })
    }

    //接口请求判断链接识别类型
    private fun getExtractType(content: String) {
        // An empty content string leaves the screen untouched and starts no request.
        if (content.isEmpty()) return

        aiChatXMBinding.apply {
            recognitionProcessRoot.visibility = View.VISIBLE
            cancelBtn.visibility = View.VISIBLE
            backBtn.visibility = View.VISIBLE
        }

        startProgress()

        ItineraryExtractTypeRequest(content).executeLinkRecognize(object :
            SimpleCallBack<LinkRecognitionTypeResult>() {
            override fun onError(e: ApiException) {
                dismissLoadingAnimation()
                MfwToast.showMessage("解析数据异常")
            }

            override fun onSuccess(data: LinkRecognitionTypeResult) {
                // Download is chosen only when the server asks for it and also supplies a link;
                // for example, needDownload true with a null link falls through to sending the raw
                // content.
                if (data.needDownload && !data.link.isNullOrEmpty()) {
                    //下载HTML内容,并解析页面
                    downloadHtml(data)
                } else {
                    //去请求接口
                    submitData(data, content = content)
                }
            }

        })
    }

    override fun getPageName(): String {
        return "链接识别过程页面"
    }

    override fun initContentView() {
        // The dialog callback receives the entered text; if the dialog reports isFromContent as
        // false, the page closes instead of recognising anything.
        linkRecognitionDialog = LinkRecognitionDialog(this) {
            if (linkRecognitionDialog?.isFromContent == false) {
                finish()
                return@LinkRecognitionDialog
            }

            this.content = it
            getExtractType(content)
            linkRecognitionDialog?.dismiss()
        }

        aiChatXMBinding.apply {
            backBtn.fastClick {
                disposable?.dispose()
                finish()
            }

            cancelBtn.fastClick {
                disposable?.dispose()
                finish()
            }
        }

        // Without a content page parameter, the progress layout stays hidden and the dialog
        // collects the input; otherwise recognition starts at once.
        if (content.isEmpty()) {
            aiChatXMBinding.apply {
                recognitionProcessRoot.visibility = View.GONE
                backBtn.visibility = View.GONE
            }
            linkRecognitionDialog?.show(supportFragmentManager, pageName)
        } else {
            getExtractType(content)
        }
    }

    override fun onBackPressed() {
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightStatusBar(this, true)
        StatusBarUtil.setWindowStyle(this, true)

        //添加状态栏高度的padding
        val statusBarHeight = StatusBarUtil.getStatusBarHeight()
        // Top padding equal to the status bar height keeps the process layout from sitting under
        // the status bar.
        aiChatXMBinding.recognitionProcessRoot.setPadding(0, statusBarHeight, 0, 0)
    }

    //解析链接识别流
    private fun parseLinkRecognitionFlow(
        data: LinkRecognitionTypeResult,
        type: String,
        dataJson: JsonElement?
    ) {
        // start does nothing and finish only stops the timer; error prefers the message field and
        // falls back to code=<code>, e.g. {"code":"E1"} shows "code=E1"; extracted_id carries the
        // string that opens the detail page.
        when (type) {
            "start" -> {

            }

            "error" -> {
                timer?.cancel()
                timer = null
                val key = dataJson?.asJsonObject?.get("code")?.takeIf { it.isJsonPrimitive }?.asString
                val msg: Any? = dataJson?.asJsonObject?.get("message")?.takeIf { it.isJsonPrimitive }?.asString
                MfwToast.showMessage((msg ?: "code=$key").toString())
            }

            "extracted_id" -> {
                timer?.cancel()
                timer = null
                // The data element is read as a plain string; when it is absent or empty, a toast
                // is shown and the page stays open.
                val url = dataJson?.asString
                if (url.isNullOrEmpty()) {
                    MfwToast.showMessage("提取失败")
                    return
                }
                JumpHelper.openLinkRecognitionDetail(
                    this,
                    url,
                    data.extractType,
                    addMode,
                    trigger
                )
                // Finishing here removes this screen from the back stack, so returning from the
                // detail page skips the progress view.
                finish()
            }

            "finish" -> {
                timer?.cancel()
                timer = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops whichever download or stream request is in flight, and cancelling the
        // timer stops further text updates on the progress view.
        disposable?.dispose()
        timer?.cancel()

        timer = null
    }

    var totalTime = 0F
    var progress = 0F
    /**
     * Shared by startProgress, parseLinkRecognitionFlow and onDestroy; whichever cancels it also
     * sets it to null.
     */
    var timer: Timer? = null

    @SuppressLint("ResourceType")
    private fun startProgress() {
        aiChatXMBinding.loadingAnimation.setImageResource(R.raw.quick_planning_loading_anim)
        totalTime = 2.1F
        progress = 0F
        // Ticks every 300 ms starting at once, adding 0.3 to progress against a total of 2.1, so
        // each tick adds about 14 points: 0.3 / 2.1 * 100 = 14.28, shown as 14% on the first tick.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                progress += 0.3F
                val p = (progress / totalTime * 100).toInt()
                var value: Int = p
                // The shown value never goes past 99%. Around the seventh or eighth tick the
                // computed percentage exceeds 99, so it is clamped and the timer stops itself,
                // leaving the stream events to end the page.
                if (p > 99) {
                    value = 99
                    timer?.cancel()
                    timer = null
                }

                // TimerTask runs on the Timer thread, so the text update is posted to the view's
                // UI thread.
                aiChatXMBinding.loadingProgress.post {
                    aiChatXMBinding.loadingProgress.text = "$value%"
                }
            }
        }, 0, 300)
    }

    /**
     * html is set when the page was downloaded and content when the original text is sent instead;
     * the other one stays empty.
     */
    private fun submitData(
        data: LinkRecognitionTypeResult,
        html: String = "",
        content: String = ""
    ) {
        disposable = LinkRecognitionRequest(data.extractType, data.link, html, content).executeRequest(object :
            StreamProgressCallBack<Any>() {
            override fun onComplete() {
            }

            override fun onError(error: ApiException) {
                MfwToast.showMessage(error.message ?: "链接提取失败")
            }

            override fun onStart() {
            }

            override fun updateData(trimResponse: String) {
                try {
                    // Each stream line is expected to be "data: " followed by a JSON object with
                    // type and data fields; only the first prefix is removed.
                    val value = trimResponse.replaceFirst("data: ", "")
                    val json = getGSON().fromJson<JsonElement>(value, JsonElement::class.java)
                    val type = json.asJsonObject["type"].asString
                    val dataJson = json.asJsonObject["data"]
                    parseLinkRecognitionFlow(data, type, dataJson)
                } catch (e: Exception) {
                    MfwToast.showMessage("invork提取失败")
                }
            }
        })
    }
}
