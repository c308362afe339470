/*
 * Bridges named calls from a page's script to native screen actions. onJSCall matches the method
 * string against the companion constants, turns the JsonObject params into a typed model through
 * HybridWebHelper, and calls the matching method. Most actions are posted to the web view's queue
 * so they run on its thread, then reach the host screen through the listener from
 * setWebViewConfigListener or through ModularBus tables. release clears the view and listener
 * references, after which new calls and posts still queued do nothing. postNotification chooses a
 * bus message or a preference clear by the notification key.
 */
package com.calterio.aichat.xm.common.hybrid.business.plugin

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import modularbus.ModularBus
import com.google.gson.JsonObject
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.base.web.JSWebViewConfigListener
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule
import com.calterio.aichat.xm.common.hybrid.data.ui.JSHiddenModel
import com.calterio.aichat.xm.common.hybrid.data.ui.JSLoadingModel
import com.calterio.aichat.xm.common.hybrid.data.ui.JSNavBarDisplayModel
import com.calterio.aichat.xm.common.hybrid.data.ui.JSOpenNewPageModel
import com.calterio.aichat.xm.common.hybrid.data.ui.JSPageMetaModel
import com.calterio.aichat.xm.common.hybrid.data.ui.JSShowOrHideFloatingButton
import com.calterio.aichat.xm.common.hybrid.data.ui.JSWishNotificationModel
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.PrefUtils

/**
 * JS 页面基本操作类
 */
@JSCallModule(name = "webview")
class JSModuleWebView(webView: WebView?) : JSPluginModule(webView) {
    companion object {
        /**
         * Compared against the display field of a navigation bar request; any other value passes
         * false, so the bar is hidden.
         */
        const val NAVIGATION_BAR_SHOW = "show"

        // JS function
        private const val CLOSE = "close"
        private const val HIDE_LOADING = "hideLoading"//隐藏菊花
        private const val HIDE_LOADING_VIEW = "hideLoadingView"
        private const val SHOW_LOADING = "showLoading"//显示菊花
        private const val SET_PAGE_META = "setPageMeta"
        private const val OPEN_NEW_PAGE = "openNewPage"
        private const val SET_TITLE = "setTitle"
        private const val REFRESH_HOME = "refreshHome"
        private const val SHOW_OR_HIDE_FLOATING_BUTTON = "showOrHideFloatingButton"
        private const val SET_BACKGROUND_COLOR = "setBackgroundColor"
        private const val SET_NAV_BAR_DISPLAY = "setNavigationBarDisplay"
        private const val SNAPSHOT ="snapshot"
        private const val AI_IMPACT_FEED_BACK = "aiImpactFeedback"
        private const val GO_TO_CHAT_PAGE = "gotoChatPage"
        private const val POST_NOTIFICATION = "postNotification"
        private const val DOC_CONTENT_LOADED = "documentContentLoaded"
        private const val POST_NOTIFICATION_CARD_TRIP_CHANGE = "updateItineraryStatus"
        private const val POST_NOTIFICATION_UPDATE_WISH_STATUS = "updateWishStatus"
        private const val POST_NOTIFICATION_SIGN_OUT = "signOut"
        private const val POST_NOTIFICATION_SWITCH_CONVERSATION = "switchConversation"

    }

    /**
     * Captured once when the module is built. Every posted action goes through it, so once release
     * sets it to null those actions are skipped.
     */
    private var mfwWebView: MfwHybridWebView? = getMfwWebView()

    /**
     * Host-screen callbacks. Until setWebViewConfigListener is called, loading, floating button,
     * navigation bar and chat page requests are dropped without error.
     */
    private var mListener: JSWebViewConfigListener? = null

    fun setWebViewConfigListener(listener: JSWebViewConfigListener?) {
        mListener = listener
    }

