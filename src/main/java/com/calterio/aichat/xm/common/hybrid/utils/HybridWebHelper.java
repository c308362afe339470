package com.calterio.aichat.xm.common.hybrid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.calterio.aichat.xm.common.hybrid.config.HybridConfig;
import com.calterio.aichat.xm.common.utils.GsonExtensionsKt;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.global.UniUA;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HybridWebHelper {

    /**
     * Returns false for null or whitespace-only input. Otherwise the whole string must match
     * Patterns.WEB_URL, because matches() is used and not find(), so text around a URL makes it
     * fail.
     */
    public static boolean isUrl(String urlP) {
        if (urlP == null || urlP.trim().length() <= 0) {
            return false;
        }
        Pattern pRrl = Patterns.WEB_URL;
        Matcher matcher = pRrl.matcher(urlP);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Derives the user agent from the view's current one, enables storage, geolocation, file
     * access and JavaScript, and turns on content debugging only when isDebug is set. The view's
     * clients are set last, after every setting.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(
            @NonNull WebView webView,
            WebViewClient webViewClient,
            WebChromeClient webChromeClient) {
        Context context = webView.getContext();
        WebSettings webSettings = webView.getSettings();

        String ua = UniUA.getWebUA(webSettings.getUserAgentString(),
                CommonParamsGlobal.AppPackageName,
                CommonParamsGlobal.RealAppPackageName);

        webSettings.setUserAgentString(ua);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);

        if (CommonParamsGlobal.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // getDir creates these app-private directories if they do not exist yet. Using the
        // application context keeps the paths the same whichever Context the view was built with.
        webSettings.setDatabasePath(context.getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(context.getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // File URLs load, but their scripts reach no other file and no other origin
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // A Throwable from enabling JavaScript is only printed, so the cookie and client setup
        // below still runs.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // createInstance has to run before getInstance; without it, getInstance throws
        // IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Assigns the query JSON and the type onto a global MFWWebView, first creating it as {} when
     * it is undefined so the assignment cannot hit a missing object. Unlike the generate methods
     * below, it adds no "javascript:" prefix.
     */
    public static String generateNativeQueryJS(JsonObject query, String type) {
        StringBuilder mfwWebViewScript = new StringBuilder();
        mfwWebViewScript.append("if(typeof MFWWebView != 'undefined'){");
        mfwWebViewScript.append("MFWWebView.query =" + query.toString() + ";");
        mfwWebViewScript.append("MFWWebView.type ='" + type + "';");
        mfwWebViewScript.append("}else{");
        mfwWebViewScript.append("MFWWebView = {};");
        mfwWebViewScript.append("MFWWebView.query=" + query.toString() + ";");
        mfwWebViewScript.append("MFWWebView.type='" + type + "';");
        mfwWebViewScript.append("}");

        return mfwWebViewScript.toString();
    }

    /**
     * Returns true only when the view exists and HybridConfig.hasJsFunc(name) accepts the name;
     * otherwise nothing is posted. True means the script is queued, not that it has run.
     */
    public static boolean handleRegisterFuncJS(WebView mWebView, boolean isJsBridge, String name, String param) {
        if (mWebView != null && HybridConfig.hasJsFunc(name)) {
            String jsContent = generateRegisterFuncJS(isJsBridge, name, param);
            // post defers loading to the view's message queue, so the script runs after this
            // method has already returned.
            mWebView.post(() -> {
                if (isJsBridge) {
                    mWebView.loadUrl(jsContent);
                } else {
                    mWebView.evaluateJavascript(jsContent, null);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The try/catch swallows a missing api function or any error it throws. For example, name
     * "share" with param "{a:1}" gives "try{MFWAPP.Calabash.core.jsApis.share({a:1});}
     * catch(error){} ", and an empty or null param gives a call with no arguments.
     */
    public static String generateRegisterFuncJS(boolean isJsBridge, String name, String param) {
        StringBuilder sb = new StringBuilder();
        if (isJsBridge) {
            sb.append("javascript:");
        }
        sb.append("try{");
        sb.append("MFWAPP.Calabash.core.jsApis.");
        sb.append(name);
        sb.append("(");
        if (!TextUtils.isEmpty(param)) {
            sb.append(param);
        }
        sb.append(");");
        sb.append("} catch(error){} ");

        return sb.toString();
    }

    /**
     * Returns null, after printing the stack trace, when Gson throws while mapping the JsonObject
     * onto clazz.
     */
    public static <T> T generateParamData(JsonObject param, Class<T> clazz) {
        T data = null;
        try {
            data = GsonExtensionsKt.getGSON().fromJson(param, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Same as the JsonObject overload, but parses from a JSON string; a parse failure yields null.
     */
    public static <T> T generateParamData(String param, Class<T> clazz) {
        T data = null;
        try {
            data = GsonExtensionsKt.getGSON().fromJson(param, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static String convert(String utfString) {

        StringBuilder sb = new StringBuilder();
        int i = -1;
        int pos = 0;

        while ((i = utfString.indexOf("\\u", pos)) != -1) {
            sb.append(utfString.substring(pos, i));
            // i+5 must be a valid index, meaning four characters follow the backslash-u.
            if (i + 5 < utfString.length()) {
                pos = i + 6;
                sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
            } else {
                // An escape cut short at the end stops the scan, and the tail from the backslash
                // on is copied unchanged below.
                pos = i;
                break;
            }
        }
        sb.append(utfString.substring(pos));

        return sb.toString();

    }

    /**
     * Returns false when the view is null or isSuccess is empty; an empty callBackId is still
     * sent.
     */
    public static boolean handleCallbackJS(WebView webView, boolean isJsBridge, String callBackId, String isSuccess, String resultParam) {
        if (webView == null || TextUtils.isEmpty(isSuccess)) {
            return false;
        }
        String script = generateCallbackJS(isJsBridge, callBackId, isSuccess, resultParam);
        webView.post(() -> {
            if (isJsBridge) {
                webView.loadUrl(script);
            } else {
                webView.evaluateJavascript(script, null);
            }

        });
        return true;
    }

    /**
     * Passes all three arguments as single-quoted strings, so the payload reaches the page as a
     * string, and an empty payload becomes '{}'. For example, id "cb1", success "1" and payload
     * {"k":"it's"} give handleCallback('cb1','1','{"k":"it\'s"}'); isSuccess is inserted as given.
     */
    public static String generateCallbackJS(boolean isJsBridge, String callBackId, String isSuccess, String resultParam) {
        StringBuilder callbackJS = new StringBuilder();
        if (isJsBridge) {
            callbackJS.append("javascript:");
        }
        callbackJS.append("MFWAPP.Calabash.core.handleCallback('");
        callbackJS.append(escapeJs(callBackId));
        callbackJS.append("',");
        callbackJS.append("'");
        callbackJS.append(isSuccess);
        callbackJS.append("',");
        callbackJS.append("'");

        if (TextUtils.isEmpty(resultParam)) {
            callbackJS.append("{}");
        } else {
            callbackJS.append(escapeJs(resultParam));
        }

        callbackJS.append("');");
        return callbackJS.toString();
    }

    /**
     * Backslashes are doubled before quotes are escaped. In the other order, the backslash added
     * before each quote would be doubled too, and that would close the string early. Null is
     * returned as null, which StringBuilder.append writes as the text "null".
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }


    // 触发事件
    public static boolean handleFireEventJS(WebView webView, boolean isJsBridge, String callBackId, String resultParam) {
        // Needs a non-empty event name in callBackId; the payload may be empty.
        if (webView == null || TextUtils.isEmpty(callBackId)) {
            return false;
        }
        String script = generateFireEventJS(isJsBridge, callBackId, resultParam);
        webView.post(() -> {
            if (isJsBridge) {
                webView.loadUrl(script);
            } else {
                webView.evaluateJavascript(script, null);
            }

        });
        return true;
    }

    /**
     * Builds fireEvent('name','payload') with the same escaping and the same '{}' default as
     * generateCallbackJS.
     */
    public static String generateFireEventJS(boolean isJsBridge, String callBackId, String resultParam) {
        StringBuilder callbackJS = new StringBuilder();
        if (isJsBridge) {
            callbackJS.append("javascript:");
        }
        callbackJS.append("MFWAPP.EventCenter.fireEvent('");
        callbackJS.append(escapeJs(callBackId));
        callbackJS.append("',");
        callbackJS.append("'");

        if (TextUtils.isEmpty(resultParam)) {
            callbackJS.append("{}");
        } else {
            callbackJS.append(escapeJs(resultParam));
        }

        callbackJS.append("');");
        return callbackJS.toString();
    }

    /**
     * Unlike handleRegisterFuncJS, it checks only that the name is non-empty, not whether
     * HybridConfig knows it.
     */
    public static boolean handleFunctionJS(WebView mWebView, boolean isJsBridge, String name, String param) {
        if (mWebView != null && !TextUtils.isEmpty(name)) {
            String callback = generateFunctionJS(isJsBridge, name, param);
            mWebView.post(() -> {
                if (isJsBridge) {
                    mWebView.loadUrl(callback);
                } else {
                    mWebView.evaluateJavascript(callback, null);
                }

            });
            return true;
        }
        return false;
    }

    /**
     * The name and param are inserted as source, not as strings, so param must be a valid
     * JavaScript expression. For example, name "onShow" with param "1" gives "try{onShow(1);}
     * catch(error){} ".
     */
    public static String generateFunctionJS(boolean isJsBridge, String name, String param) {
        StringBuilder sb = new StringBuilder();
        if (isJsBridge) {
            sb.append("javascript:");
        }
        sb.append("try{");
        sb.append(name);
        sb.append("(");
        if (!TextUtils.isEmpty(param)) {
            sb.append(param);
        }
        sb.append(");");
        sb.append("} catch(error){} ");
        return sb.toString();
    }


    /**
     * Always starts with "javascript:", whatever isJsBridge is; the flag only picks which call
     * fills json and which window.android method receives it. If the call throws, the error is
     * logged and json stays ''. The name and param are inserted as given.
     */
    public static String generateLeavePageHookerJS(boolean isJsBridge, String name, String param) {
        StringBuilder callbackJS = new StringBuilder();

        callbackJS.append("javascript:var json = '';");
        callbackJS.append("try{");
        callbackJS.append("    json = ");
        if (isJsBridge) {
            callbackJS.append("MFWAPP.Calabash.core.handleCallback('");
            callbackJS.append(name);
            callbackJS.append("',");
            callbackJS.append("'");
            callbackJS.append(param);
            callbackJS.append("',");
            callbackJS.append("'{}");
            callbackJS.append("');");
        } else {
            callbackJS.append("mfw_common_browser_func_can_leave_page();");
        }
        callbackJS.append("} catch(error){console.log(error)} ");

        if (isJsBridge) {
            callbackJS.append("window.android.backHookerCallback(json)");
        } else {
            callbackJS.append("window.android.onBackCheck(json)");
        }
        return callbackJS.toString();
    }

}
