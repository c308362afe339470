/*
 * Decides whether a WebView URL load should be overridden and whether the hosting activity should
 * close, treating a load with no touch since the last page start or back navigation as an
 * automatic redirect. Touch events set hasTouched, while onPageStarted and goBack clear it. goBack
 * also stores the current history URL in lastUrl, which shouldOverrideUrlLoading compares against.
 */
package com.calterio.aichat.xm.common.base.web.impl.redirect

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel

class DefaultRedirectHelper {
    private var lastUrl = ""
    private var hasTouched = false

    fun onPageStarted(view: WebView, url: String) {
        hasTouched = false
    }

    fun shouldInterceptRequest(view: WebView, url: String) {
    }

    fun shouldOverrideUrlLoading(
        trigger: ClickTriggerModel?,
        view: WebView, url: String,
        currentFinishUrl: String?, context: Context?,
        shouldOverride: Boolean, shouldCheckToFinish: Boolean,// 有些是抓取后跳转失败，当前页面需要finish
        shouldForceClose: Boolean
    ): Boolean {
        //自动跳转没有拦截链接
        if (compareWithLastUrl(url)) {
            // The URL recorded by goBack is loading again, so it is overridden if the page is
            // untouched or if the caller asks.
            return checkPageState() || shouldOverride
        } else {
            // Every condition must hold, e.g. an untouched page, an empty back-forward list and a
            // live AppCompatActivity, with both flags set.
            val pageState: Boolean = checkPageState() && shouldOverride && shouldCheckToFinish &&
                (view.copyBackForwardList().size == 0) && (context is AppCompatActivity) && !context.isFinishing
            // When shouldCheckToFinish is set, the activity closes only if pageState holds.
            if (shouldCheckToFinish) {
                if (pageState) {
                    closeActivity(context)
                }
            } else {
                if (pageState) {
                    closeActivity(context)
                } else if (shouldForceClose) {
                    closeActivity(context)
                }
            }

            // Closing the activity does not change the result; the caller's flag is returned as
            // is.
            return shouldOverride
        }
    }

    fun onPageFinished(view: WebView, url: String) {

    }

    fun onInterceptTouchEvent(ev: MotionEvent) {
        hasTouched = true
    }

    fun goBack(view: WebView) {
        lastUrl = ""
        val historyList: WebBackForwardList = view.copyBackForwardList()
        val currentIndex: Int = historyList.currentIndex
        // currentIndex is -1 when the history is empty, which leaves lastUrl cleared.
        if (currentIndex >= 0) {
            val item: WebHistoryItem = historyList.getItemAtIndex(currentIndex)
            lastUrl = item.url
        }
        hasTouched = false
    }

    private fun closeActivity(context: Context?) {
        if (context is Activity) {
            context.finish()
            // Passing 0, 0 after finish() turns off the exit animation.
            context.overridePendingTransition(0, 0)
        }
    }

    private fun compareWithLastUrl(url: String): Boolean {
        return lastUrl == url
    }

    private fun checkPageState(): Boolean {
        // 距离上次操作，考虑自动跳转
        return !hasTouched
    }
}
