/*
 * Hosts hybrid H5 pages in a WebView subclass that installs its own WebViewClient and chrome
 * client, exposes native bridge objects to page JavaScript, and records page-view analytics.
 * Navigation callbacks (page start, back, forward, the JS page enter/end/back hooks and activity
 * pause) each close the page view being timed through sendWebPageEvent, measured from mLastTime,
 * and keep a ClickTriggerModel chained to preTriggerModel. Page name, page URI, title and the
 * image long-press flag arrive later through one-shot HybridMetaReader listeners. Native lifecycle
 * and keyboard changes reach the page as javascript: calls sent through loadUrl, and most
 * callbacks are forwarded to optional presenters and listeners, each null-checked.
 */
package com.calterio.aichat.xm.common.hybrid.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.calterio.aichat.eventsdk.core.BaseEventActivity;
import com.calterio.aichat.eventsdk.core.PageDirection;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.hybrid.config.HybridConfig;
import com.calterio.aichat.xm.common.hybrid.interaction.HybridJSBridge;
import com.calterio.aichat.xm.common.hybrid.interaction.HybridWebChromeClient;
import com.calterio.aichat.xm.common.hybrid.interaction.HybridWebViewClient;
import com.calterio.aichat.xm.common.hybrid.interaction.MfwAndroidJSBridge;
import com.calterio.aichat.xm.common.hybrid.interaction.MfwQueryJSBridge;
import com.calterio.aichat.xm.common.hybrid.listener.ICompatibleScrollChangeListener;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewEventPresenter;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewJSMonitor;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewListener;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewPageNameListener;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewTitleListener;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewUrlPresenter;
import com.calterio.aichat.xm.common.hybrid.listener.InterceptUrlListener;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideModel;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;
import com.calterio.aichat.xm.common.hybrid.utils.DomainUtil;
import com.calterio.aichat.xm.common.hybrid.utils.HybridMetaReader;
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import app.analytics.EventFacade;

import app.config.ClickTriggerCache;


import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import log.Logger;

/**
 * Every constructor ends in init, so the clients, bridges and meta reader exist before any URL is
 * loaded.
 */
public class MfwHybridWebView extends NestedScrollWebView {

    /**
     * Fixed base that packUrl builds the reported page address on, with the real page URI added as
     * its url query parameter.
     */
    private static final String H5_URL_SHELL = "http://app.webshell.example/system/common_browser";
    /**
     * Gates page-view events, trigger building and the page-name and page-URI meta reads; it
     * defaults to true.
     */
    private boolean needEvent = true;
    /**
     * Passed unchanged with every page event; it starts empty and is only read in this class.
     */
    protected HashMap<String, String> extraPageParamsMap = new HashMap<>();

    private Context mContext;
    private MfwAndroidJSBridge mAndroidBridge;
    private MfwQueryJSBridge mQueryJSBridge;
    /**
     * Wall-clock start, in ms, of the page view being timed; 0 means none has started, so the
     * first page start sends no closing event.
     */
    private long mLastTime;
    /**
     * Set by enterBackground and cleared by appear, so regaining focus sends the foreground call
     * only after a background call.
     */
    private boolean isLeave; //是否离开
    /**
     * elapsedRealtime of the last goBack; onPageStarted compares it with the start time to set
     * isUserClickBack.
     */
    private long clickBackRealtime; //点击后退的时间
    private boolean isUserClickBack; //是否是点击后退，true H5浏览器回退

    /**
     * Replaces file URLs in getPageUriFrom when non-empty.
     */
    private String defaultPageUri;
    /**
     * Used by getPageName only while the current URL still equals the entry hybrid URL; init takes
     * it from a BaseEventActivity host.
     */
    private String defaultPageName;

    /**
     * 为了 统计
     */
    protected ClickTriggerModel trigger;
    /**
     * Trigger of the page before the current one; new triggers are chained to it, and packUrl
     * reads its params and position.
     */
    protected ClickTriggerModel preTriggerModel;

    private IWebViewUrlPresenter mUrlPresenter;
    private IWebViewEventPresenter mEventPresenter;
    private IWebViewListener mWebViewListener;
    private IWebViewJSMonitor mJSMonitor;
    private IWebViewTitleListener mTitleListener;
    private IWebViewPageNameListener mPageNameListener;
    private InterceptUrlListener mInterceptUrlListener;
    private ICompatibleScrollChangeListener mScrollChangeListener;
    /**
     * Created by reflection in initDefaultImpl; it stays null if that fails, and every use checks
     * for null.
     */
    private HybridWebViewImpl mSupportImpl;

    /**
     * Both this and leavePageHookerFunc must be non-empty for checkBackAble to ask the page
     * whether it may be left.
     */
    private String leavePageCallBackId;
    private String leavePageHookerFunc;

    /**
     * Set by requestClose and cleared by goBack; while set, onBackCheck(true) finishes the
     * activity instead of going back in history.
     */
    private boolean requestClose;

    /**
     * Last URL starting with http that finished loading, or the one given to setBaseInfo.
     */
    public String currentFinishUrl;

    /**
     * Load duration in ms, computed in onPageFinished, sent with the next page event and then
     * reset to 0; -1 until the first finish.
     */
    private long createTime = -1;
    /**
     * elapsedRealtime at the last page start, the base for createTime.
     */
    private long createAt;//页面开始加载的时间，方便计算页面打开时间

    private HybridJSBridge mJSBridge;
    /**
     * Head-first stack of pre-trigger and trigger pairs pushed by jsPageEndHook when the page
     * moves to a child view and popped by jsPageBackHook.
     */
    private final ArrayDeque<TriggerPackage> mTriggerStack = new ArrayDeque<>();