    /**
     * Always returns null, so no method of this module hands a value back to the script. A null or
     * unknown method name has no effect.
     */
    override fun onJSCall(method: String?, params: JsonObject?, callback: JSCallbackModel?): String? {

        if (method == null) return null
        when (method) {
            CLOSE -> {
                close()
            }
            HIDE_LOADING -> {
                hideLoading()
            }
            HIDE_LOADING_VIEW -> {
                hideLoadingView(HybridWebHelper.generateParamData(params, JSHiddenModel::class.java))
            }
            SHOW_LOADING -> {
                showLoading(HybridWebHelper.generateParamData(params, JSLoadingModel::class.java))
            }
            OPEN_NEW_PAGE -> {
                openNewPage(HybridWebHelper.generateParamData(params, JSOpenNewPageModel::class.java))
            }
            SET_PAGE_META -> {
                setPageMeta(HybridWebHelper.generateParamData(params, JSPageMetaModel::class.java))
            }
            REFRESH_HOME -> {
                refreshHome()
            }
            SHOW_OR_HIDE_FLOATING_BUTTON -> {
                // Unlike the other branches, a null model is filtered out here because
                // showOrHideFloatingButton takes a non-null parameter.
                HybridWebHelper.generateParamData(params,JSShowOrHideFloatingButton::class.java)?.let { showOrHideFloatingButton(it) }
            }
            GO_TO_CHAT_PAGE -> {
                gotoChatPage()
            }

            SET_NAV_BAR_DISPLAY -> {
                setNavigationBarDisplay(HybridWebHelper.generateParamData(params,JSNavBarDisplayModel::class.java))
            }
            AI_IMPACT_FEED_BACK ->{
                vibrateWhenEnable()
            }

            DOC_CONTENT_LOADED ->{
                documentContentLoaded()
            }

            // The "value" field carries the message as a JSON string that is parsed a second time
            // into Message. A missing field or a non-string element throws, and the catch drops
            // the whole notification.
            POST_NOTIFICATION ->{
                try {
                    val notificationModel = JSWishNotificationModel()
                    val value = params?.get("value")?.asString
                    val message = HybridWebHelper.generateParamData(value, JSWishNotificationModel.Message::class.java)
                    notificationModel.message = message
                    // A missing key is stored as an empty string, which matches none of the keys
                    // postNotification handles.
                    val key = params?.get("key")?.asString ?: ""
                    notificationModel.key = key
                    postNotification(notificationModel)
                }catch (ignored: Exception){
                }
            }
        }
        return null
    }

    /**
     * mContext is what close finishes and what openNewPage routes from.
     */
    override fun setContext(context: Context) {
        mContext = context
    }

    /**
     * Runs the base release first, then drops this module's own references so that later calls and
     * queued runnables find null and stop.
     */
    override fun release() {
        super.release()
        mfwWebView = null
        mListener = null
    }

    @JSCallMethod(method = CLOSE)
    fun close() {
        mfwWebView?.post{
            // Only an Activity context is finished. With any other context, close does nothing.
            if (mContext is Activity) {
                (mContext as Activity).finish()
            }
        }

    }

    @JSCallMethod(method = HIDE_LOADING)
    fun hideLoading() {
        mfwWebView?.post{
            mListener?.hideLoadingView()
        }
    }

    @JSCallMethod(method = HIDE_LOADING_VIEW)
    fun hideLoadingView(data : JSHiddenModel?) {
        // A body that fails to parse gives null, and the call is ignored.
        if (data==null) return
        mfwWebView?.post{
            mListener?.let {
                // isHidden false shows the loading view, so this one call can both show and hide
                // it.
                if (data.isHidden){
                    it.hideLoadingView()
                }else{
                    it.showLoadingView("")
                }
            }
        }
    }

    @JSCallMethod(method = SHOW_LOADING)
    fun showLoading(data: JSLoadingModel?) {
        // Only the presence of the model is checked. Its contents are not read, and the view is
        // shown with an empty text.
        if (data==null) return
        mfwWebView?.post{
            mListener?.showLoadingView("")
        }
    }

    @JSCallMethod(method = OPEN_NEW_PAGE)
    fun openNewPage(data: JSOpenNewPageModel?) {
        if (data==null) return
        mfwWebView?.post{
            // Routes the page's url with the trigger supplied by the base module.
            RouterAction.startShareJump(mContext,data.url,getTrigger())
        }
    }

    @JSCallMethod(method = SET_PAGE_META)
    fun setPageMeta(data: JSPageMetaModel?) {
        if (data==null) return
        // mfwWebView is read again inside the runnable because release may clear it between
        // posting and running.
        mfwWebView?.post { mfwWebView?.setPageName(data.pageName) }
    }

