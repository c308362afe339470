/*
 * Abstract base for handlers bound to one WebView. It keeps the view and a Context, preferring
 * getSafeActivity from an MfwHybridWebView and falling back to the view's own context. Subclasses
 * supply defaultImpl. After release, getActivity and getMfwWebView return null.
 */
package com.calterio.aichat.xm.common.hybrid.widget;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public abstract class HybridWebViewImpl {
    protected Context mContext;
    protected WebView mWebView;

    public HybridWebViewImpl(WebView webview){
        this.mWebView = webview;
        if(webview instanceof MfwHybridWebView){
            mContext = ((MfwHybridWebView) webview).getSafeActivity();
        }
        if(mContext == null) {
            mContext = webview.getContext();
        }
    }

    public Activity getActivity(){
        if(mContext != null && mContext instanceof Activity){
            return (Activity)mContext;
        }
        return  null;
    }

    public MfwHybridWebView getMfwWebView() {
        if (mWebView instanceof MfwHybridWebView) {
            return (MfwHybridWebView) mWebView;
        }
        return null;
    }

    public abstract void defaultImpl();

    public void release(){
        mWebView = null;
        mContext = null;
    }
}