    /**
     * Entry direction reported for in-page and pause events; jsPageEnterHook and jsPageBackHook
     * set it, onWebActivityPause nulls it.
     */
    private PageDirection inStatus = PageDirection.PARENT;
    /**
     * Last measured keyboard height in pixels, kept after the keyboard hides so the hide notice
     * still carries it.
     */
    private int inputHeight = 0;

    protected boolean isImeShow = false;

    /**
     * 是否禁止图片的长按下载
     */
    private boolean disableLongClickDownloadImg = false;

    private HybridMetaReader metaReader;
    /**
     * True once setTitle stores a title from JS; setH5Title then ignores document titles until the
     * next page start clears it.
     */
    private boolean jssdkTitle;

    /**
     * Created lazily by getUrlAndTitle, or supplied by setUrlAndTitle.
     */
    private UrlTitleForWebView mUrlTitleForWebView;

    /**
     * Name from the page-name meta; null means getPageName falls back to the default or generic
     * name.
     */
    private String pageName;
    /**
     * URI from the page-URI meta; when non-empty it is reported instead of getUrl, and each page
     * start clears it.
     */
    private String mMetaPageUri;

    /**
     * Checked in insertion order by onOverrideUrlLoading.
     */
    private final List<UrlOverrideInterceptor> mUrlOverrideInterceptors = new ArrayList<>();
    /**
     * Single fallback interceptor, consulted only when no listed interceptor claims the URL.
     */
    private UrlOverrideInterceptor mInverifyUrlOverrideInterceptor;