    @JSCallMethod(method = REFRESH_HOME)
    fun refreshHome() {
        // Posted to the bus from the view's thread. The payload is the current URL, which is null
        // once the module has been released.
        mfwWebView?.post {
            ModularBus.getInstance().getBusTable(ModularBusMsgAsCommonBusTable::class.java)
                .AI_JAPAN_HOME_REFRESH()
                .post(mfwWebView?.url)
        }
    }
    @JSCallMethod(method = SHOW_OR_HIDE_FLOATING_BUTTON)
    fun showOrHideFloatingButton(showOrHideFloatingButton: JSShowOrHideFloatingButton) {
        mfwWebView?.post {
            mListener?.showOrHideFloatingButton(
                showOrHideFloatingButton.isShow,
                showOrHideFloatingButton.offsetFromBottom
            )
        }
    }
    @JSCallMethod(method = SET_NAV_BAR_DISPLAY)
    fun setNavigationBarDisplay(data : JSNavBarDisplayModel?) {
        if (data==null) return
        mfwWebView?.post{
            // True only when display equals "show"; animate is passed through unchanged.
            mListener?.setNavigationBarDisplay(NAVIGATION_BAR_SHOW == data.display, data.animate)
        }
    }

    @JSCallMethod(method = DOC_CONTENT_LOADED)
    fun documentContentLoaded() {
        mfwWebView?.post{
            // Tells the hybrid view the page document has finished loading.
            mfwWebView?.documentContentLoaded()
        }
    }
    @JSCallMethod(method = GO_TO_CHAT_PAGE)
    fun gotoChatPage(){
        mfwWebView?.post{
            mListener?.gotoChatPage()
        }
    }
    @JSCallMethod(method = AI_IMPACT_FEED_BACK)
    fun vibrateWhenEnable(){
        // The view is captured in a local variable, so the posted runnable still has a context
        // even if release runs before it executes.
        mfwWebView?.let { webView ->
            webView.post{
                val context = webView.context
                FeedbackConfigHelper.vibrateWhenEnable(context,100,50)
            }
        }
    }
    @JSCallMethod(method = POST_NOTIFICATION)
    fun postNotification(data: JSWishNotificationModel) {
        // Any other key is ignored.
        when (data.key) {
            POST_NOTIFICATION_UPDATE_WISH_STATUS ->{
                // Only the wished flag is derived from the message status for this event.
                ModularBus.getInstance().getBusTable(ModularBusMsgAsCommonBusTable::class.java)
                .AI_CHAT_IMAGE_EVENT_TO_UI()
                .post(getImageMessage(data,true))
            }
            POST_NOTIFICATION_SWITCH_CONVERSATION->{
                // Only the message id is sent, as the conversation to switch to.
                ModularBus.getInstance().getBusTable(ModularBusMsgAsCommonBusTable::class.java)
                    .AI_CHAT_SWITCH_CONVERSATION()
                    .post(data.message.id)
            }
            POST_NOTIFICATION_SIGN_OUT -> {
                // Clears stored preferences directly on the calling thread, without posting to the
                // view.
                PrefUtils.clearPref()
            }
        }
    }

    /**
     * Builds the UI message the chat screen receives from a web notification. The two flags choose
     * which field the status string fills.
     */
    private fun getImageMessage(data: JSWishNotificationModel, isWished :Boolean = false, inItinerary:Boolean = false) : ImageMessage{
        val imageMessage = ImageMessage()
        imageMessage.isFromWeb = true
        imageMessage.subjectId=data.message.id
        var imageType: AiImageMessage.ImageType? = null
        // The numeric type is matched to the enum by ordinal. For example, type 0 picks the first
        // declared constant. A value outside the range leaves subjectType at its default.
        for (type in AiImageMessage.ImageType.values()){
            if (type.ordinal == data.message.type){
                imageType = type
                break
            }
        }
        imageType?.let {
            imageMessage.subjectType = it
        }
        if (isWished){
            // Status "1" sets true and "0" sets false. Any other value leaves the ImageMessage
            // default.
            if (data.message.status == "1"){
                imageMessage.isWished = true
            }else if (data.message.status == "0"){
                imageMessage.isWished = false
            }
        }
        // Uses the same status mapping, but fills isInItinerary.
        if (inItinerary){
            if (data.message.status == "1"){
                imageMessage.isInItinerary = true
            }else if (data.message.status == "0"){
                imageMessage.isInItinerary = false
            }
        }
        return imageMessage
    }


}
