/*
 * Base activity that builds its ViewBinding by reflection from its generic type argument, reports
 * page-leave statistics, routes loading requests to the shared GlobalAnimationViewManager and adds
 * slide transitions. onCreate parses the intent extras before super.onCreate, then inflates the
 * binding, calls initContentView and adapts the status bar, and finally pushes the page onto the
 * activity stack. onDestroy sends the leave event, drops the loading popup and pops the page.
 * Every outgoing intent passes through queryNextPageCreator, and touch, stop and focus callbacks
 * feed the counters and flags the leave event reports.
 */
package com.calterio.aichat.xm.common.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.viewbinding.ViewBinding

import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.common.GlobalAnimationViewManager
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.base.statistic.clickevents.ClickEventController
import com.calterio.aichat.xm.common.page.PageEventCollection
import app.util.DimenUtils
import com.calterio.aichat.xm.common.utils.dp
import com.calterio.aichat.xm.common.utils.DisplayUtil
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.view.floating.FloatingButtonHostInterface
import com.calterio.aichat.xm.common.view.floating.FloatingButtonManager
import com.calterio.muskmelon.aichatbiz.global.CommonGlobal

import app.route.RouteSpec

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

import kotlin.math.abs

import router.Router
import router.RouterRequest

abstract class AIChatXMBaseActivity<AT : ViewBinding> : BaseEventActivity(), FloatingButtonHostInterface {
    /**
     * Becomes true on an ACTION_UP whose finger moved beyond the touch slop from its ACTION_DOWN;
     * it is never reset.
     */
    private var isScrolled = false
    /**
     * Counted in onStop; the leave event reports whether the page stopped fewer than two times.
     */
    private var stopTimes = 0
    /**
     * Set at the start of onDestroy and returned by the isDestroyed override.
     */
    var hasDestroy = false
    var causeByPush = false   // 推送拉起app时，将在activity之类传递标识
    /**
     * Consumed once: queryNextPageCreator writes it into the next outgoing intent as the creator
     * extra and then clears it.
     */
    var currentJumpUrl: String? = null
    // 内部保实例，用于InflaterView初始化数据
    lateinit var aiChatXMBinding: AT
    private var downX = 0f
    private var downY = 0f
    /**
     * Becomes true on the first touch-down outside the top-left back/title corner; the leave event
     * reports its negation.
     */
    private var usefull = false

    override fun getPageNameForFloatingButton(): String {
        // Falls back to pageName when the override is null or empty.
        return  if (TextUtils.isEmpty(pageNameForFloatingBtn)) this.pageName else pageNameForFloatingBtn
    }

    override fun getPageUri(): String {
        // The attribute is looked up once and cached, so later calls reuse it even if pageName
        // changes.
        if (mPageAttribute == null) {
            mPageAttribute = PageEventCollection.getPageAttribute(pageName)
        }
        return PageEventCollection.getPageUri(mPageAttribute, mParamsMap)
    }

    open val pageNameForFloatingBtn = ""

    companion object {
        protected const val CREATOR_URL = "creator"
        const val CAUSE_BY_PUSH = "cause_by_push"
    }
    var mPageAttribute: RouteSpec? = null // 辅助路由参数透传

    /**
     * 页面名称
     */
    abstract override fun getPageName(): String

    /**
     * 初始化页面
     */
    abstract fun initContentView()

    /**
     * 是否进行沉浸式状态栏适配
     *
     * @return
     */
    fun needAdaptiveStatusBar(): Boolean {
        return true
    }

    private fun adaptiveStatusBar() {
        // 状态栏颜色
        StatusBarUtil.addTranslucentFlag(this)
        StatusBarUtil.setWindowStyle(this, false) // 修改状态栏字体颜色
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so mParamsMap and the parsed page data are filled before the
        // base class's onCreate runs.
        initIntentData(intent)
        super.onCreate(savedInstanceState)
        try {
            val superType = javaClass.genericSuperclass
            // A subclass must directly supply a concrete binding class as the first type argument;
            // otherwise no view is set and reading aiChatXMBinding throws because the lateinit
            // property was never assigned.
            if (superType is ParameterizedType) {
                val tType = (superType.actualTypeArguments[0] as Class<*>)
                // Generated ViewBinding classes expose a static inflate(LayoutInflater), so it is
                // invoked with a null receiver.
                val viewBinding = tType.getDeclaredMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater) as ViewBinding
                this.aiChatXMBinding = viewBinding as AT
                setContentView(viewBinding.root)
            }
            // Runs even when no binding was inflated. Reflection failures are printed, a failing
            // inflate also finishes the page, and the page is still pushed onto the activity stack.
            initContentView()
            if (needAdaptiveStatusBar()) {
                adaptiveStatusBar()
            }
        }catch (e: NoSuchMethodException){
          e.printStackTrace()
        }catch (e: IllegalAccessException){
            e.printStackTrace()
        }catch (e: InvocationTargetException){
            e.printStackTrace()
            finish()
        }
        MfwActivityManager.getInstance().pushToStack(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The jump url is saved and restored because initIntentData would otherwise stamp it into
        // the incoming intent and clear it, so it survives for the next outgoing start.
        val jumpUrl = currentJumpUrl
        initIntentData(intent)
        currentJumpUrl = jumpUrl
    }

    /**
     * 解析音数据
     *
     * @param intent
     */
    private fun initIntentData(intent: Intent) {
        // The page identifier is parsed first, then the general extras with the current pageName,
        // both into mParamsMap.
        IntentDataParser.parsePageIdentifier(intent.extras, this, mParamsMap)
        // 解析音数据
        IntentDataParser.parse(intent.extras, this, this.pageName, mParamsMap)
        // 处理下个页面creator字段
        queryNextPageCreator(intent)
    }