    /**
     * Forwards WebView client callbacks to presenters and listeners, and runs the page-view timing
     * on page start and finish.
     */
    private final WebViewClient mWebClient = new HybridWebViewClient() {

        @Override
        public WebResourceResponse onInterceptRequest(final WebView view, String url) {
            // The URL presenter sees only requests for the exact entry hybrid URL and its result
            // is ignored; the intercept listener, if set, supplies the response for every URL.
            if (mUrlPresenter != null && url.equals(getHybridUrl())) {
                mUrlPresenter.shouldInterceptRequest(view, url);
            }
            if (mInterceptUrlListener != null) {
                return mInterceptUrlListener.onInterceptRequest(view, url);
            }
            return super.onInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (mWebViewListener != null) {
                mWebViewListener.onLoadResource(view, url);
            }
        }

        @Override
        public boolean onOverrideUrlLoading(WebView view, String url) {
            UrlOverrideModel urlOverrideModel = new UrlOverrideModel();

            Uri uri = Uri.parse(url);

            // Each interceptor receives the model returned by the one before; the first that sets
            // shouldOverride stops the loop.
            for (UrlOverrideInterceptor interceptor : mUrlOverrideInterceptors) {
                urlOverrideModel = interceptor.shouldOverride(MfwHybridWebView.this, urlOverrideModel, url, uri);
                if (urlOverrideModel.shouldOverride) break;
            }

            // Runs last, and only when none of the listed interceptors claimed the URL.
            if (!urlOverrideModel.shouldOverride && mInverifyUrlOverrideInterceptor != null) {
                urlOverrideModel = mInverifyUrlOverrideInterceptor.shouldOverride(MfwHybridWebView.this, urlOverrideModel, url, uri);
            }

            // With no URL presenter this returns false and the WebView loads the URL itself;
            // otherwise the presenter decides, given the final model.
            return mUrlPresenter != null && mUrlPresenter.shouldOverrideUrlLoading(MfwHybridWebView.this, urlOverrideModel, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mEventPresenter != null) {
                mEventPresenter.onPageFinished(view, url);
            }
            if (mWebViewListener != null) {
                mWebViewListener.onLoadFinish(view, url);
                // isUserClickBack was set at this page's start, so listeners learn whether the
                // load came from a recent goBack.
                mWebViewListener.isBackClick(isUserClickBack);
            }

            // For example, a start at 10000 ms and a finish at 10850 ms give 850, which the next
            // page event carries.
            createTime = SystemClock.elapsedRealtime() - createAt;

            // Registers one-shot meta listeners that the startRead call at the end of this method
            // serves.
            pickPageName();
            setLongClickImageDownloadStatus();

            setVisibility(VISIBLE);

            // Uses the document title unless a JS title holds; empty or URL-like titles fall back
            // to the title meta.
            setH5Title(view, view.getTitle());

            // Only URLs starting with http are recorded, which includes https, so file: or about:
            // finishes keep the last web URL.
            if (url.startsWith("http") || url.startsWith("https")) {
                currentFinishUrl = url;
            }
            // Asks the page to pass its pending JS log to the android bridge; the try in the
            // script drops page errors.
            checkJSLogData();
            metaReader.startRead();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            if (mUrlPresenter != null) {
                mUrlPresenter.onPageStarted(webView, url);
            }
            // A new page may set its title from JS again, so the lock from setTitle is released
            // here.
            jssdkTitle = false;

            //Url改变,重新设置
            getSettings().setMediaPlaybackRequiresUserGesture(false);

            createAt = SystemClock.elapsedRealtime();

            long now = SystemClock.elapsedRealtime();
            // A start less than 300 ms after goBack counts as a user back; for example, goBack at
            // 5000 and a start at 5200 give 200, which is true.
            isUserClickBack = now - clickBackRealtime < 300;

            // Closes the previous page view as PARENT to CHILD, caches its trigger under the new
            // URL's page URI and the old page name, then clears pageName so getPageName falls back
            // until the meta arrives.
            if (needEvent) {
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - mLastTime;
                // Cleared before the event, so it reports getUrl, which still holds the previous
                // page because setCurUrl runs further down.
                mMetaPageUri = "";
                if (mLastTime > 0) {
                    sendWebPageEvent(duration, mLastTime, PageDirection.PARENT, PageDirection.CHILD);
                    preTriggerModel = trigger;
                    ClickTriggerCache.getInstance().push(getPageUriFrom(url), getPageName(), trigger);
                    pageName = null;
                }
                // The new page's trigger gets a fresh id and is chained to the trigger of the page
                // just closed.
                trigger = new ClickTriggerModel(getPageName(), getPageUriFrom(url), getPageName(), null, null, ClickTriggerModel.newUuid(), preTriggerModel);

                mLastTime = currentTime;
            }
            if (url.startsWith("http") || url.startsWith("https")) {
                setCurUrl(url);
            }
            if (mWebViewListener != null) {
                mWebViewListener.onLoadStart(MfwHybridWebView.this);
                // Tells the listener whether the current URL falls outside the requests DomainUtil
                // recognises; nothing is sent while no current URL is set.
                if (!TextUtils.isEmpty(getCurUrl())) {
                    mWebViewListener.isLoadOtherSiteUrl(!DomainUtil.isMFWRequest(getCurUrl()));
                }
            }

            // The event presenter is reset with the new page's trigger after the closing event has
            // used the old one.
            if (mEventPresenter != null) {
                mEventPresenter.init(getPageName(), trigger);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mWebViewListener != null) {
                mWebViewListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (mWebViewListener != null) {
                mWebViewListener.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Without a URL presenter every SSL error cancels the load.
            if (mUrlPresenter != null) {
                mUrlPresenter.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (mEventPresenter != null) {
                mEventPresenter.onReceivedError(view, request, error);
            }
        }
    };


    /**
     * Supplies the video poster and forwards progress and title callbacks to the JS monitor and
     * the event presenter.
     */
    private HybridWebChromeClient mChromeClient = new HybridWebChromeClient() {
        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = super.getDefaultVideoPoster();
            // When the system gives no default poster, the bundled drawable is used.
            if (bitmap == null) {
                try {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_poster);
                } catch (Exception e) {
                    bitmap = Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_4444);
                }
            }
            return bitmap;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            //监控JS 性能日志
            if (mJSMonitor != null) {
                // The JS monitor sees progress before the base client handles it; the event
                // presenter sees it after.
                mJSMonitor.onMonitorProgressChanged(webView, newProgress);
            }
            super.onProgressChanged(webView, newProgress);
            if (mEventPresenter != null) {
                mEventPresenter.onProgressChanged(webView, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (mJSMonitor != null) {
                mJSMonitor.onMonitorReceivedTitle(webView, title);
            }
            if (mEventPresenter != null) {
                // Script injection is requested on every received title, so a page that reports
                // several titles gets it more than once.
                mEventPresenter.injectJS(webView);
            }
        }
    };

    public MfwHybridWebView(Context context) {
        super(context);
        init(context);
    }

    public MfwHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MfwHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The meta reader is created before the clients are installed because the client callbacks use
     * it; the host activity is found by unwrapping the context.
     */
    private void init(Context context) {
        mContext = context;

        metaReader = new HybridMetaReader(this);

        HybridWebHelper.initWebView(this, mWebClient, mChromeClient);
        // Titles the chrome client receives go through setH5Title, the same path that
        // onPageFinished uses.
        mChromeClient.setReceivedTitleListener((webView, title) -> setH5Title(webView, title));

        // Bridges are exposed to page JavaScript under these names; the android one exists only
        // when a host Activity is found, and checkJSLogData's script calls into it.
        addJavascriptInterface(mJSBridge = new HybridJSBridge(this), "MFWAPPSDKNativeFunction");
        addJavascriptInterface(mQueryJSBridge = new MfwQueryJSBridge(), "MFWWebView");

        Activity activity = getSafeActivity();
        if (activity != null) {
            mAndroidBridge = new MfwAndroidJSBridge(activity, this);
            addJavascriptInterface(mAndroidBridge, "android");
        }

        // Downloads open an external ACTION_VIEW activity; the listener hears of it only when
        // startActivity did not throw, and with no matching activity the download is dropped.
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                if (mWebViewListener != null) {
                    mWebViewListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            } catch (ActivityNotFoundException e) {
                // No activity to handle
            }
        });
        if (activity instanceof BaseEventActivity) {
            String pageName = ((BaseEventActivity) activity).getPageName();
            setDefaultPageName(pageName);
        }

        // The keyboard observer is attached last, after the bridges and default impl are set up.
        initDefaultImpl();
        setKeyboardObserver();

    }

    /**
     * Instantiates the class from HybridConfig through its WebView constructor; any reflection
     * failure leaves mSupportImpl null, and defaultImpl is then skipped.
     */
    private void initDefaultImpl() {
        try {
            mSupportImpl = (HybridWebViewImpl) HybridConfig.getWebViewImpl().getConstructor(WebView.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSupportImpl != null) {
            mSupportImpl.defaultImpl();
        }
    }

    /**
     * Lets the impl release its resources, then drops it so getDefaultImpl returns null after
     * destroy.
     */
    private void releaseDefaultImpl() {
        if (mSupportImpl != null) {
            mSupportImpl.release();
        }
        mSupportImpl = null;
    }

    /**
     * 是否需要做域名替换
     */
    private boolean needReplaceHost(String url) {
        return false;
    }

    private String tryReplaceHost(String url) {
        if (!needReplaceHost(url)) {
            return url;
        }

        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return url;
        }
        String host = uri.getHost();
        host.split("\\.");
        return url.replace(host, host);
    }

