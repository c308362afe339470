/*
 * Keeps one app-wide Lottie popup that plays a looping loading animation over the activity that
 * asked for it. A request records the activity and its block mode; if that activity's window has
 * no token yet, the request is parked in waitForShow and replayed from onWindowFocusChanged once
 * focus arrives. The popup is removed only by dismiss from the activity that owns it, which also
 * clears any parked request.
 */
package com.calterio.aichat.xm.common

import android.animation.Animator
import android.app.Activity
import android.view.ViewGroup

import kotlin.LazyThreadSafetyMode

class GlobalAnimationViewManager {
    // 是否正在显示整个app loading的效果
    private var isGlobalLoadingActive: Boolean = false
    // 是否正在显示整个app like的效果
    private var isGlobalLikeAnimationActive: Boolean = false
    // 判断view 获取到focus了，才能正确添加活动view
    private var waitForShow: Boolean = false
    /**
     * Current popup; every show replaces it and both dismiss paths null it, so at most one is
     * referenced at a time.
     */
    private var mLottiePopWindow: MfwLottiePopWindow? = null

    /**
     * Activity that last requested the loading view; dismiss(activity) acts only when the caller
     * is this same instance.
     */
    private var mActivity: Activity? = null
    // 是否阻碍操作 不能直接点击
    private var isOperatorBlock: Boolean = false


    // 记录刷新时间点，初始设为0
    private var refreshTimeStamp: Long = 0
    private val expiryTime: Int = 1000 * 60 * 60

    companion object {
        /**
         * Process-wide singleton, created on first access under a lock.
         */
        val INSTANCE : GlobalAnimationViewManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlobalAnimationViewManager()}
    }

    private fun initLottiePopupWindow(context: Activity, isOperatorBlock: Boolean){
        if(isOperatorBlock){
            // Blocking mode makes the window match the parent in both dimensions; otherwise the
            // window's own constructor defaults apply.
            mLottiePopWindow = MfwLottiePopWindow(context.layoutInflater.inflate(R.layout.lottie_popupwindow_layout, null, false),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }else{
            mLottiePopWindow = MfwLottiePopWindow(context.layoutInflater.inflate(R.layout.lottie_popupwindow_layout, null, false))
        }
    }

    private fun showLottiePopupWindow(isLoading: Boolean, context: Activity, isOperatorBlock: Boolean){
        // The previous window is dismissed first, even when the activity is finishing and nothing
        // new is shown.
        mLottiePopWindow?.dismiss()
        if (context.isFinishing) {
            return
        }
        initLottiePopupWindow(context, isOperatorBlock)
        mLottiePopWindow?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only a non-looping run closes itself when the animation ends or is cancelled; a
                // loading run stays until dismiss is called.
                if(!isLoading){
                    dismiss()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if(!isLoading){
                    dismiss()
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })?.setNeedLoop(isLoading)?.show()
    }

    private fun showPopupWindow(isLoading: Boolean, context: Activity, isOperatorBlock: Boolean){
        // 全局loading效果
        mActivity = context
        this.isOperatorBlock = isOperatorBlock
        // Without a window token the popup cannot be attached yet, so the request is parked and
        // replayed by onWindowFocusChanged.
        if (context.window.decorView.windowToken == null) {
            this.waitForShow = isLoading
            return
        }

        showLottiePopupWindow(true, context, isOperatorBlock)

    }

    fun dismiss(activity: Activity){
        if (activity == mActivity) {
            mLottiePopWindow?.dismiss()
            mLottiePopWindow = null
            waitForShow = false
            mActivity = null
        }
    }

    fun onWindowFocusChanged(context: Activity, hasFocus: Boolean){
        // Replays a parked request once, on the activity that gained focus, using the block mode
        // stored by the last showPopupWindow call.
        if (!context.isFinishing && hasFocus && waitForShow) {
            waitForShow = false
            showLoadingView(context, this.isOperatorBlock)
        }
    }

    /**
     * @param isOperatorBlock 表示根据需求是否需要阻碍，不能响应手机之间，还是只是存粹的一个loading框
     */
    fun showLoadingView(context: Activity, isOperatorBlock: Boolean){
        showPopupWindow(true, context, isOperatorBlock)
    }

    /**
     * Unconditional teardown used by the animation listener, unlike the public overload, which
     * first checks ownership.
     */
    private fun dismiss(){
        mLottiePopWindow?.dismiss()
        mLottiePopWindow = null
        waitForShow = false
        mActivity = null
    }

}