    /**
     * 处理下个页面creator字段
     *
     * @param intent
     */
    private fun queryNextPageCreator(intent: Intent) {
        // The url goes out once: with currentJumpUrl "x", the first started intent gets creator
        // "x" and the next gets none, while the push flag is added to every intent as long as
        // causeByPush is true.
        if (!TextUtils.isEmpty(currentJumpUrl)) {
            intent.putExtra(CREATOR_URL, currentJumpUrl)
            currentJumpUrl = null
        }

        if (causeByPush) {
            intent.putExtra(CAUSE_BY_PUSH, true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        hasDestroy = true
        // With a single onStop before destroy, stopTimes is 1 and the flag is true; a page left
        // and resumed once reaches 2 and reports false.
        ClickEventController.sendPageLeaveEvent(this.pageName, !usefull, stopTimes < 2, isScrolled, trigger.clone(),refer,referName)
        // Removes the loading popup only if this activity owns it.
        dismissLoadingAnimation()
        MfwActivityManager.getInstance().popFromStack(this, true)
        super.onDestroy()
    }

    fun showLoadingAnimation() {
        GlobalAnimationViewManager.INSTANCE.showLoadingView(this, false)
    }

    fun dismissLoadingAnimation(){
        GlobalAnimationViewManager.INSTANCE.dismiss(this)
    }

    fun showLoadingBlockAnimation() {
        GlobalAnimationViewManager.INSTANCE.showLoadingView(this, true)
    }

    fun goToMainPage(){
        val builder = RouterRequest(
            this@AIChatXMBaseActivity, "/aichatxm/chat/index"
        )
        builder.setType(2)
        // CLEAR_TOP closes any activities above an existing instance of the main chat page in the
        // task.
        builder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        builder.putParam("click_trigger_model", trigger.clone())
        Router.open(builder)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The status bar height is measured once, the first time any page gains focus while the
        // cached value is 0.
        if (hasFocus && CommonGlobal.STATUS_BAR_HEIGHT == 0) {
            CommonGlobal.STATUS_BAR_HEIGHT = DisplayUtil.getStatusBarHeight(this)
        }
        // Forwarded so a loading request parked before the window was attached can now be shown.
        GlobalAnimationViewManager.INSTANCE.onWindowFocusChanged(this, hasFocus)
    }

    interface BackPressListener {
        fun onBackPress(): Boolean
    }

    /**
     * Checked in registration order; the first listener that returns true consumes the back key-up
     * and later ones are not asked.
     */
    private val backPressListeners: ArrayList<BackPressListener> = ArrayList()

    fun registerBackPressListener(l: BackPressListener) {
        backPressListeners.add(l)
    }

    fun removeBackPressListener(l: BackPressListener) {
        backPressListeners.remove(l)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-up is intercepted; the key-down always goes on to super.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            for (l in  backPressListeners) {
                if (l.onBackPress()) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Tracking stops once both usefull and isScrolled are true, since neither is ever cleared.
        if (!usefull || !isScrolled) {
            val x = ev.x
            val y = ev.y
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = x
                    downY = y
                    // Only a down inside the top-left corner, x up to 54dp and y up to the title
                    // height, is ignored; for example x 30dp with y below the title still counts.
                    if (x > DimenUtils.dip2px(54f) || y > DimenUtils.TITLE_HEIGHT) {     //非back、title
                        usefull = true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val distance = ViewConfiguration.get(this).scaledTouchSlop
                    // With a slop of 8 px, a down at x 100 and an up at x 112 differ by 12, so the
                    // page counts as scrolled.
                    if (abs(downX - x) > distance || abs(downY - y) > distance) {
                        isScrolled = true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)

    }

    override fun startActivity(intent: Intent) {
        // The creator and push extras are stamped before launch so the started page receives them;
        // the transition is overridden after the start call.
        queryNextPageCreator(intent)
        super.startActivity(intent)
        setStartTransition(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        queryNextPageCreator(intent)
        super.startActivityForResult(intent, requestCode, options)
        setStartTransition(intent)
    }

    override fun finish() {
        super.finish()
        finishTransition()
    }

    open fun finishWithoutAnim() {
        // Calls the superclass finish directly, bypassing the override and its finishTransition.
        super.finish()
    }

    open fun finishTransition() {
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out)
    }

    open fun setStartTransition(intent: Intent?) {
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out)
    }

    /**
     * Created on first access; a click opens the main chat page and then calls the onAiFloatClick
     * hook.
     */
    val floatingButtonManager: FloatingButtonManager by lazy {
        FloatingButtonManager(this).apply {
            // 竖直底部距离
            bottomOffset = 132.dp
            setOnClick {
                goToMainPage()
                onAiFloatClick()
            }
        }
    }

    open fun onAiFloatShow(){}
    /**
     * 吸底精华浮层点击
     */
    open fun onAiFloatClick(){}

    override fun isFloatingButtonEnable(): Boolean {
        return false
    }

    override fun isDestroyed(): Boolean {
        return hasDestroy
    }

    override fun onStop() {
        super.onStop()
        stopTimes++
    }

    fun showOrHideFloatingAdsWithOffset(isShow: Boolean, offsetBottom: Int){
        floatingButtonManager.apply {
            // Each call replaces the bottom offset, overriding the 132dp set when the manager was
            // created; showing also fires onAiFloatShow.
            bottomOffset = offsetBottom
            if (isShow) {
                show()
                onAiFloatShow()
            } else {
                hide()
            }
        }
    }
}
