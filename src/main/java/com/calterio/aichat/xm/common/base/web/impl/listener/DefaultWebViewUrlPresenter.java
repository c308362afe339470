/*
 * Default URL presenter for hybrid WebViews. Back navigation, touch interception, page start,
 * request interception and override decisions all delegate to one DefaultRedirectHelper. SSL
 * errors are handled here. In debug builds they proceed at once; without a live activity they are
 * cancelled. Otherwise a dialog shows a message chosen from the primary error and lets the user
 * continue or cancel.
 */
package com.calterio.aichat.xm.common.base.web.impl.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.base.web.impl.redirect.DefaultRedirectHelper;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewUrlPresenter;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideModel;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.view.dialog.CustomDialog;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

public class DefaultWebViewUrlPresenter implements IWebViewUrlPresenter {
    /**
     * Every delegated call from this presenter goes to this one helper instance.
     */
    private DefaultRedirectHelper redirectHelper = new DefaultRedirectHelper();
    /**
     * Holds the activity from getSafeActivity when available, so the SSL dialog can be shown.
     * Otherwise it holds the view's context, and if that is not an Activity, SSL errors are
     * cancelled.
     */
    private Context mContext;

    public DefaultWebViewUrlPresenter(MfwHybridWebView webView) {
        mContext = webView.getSafeActivity();
        if(mContext == null){
            mContext = webView.getContext();
        }
    }

    @Override
    public void goBack(WebView webView) {
        redirectHelper.goBack(webView);
    }

    @Override
    public void onInterceptTouchEvent(MotionEvent event) {
        redirectHelper.onInterceptTouchEvent(event);
    }

    @Override
    public void onPageStarted(WebView webView, String url) {
        redirectHelper.onPageStarted(webView, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With isDebug set, every SSL error proceeds without asking.
        if (CommonParamsGlobal.isDebug) {
            handler.proceed();
            return;
        }
        // Without a visible activity the user cannot be asked, so the load is refused
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            handler.cancel();
            return;
        }
        String message;
        // Only the primary error picks the message. For example, SSL_EXPIRED maps to
        // ssl_cert_error_expired, and any code not listed falls to ssl_cert_error_cert_invalid.
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                message = mContext.getString(R.string.ssl_cert_error_date_invalid);
                break;
            case SslError.SSL_NOTYETVALID:
                message = mContext.getString(R.string.ssl_cert_error_not_yet_valid);
                break;
            case SslError.SSL_EXPIRED:
                message = mContext.getString(R.string.ssl_cert_error_expired);
                break;
            case SslError.SSL_UNTRUSTED:
                message = mContext.getString(R.string.ssl_cert_error_untrusted);
                break;
            case SslError.SSL_IDMISMATCH:
                message = mContext.getString(R.string.ssl_cert_error_idmismatch);
                break;
            case SslError.SSL_INVALID:
                message = mContext.getString(R.string.ssl_cert_error_invalid);
                break;
            default:
                message = mContext.getString(R.string.ssl_cert_error_cert_invalid);
                break;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(message);
        // "继续" (continue) proceeds with the load; "取消" (cancel) below cancels it.
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        // The handler is settled only by one of the two buttons.
        builder.create().show();
    }

    @Override
    public void shouldInterceptRequest(WebView webView, String url) {
        redirectHelper.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(MfwHybridWebView webView, UrlOverrideModel overrideModel, String url) {
        // Passes the trigger, currentFinishUrl, the context and overrideModel's shouldOverride,
        // shouldCheckToFinish and shouldForceClose flags to the helper, and returns its boolean
        // unchanged.
        return redirectHelper.shouldOverrideUrlLoading(webView.getTrigger(),
                webView, url, webView.currentFinishUrl, mContext,
                overrideModel.shouldOverride, overrideModel.shouldCheckToFinish, overrideModel.shouldForceClose);
    }
}