    /**
     * The page name arrives through a one-shot listener and goes to setPageName, possibly after
     * events that already used the fallback name.
     */
    private void pickPageName() {
        if (needEvent) {
            metaReader.registerSingleMetaListener("mfw:pagename", new HybridMetaReader.SingleMetaListener() {
                @Override
                public void onBack(String value) {
                    setPageName(value);
                }
            });
        }
    }

    /**
     * Empty meta values are ignored and the runnable does not run; otherwise the URI is stored for
     * events, written into the current trigger, then the runnable runs.
     */
    private void pickPageUri(Runnable runnable) {
        if (needEvent) {
            metaReader.registerSingleMetaListener("mfw:pageuri", new HybridMetaReader.SingleMetaListener() {
                @Override
                public void onBack(String value) {
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    mMetaPageUri = value;
                    if (trigger != null) {
                        trigger.setUri(value);
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    private void setKeyboardObserver() {
        // Runs on each layout pass and compares root view height with the bottom of the visible
        // frame; for example, 2400 and 1600 give 800, above 200, so the keyboard counts as shown.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Activity activity = getSafeActivity();
                if (activity == null) {
                    return;
                }

                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 根视图高度与可见区域底部的差值即键盘高度
                int heightDiff = getRootView().getHeight() - r.bottom;

                if (heightDiff > 200) {
                    // Height is refreshed while the keyboard stays up, but the page is told only
                    // on show and hide transitions.
                    if (inputHeight != heightDiff) {
                        inputHeight = heightDiff;
                    }
                    if (!isImeShow) {
                        onKeyboardShow();
                    }
                    isImeShow = true;
                } else {
                    if (isImeShow) {
                        onKeyboardHide();
                    }
                    isImeShow = false;
                }
            }
        });
    }

    /**
     * Places the keyboard rectangle at the screen bottom: real height 2400 and keyboard 800 give y
     * 1600; the same rectangle is sent as begin and end.
     */
    private void onKeyboardShow() {
        JsonObject keyboardNotifyInfo = new JsonObject();
        JsonObject viewRect = new JsonObject();
        viewRect.addProperty("x", 0);
        viewRect.addProperty("y", getRealHeight(getContext()) - inputHeight);
        viewRect.addProperty("width", getRealWidth(getContext()));
        viewRect.addProperty("height", inputHeight);
        keyboardNotifyInfo.add("begin", viewRect);
        keyboardNotifyInfo.add("end", viewRect);
        loadUrl("javascript:try{MFWKeyboardWillShow(" + keyboardNotifyInfo + ");}catch(e){}");
    }

    /**
     * The hidden keyboard's rectangle starts at the screen bottom and keeps the last known height.
     */
    private void onKeyboardHide() {
        JsonObject keyboardNotifyInfo = new JsonObject();
        JsonObject viewRect = new JsonObject();
        viewRect.addProperty("x", 0);
        viewRect.addProperty("y", getRealHeight(getContext()));
        viewRect.addProperty("width", getRealWidth(getContext()));
        viewRect.addProperty("height", inputHeight);
        keyboardNotifyInfo.add("begin", viewRect);
        keyboardNotifyInfo.add("end", viewRect);
        loadUrl("javascript:try{MFWKeyboardWillHide(" + keyboardNotifyInfo + ");}catch(e){}");
    }

    /**
     * 获取屏幕原始尺寸高度，包括虚拟功能键高度
     */
    public static int getRealHeight(Context context) {
        int dpi = 0;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {

        }
        return dpi;
    }

    /**
     * 获取屏幕原始尺寸宽度，包括虚拟功能键宽度
     */
    public static int getRealWidth(Context context) {
        int dpi = 0;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            dpi = displayMetrics.widthPixels;
        } catch (Exception e) {

        }
        return dpi;
    }

    private void enterForeground() {
        // Each lifecycle script is wrapped in try, so a page without the function ignores it.
        loadUrl("javascript:try{MFWBrowserDidEnterForeground();}catch(e){}");
    }

    private void enterBackground() {
        // Marks the view as left, so the next focus gain also sends the foreground call.
        isLeave = true;
        loadUrl("javascript:try{MFWBrowserDidEnterBackground();}catch(e){}");
    }

    private void appear() {
        isLeave = false;
        loadUrl("javascript:try{MFWBrowserDidAppear();}catch(e){}");
    }

    private void disappear() {
        loadUrl("javascript:try{MFWBrowserDidDisappear();}catch(e){}");
    }

    private void checkJSLogData() {
        loadUrl("javascript:try{window.android.sendJSLog(mfwCheckLogData());}catch(e){}");
    }

    /**
     * Marks the view for closing, then asks the page's leave hook, so a later onBackCheck(true)
     * finishes the activity instead of going back in history.
     */
    public void requestClose() {
        requestClose = true;
        checkBackAble();
    }

    private void checkBackAble() {
        // The generated hook script is told to use the page's function only when both the callback
        // id and function name are non-empty.
        loadUrl(HybridWebHelper.generateLeavePageHookerJS(!TextUtils.isEmpty(leavePageCallBackId) && !TextUtils.isEmpty(leavePageHookerFunc), leavePageCallBackId, leavePageHookerFunc));
    }

    public boolean isVideoFullScreen() {
        return mChromeClient.isVideoFullScreen();
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Reloads only when the width changed from a known non-zero value and the new size is
        // portrait; 2400x1080 to 1080x2400 reloads, the reverse does not.
        if (w > 0 && ow > 0 && w != ow) {
            if (w < h) {//竖屏
                reload();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Appear is sent on every focus gain; foreground is sent first only after enterBackground.
        if (hasWindowFocus) {
            if (isLeave) {
                enterForeground();
            }
            appear();
        } else {
            disappear();
        }
    }

    /**
     * With true and history left and no close request, goes back and times the page just left as
     * PARENT to PARENT; otherwise finishes the host activity. With false nothing happens.
     */
    public void onBackCheck(boolean backPressed) {
        if (backPressed) {
            if (canGoBack() && !requestClose) {
                super.goBack();
                // The meta is re-read after the history step, before the name and image listeners
                // for the restored page are registered.
                freshMetaStatus();
                if (needEvent) {
                    pickPageName();
                    setLongClickImageDownloadStatus();
                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - mLastTime;
                    // Keeps the existing trigger when there is one; it then becomes the
                    // pre-trigger for the closing event, unlike onPageStarted, which builds a new
                    // one.
                    if (trigger == null) {
                        trigger = new ClickTriggerModel(getPageName(), getPageUriFrom(getUrl()), getPageName(), null, null, ClickTriggerModel.newUuid(), preTriggerModel);
                    }
                    preTriggerModel = trigger;
                    if (mLastTime > 0) {
                        PageDirection inStatus = PageDirection.PARENT;
                        PageDirection outStatus = PageDirection.PARENT;
                        sendWebPageEvent(duration, mLastTime, inStatus, outStatus);
                    }
                    mLastTime = currentTime;
                }
            } else {
                Activity activity = getSafeActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Notifies presenters first; if the chrome client consumes the back press it stops here. This
     * override never navigates itself: super.goBack runs only in onBackCheck.
     */
    @Override
    public void goBack() {
        if (mUrlPresenter != null) {
            mUrlPresenter.goBack(this);
        }
        if (mEventPresenter != null) {
            mEventPresenter.onGoBack(this);
        }

        if (mChromeClient.onBackPressed()) {
            return;
        }

        requestClose = false;

        // Timestamp read by onPageStarted to mark the resulting load as a user back.
        clickBackRealtime = SystemClock.elapsedRealtime();

        checkBackAble();
    }

    /**
     * Moves forward, closes the page left as PARENT to CHILD, then setPreTrigger builds a fresh
     * trigger chained to the current one.
     */
    @Override
    public void goForward() {
        super.goForward();
        freshMetaStatus();
        if (needEvent) {
            pickPageName();
            setLongClickImageDownloadStatus();
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - mLastTime;
            if (mLastTime > 0) {
                sendWebPageEvent(duration, mLastTime, PageDirection.PARENT, PageDirection.CHILD);
            }
            if (trigger == null) {
                trigger = new ClickTriggerModel(getPageName(), getPageUriFrom(getUrl()), getPageName(), null, null, ClickTriggerModel.newUuid(), preTriggerModel);
            }
            setPreTrigger(trigger);
            mLastTime = currentTime;
        }
    }

    private void freshMetaStatus() {
        metaReader.forceRead();
    }

    private void sendWebPageEvent(long startTime, long endTime, PageDirection inStatus, PageDirection outStatus) {
        // The meta URI wins over getUrl when set; callers pass the elapsed duration first and
        // mLastTime second, and both are forwarded in that order.
        sendWebPageEvent(TextUtils.isEmpty(mMetaPageUri) ? getUrl() : mMetaPageUri, startTime, endTime, inStatus, outStatus);
    }

    /**
     * Reports only when the host is a BaseEventActivity, yet createTime is zeroed on every call,
     * so a load time is reported at most once.
     */
    private void sendWebPageEvent(String url, long startTime, long endTime, PageDirection inStatus, PageDirection outStatus) {
        String pageUri = getPageUriFrom(url);
        if (mEventPresenter != null) {
            mEventPresenter.checkH5PageName(pageUri, getPageName());
        }
        // The page instance id comes from the current trigger, or stays null before any trigger
        // exists.
        String pageInstanceId = trigger == null ? null : trigger.getPageInstanceId();
        Activity activity = getSafeActivity();
        if (activity instanceof BaseEventActivity) {
            EventFacade.trackPageEvent((BaseEventActivity) activity, getPageName(), startTime, preTriggerModel, inStatus, outStatus,
                    packUrl(pageUri), pageInstanceId, endTime, createTime, extraPageParamsMap);
        }
        createTime = 0;
    }

    /**
     * Adds tpos_id and tprm_id from the pre-trigger when non-empty, then url; a position p1 with
     * empty params gives ?tpos_id=p1&url= followed by the encoded page URI.
     */
    private String packUrl(String url) {
        String tprm_id = null;
        String tpos_id = null;
        if (preTriggerModel != null) {
            tprm_id = preTriggerModel.getPageParams();
            tpos_id = preTriggerModel.getPagePosition();
        }

        Uri.Builder builder = Uri.parse(H5_URL_SHELL).buildUpon();
        if (!TextUtils.isEmpty(tpos_id)) {
            builder.appendQueryParameter("tpos_id", tpos_id);
        }

        if (!TextUtils.isEmpty(tprm_id)) {
            builder.appendQueryParameter("tprm_id", tprm_id);
        }

        return builder.appendQueryParameter("url", url)
                .toString();
    }

    /**
     * Read at each navigation step, so a change affects later events only.
     */
    public void setNeedEvent(boolean needEvent) {
        this.needEvent = needEvent;
    }

    public void setDefaultPageName(String pageName) {
        this.defaultPageName = pageName;
    }

    public void setDefaultPageUri(String pageName) {
        this.defaultPageUri = pageName;
    }

    /**
     * Repeats the meta reads, visibility and startRead of onPageFinished, without load timing,
     * title or URL updates.
     */
    public void documentContentLoaded() {
        pickPageName();
        setLongClickImageDownloadStatus();

        setVisibility(VISIBLE);

        metaReader.startRead();
    }


    /**
     * Hybrid values describe the entry page set by setBaseInfo; current values follow each http
     * page start and each title.
     */
    public void setHybridTitle(String title) {
        getUrlAndTitle().setTitle(title);
    }

    public void setHybridUrl(String url) {
        getUrlAndTitle().setUrl(url);
    }

    public void setCurTitle(String title) {
        getUrlAndTitle().setCurTitle(title);
    }

    public void setCurUrl(String url) {
        getUrlAndTitle().setCurUrl(url);
    }

    public String getHybridTitle() {
        return getUrlAndTitle().getTitle();
    }

    public String getHybridUrl() {
        return getUrlAndTitle().getUrl();
    }

    public String getCurTitle() {
        return getUrlAndTitle().getCurTitle();
    }

    public String getCurUrl() {
        return getUrlAndTitle().getCurUrl();
    }

    /**
     * 优先返回当前 url，为空时返回 WebView 本身的 url
     */
    @Override
    public String getUrl() {
        String curUrl = getCurUrl();
        if (TextUtils.isEmpty(curUrl)){
            return super.getUrl();
        }
        return curUrl;
    }

    /**
     * Ignored while a JS title holds. Empty or URL-like titles are replaced by the title meta,
     * converted by HybridWebHelper.convert when that yields text; an empty meta leaves the title
     * as it was.
     */
    private void setH5Title(WebView webView, String title) {
        if (!jssdkTitle) {
            if (!TextUtils.isEmpty(title) && !HybridWebHelper.isUrl(title)) {
                setCurTitle(title);
                dispatchReceivedTitle();
            } else {
                metaReader.registerSingleMetaListener("title", new HybridMetaReader.SingleMetaListener() {
                    @Override
                    public void onBack(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            String cnTitle = HybridWebHelper.convert(value);
                            if (TextUtils.isEmpty(cnTitle)) {
                                setCurTitle(value);
                            } else {
                                setCurTitle(cnTitle);
                            }

                            dispatchReceivedTitle();
                        }
                    }
                });
            }
        }
    }

    /**
     * Pairs the pre-trigger and trigger of one in-page view, so jsPageBackHook can restore both
     * together.
     */
    public static class TriggerPackage {
        private final ClickTriggerModel preTrigger;
        private final ClickTriggerModel trigger;

        public TriggerPackage(ClickTriggerModel preTrigger, ClickTriggerModel trigger) {
            this.preTrigger = preTrigger;
            this.trigger = trigger;
        }


        public ClickTriggerModel getPreTrigger() {
            return preTrigger;
        }

        public ClickTriggerModel getTrigger() {
            return trigger;
        }
    }

    /**
     * Closes the in-page view with inStatus as its entry direction; needPop true reports leaving
     * to PARENT, false to CHILD and pushes the current pair for jsPageBackHook. Nothing happens
     * before the first page start.
     */
    public void jsPageEndHook(boolean needPop) {
        if (mTriggerStack == null) return;
        if (needEvent) {
            if (mLastTime > 0) {
                long duration = System.currentTimeMillis() - mLastTime;
                PageDirection outStatus = needPop ? PageDirection.PARENT : PageDirection.CHILD;

                sendWebPageEvent(TextUtils.isEmpty(mMetaPageUri) ? getUrl() : mMetaPageUri, duration, mLastTime, inStatus, outStatus);
                if (!needPop) {
                    mTriggerStack.addFirst(new TriggerPackage(preTriggerModel, trigger));
                }

            }
        }
    }

    /**
     * Timing of the new in-page view starts at once, even when there is no trigger yet, in which
     * case nothing else happens.
     */
    public void jsPageEnterHook(final String triggerPoint) {
        metaReader.forceRead();
        mLastTime = System.currentTimeMillis();

        if (trigger == null) {
            String deviceType = CommonParamsGlobal.DEVICE_TYPE;
            return;
        }
        // The backup keeps the state before entry; the working copy is the one the name and URI
        // listeners update.
        final ClickTriggerModel triggerBackup = trigger.clone();
        trigger = trigger.clone();

        pickPageName();
        setLongClickImageDownloadStatus();

        // Runs only once a non-empty page-URI meta arrives, so the trigger and cache changes wait
        // for that read.
        pickPageUri(new Runnable() {
            @Override
            public void run() {
                inStatus = PageDirection.PARENT;
                if (TextUtils.isEmpty(triggerPoint)) {
                    if (CommonParamsGlobal.isDebug) {
                        Logger.debug("MfwHybridWebView", "jsPageEnterHook = trigger point is empty");
                    }
                } else {
                    trigger.setPageTitle(triggerPoint);
                }
                // A non-empty stack means a child view was entered after an end hook: a fresh
                // trigger chained to the backup is pushed; otherwise the cache's latest entry is
                // replaced.
                if (mTriggerStack.size() > 0) {
                    preTriggerModel = triggerBackup;
                    trigger = new ClickTriggerModel(pageName, mMetaPageUri, triggerPoint, null, null, ClickTriggerModel.newUuid(), preTriggerModel);
                    ClickTriggerCache.getInstance().push(mMetaPageUri, pageName, trigger);
                } else {
                    ClickTriggerCache.getInstance().replaceLatest(mMetaPageUri, pageName, trigger);
                }
            }
        });
    }

    /**
     * Restarts timing and marks the view as entered from a child, then restores the pair saved by
     * the last non-popping end hook along with its URI and page name.
     */
    public void jsPageBackHook() {
        metaReader.forceRead();
        mLastTime = System.currentTimeMillis();
        inStatus = PageDirection.CHILD;

        try {
            TriggerPackage tp = mTriggerStack.removeFirst();
            this.preTriggerModel = tp.getPreTrigger();
            this.trigger = tp.getTrigger();
            mMetaPageUri = trigger.getUri();
            pageName = trigger.getPage();

            ClickTriggerCache.getInstance().push(mMetaPageUri, pageName, trigger);
        } catch (NoSuchElementException e) {
            if (CommonParamsGlobal.isDebug) {
                new StringBuilder().append("jsPageBackHook NoSuchElementException = ").append(e.getMessage());
            }
        }
    }

    /**
     * 读取 meta 中是否禁止长按下载图片
     */
    private void setLongClickImageDownloadStatus() {
        // Only the value "1" disables long-press download; any other or empty value enables it,
        // and the flag is read again for each page.
        metaReader.registerSingleMetaListener("tg:image_pointer_disabled", new HybridMetaReader.SingleMetaListener() {
            @Override
            public void onBack(String value) {
                if (!TextUtils.isEmpty(value)) {
                    disableLongClickDownloadImg = TextUtils.equals(value, "1");
                } else {
                    disableLongClickDownloadImg = false;
                }
            }
        });
    }

    public boolean isDisableLongClickDownloadImg() {
        return disableLongClickDownloadImg;
    }

    /**
     * Does nothing when the query bridge is missing.
     */
    public void setAndroidQuery(String key, String value) {
        if (mQueryJSBridge != null) {
            mQueryJSBridge.set(key, value);
        }
    }

    /**
     * Does nothing when no host Activity was found at init, since the android bridge is then never
     * created.
     */
    public void setAndroidJSListener(MfwAndroidJSBridge.IAndroidJSListener listener) {
        if (mAndroidBridge != null) {
            mAndroidBridge.setListener(listener);
        }
    }

    public void setUrlAndTitle(UrlTitleForWebView hybridUrlAndCurUrl) {
        mUrlTitleForWebView = hybridUrlAndCurUrl;
    }

    /**
     * Creates the holder on first use, so the URL and title getters never return from a null
     * holder.
     */
    public UrlTitleForWebView getUrlAndTitle() {
        if (mUrlTitleForWebView == null) {
            mUrlTitleForWebView = new UrlTitleForWebView();
        }
        return mUrlTitleForWebView;
    }

    /**
     * Takes the out direction from a BaseEventActivity host, else CHILD, and sends the closing
     * event; inStatus stays null until a JS hook sets it.
     */
    public void onWebActivityPause() {
        PageDirection pageOut = PageDirection.CHILD;
        Activity activity = getSafeActivity();
        if (activity instanceof BaseEventActivity) {
            pageOut = (((BaseEventActivity) activity).getPageOut());
        }
        if (needEvent) {
            if (mLastTime > 0) {
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - mLastTime;
                sendWebPageEvent(duration, mLastTime, inStatus, pageOut);
            }
        }
        inStatus = null;
    }


    @Override
    public void onResume() {
        // Restarts timing only when a view had started, so paused time is not counted, and
        // re-caches the current trigger.
        super.onResume();
        if (mLastTime > 0) {
            mLastTime = System.currentTimeMillis();
        }
        if (needEvent) {
            ClickTriggerCache.getInstance().push(getPageUriFrom(getUrl()), getPageName(), trigger);
        }
    }

    /**
     * An unparseable color string makes parseColor throw, and the background stays unchanged.
     */
    public void setBackgroundColor(String color) {
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    /**
     * The new trigger is built from the current page name and URL with empty params and position
     * and a fresh id.
     */
    public void setPreTrigger(ClickTriggerModel preTrigger) {
        this.preTriggerModel = preTrigger;
        trigger = new ClickTriggerModel(getPageName(), getPageUriFrom(getUrl()), getPageName(), "", "", ClickTriggerModel.newUuid(), preTriggerModel);
    }

    public void setTrigger(ClickTriggerModel trigger) {
        this.trigger = trigger;
    }

    public void setWebViewListener(IWebViewListener listener) {
        mWebViewListener = listener;
        mChromeClient.setWebViewListener(listener);
    }

    public void setWebChromeClientListener(HybridWebChromeClient.WebChromeClientListener listener) {
        if (mChromeClient != null) {
            mChromeClient.setWebChromeClientListener(listener);
        }
    }

    public void setWebViewEventPresenter(IWebViewEventPresenter eventPresenter) {
        mEventPresenter = eventPresenter;
    }

    public void setPageNameChangeListener(IWebViewPageNameListener listener) {
        mPageNameListener = listener;
    }

    public void setWebViewUrlPresenter(IWebViewUrlPresenter urlPresenter) {
        mUrlPresenter = urlPresenter;
    }

    public void setWebViewTitleListener(IWebViewTitleListener listener) {
        mTitleListener = listener;
    }

    public void setCompatibleScrollChangeListener(ICompatibleScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    public void setInterceptUrlListener(InterceptUrlListener listener) {
        mInterceptUrlListener = listener;
    }

    /**
     * Order: meta name, then the default name while the current URL equals the entry URL, else a
     * fixed generic label.
     */
    public String getPageName() {
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }

        if (!TextUtils.isEmpty(defaultPageName) && !TextUtils.isEmpty(getHybridUrl()) &&
                getHybridUrl().equals(getCurUrl())) {
            return defaultPageName;
        }

        return "通用浏览器";
    }


    /**
     * File URLs map to defaultPageUri when it is set; empty or null input is returned as is, and
     * other URLs are unchanged.
     */
    public String getPageUriFrom(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("file") && !TextUtils.isEmpty(defaultPageUri)) {
            return defaultPageUri;
        }
        return url;
    }

    /**
     * Expects trigger to be set whenever a non-empty name arrives, since both its page and its
     * title are overwritten.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        if (!TextUtils.isEmpty(this.pageName)) {
            trigger.setPage(this.pageName);
            trigger.setPageTitle(this.pageName);
        }
        if (mPageNameListener != null) {
            mPageNameListener.onH5PageNameChanged(this.pageName);
        }
    }


    public ClickTriggerModel getTrigger() {
        return trigger;
    }

    public ClickTriggerModel getPreTrigger() {
        return preTriggerModel;
    }

    /**
     * A non-empty JS title wins: jssdkTitle blocks document titles until the next page start;
     * empty titles are ignored.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            setCurTitle(title);
            jssdkTitle = true;

            if (mTitleListener != null) {
                mTitleListener.onReceivedTitle(this, title);
            }
        }
    }

    private void dispatchReceivedTitle(){
        if (mTitleListener != null) {
            mTitleListener.onReceivedTitle(this, getCurTitle());
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up; an application context yields
     * null.
     */
    public Activity getSafeActivity() {
        Context context = mContext;
        if (context instanceof Activity) {
            return (Activity) context;
        }

        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    /**
     * Stored for checkBackAble, which uses the page's function only when both values are
     * non-empty.
     */
    public void setShouldLeavePageHooker(String callbackId, String shouldBackAbl) {
        leavePageCallBackId = callbackId;
        leavePageHookerFunc = shouldBackAbl;
    }

    public HybridWebViewImpl getDefaultImpl() {
        return mSupportImpl;
    }

    /**
     * The event presenter sees every URL, scripts included; javascript: URLs go through
     * evaluateJavascript unless Build.HARDWARE is "S2", and everything else goes to super.loadUrl.
     */
    @Override
    public void loadUrl(String url) {
        if (mEventPresenter != null) {
            mEventPresenter.loadUrl(url);
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("javascript:") && !"S2".equals(Build.HARDWARE)) {
            evaluateJavascript(url, null);
        } else {
            super.loadUrl(tryReplaceHost(url));
        }
    }

    public void attachVideoContainer(ViewGroup containerView) {
        mChromeClient.attachVideoContainer(containerView);
    }

    @Override
    public void onLeave() {
        enterBackground();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached when scaled content height and viewport bottom differ by under 1
        // px: content 3000 at scale 1, height 2000 and scrollY 1000 give 0. The bottom check wins
        // over the top one.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1.0f) {
            if (mScrollChangeListener != null) {
                mScrollChangeListener.onPageEnd(l, t, oldl, oldt);
            }
        } else if (getScrollY() == 0) {
            if (mScrollChangeListener != null) {
                mScrollChangeListener.onPageTop(l, t, oldl, oldt);
            }
        } else {
            if (mScrollChangeListener != null) {
                mScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mUrlPresenter != null) {
            mUrlPresenter.onInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void destroy() {
        // Clients are detached and the view removed before release, so no callback reaches the
        // fields cleared below; super.destroy runs last.
        setWebChromeClient(null);
        setWebViewClient(null);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        releaseDefaultImpl();

        mEventPresenter = null;
        mUrlPresenter = null;
        mWebViewListener = null;
        mTitleListener = null;
        mAndroidBridge = null;

        if (mJSBridge != null) {
            mJSBridge.release();
        }

        super.destroy();
    }

    /**
     * Does nothing when the JS bridge is missing; fetchPluginModule then returns null.
     */
    public void addPluginModule(String apiServer, JSPluginModule module) {
        if (mJSBridge != null) {
            mJSBridge.addPluginModule(apiServer, module);
        }
    }

    public JSPluginModule fetchPluginModule(String apiServer) {
        if (mJSBridge != null) return mJSBridge.fetchPluginModule(apiServer);
        return null;
    }

    public HybridMetaReader getMetaReader() {
        return metaReader;
    }

    /**
     * Interceptors run in the order added; removing one that was never added leaves the list
     * unchanged.
     */
    public void addUrlOverrideInterceptor(UrlOverrideInterceptor interceptor) {
        mUrlOverrideInterceptors.add(interceptor);
    }

    public void removeUrlOverrideInterceptor(UrlOverrideInterceptor interceptor) {
        mUrlOverrideInterceptors.remove(interceptor);
    }

    public void clearUrlOverrideInterceptors() {
        mUrlOverrideInterceptors.clear();
    }

    /**
     * Replaces any earlier fallback interceptor instead of adding another.
     */
    public void addInverifyUrlOverrideInterceptor(UrlOverrideInterceptor interceptor) {
        mInverifyUrlOverrideInterceptor = interceptor;
    }

    /**
     * Sets entry and current URL to the same value, so getPageName may use defaultPageName until
     * another http page starts.
     */
    public void setBaseInfo(String url) {
        setHybridUrl(url);
        setCurUrl(url);
        currentFinishUrl = url;
    }
}
