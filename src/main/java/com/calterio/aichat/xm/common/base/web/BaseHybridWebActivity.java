/*
 * Hosts a hybrid web page in an activity and keeps its toolbar, progress bar, error page and file
 * uploads in step with the page. onCreate sets the layout, finds the views, reads the URL and
 * title from subclass hooks or intent extras, wires the web view's listeners, URL interceptor and
 * JS plugin, then loads the URL. Toolbar visibility and the web view's top margin are changed
 * together by setNavigationBarDisplay, isLoadOtherSiteUrl, onLoadStart and query flags on the
 * first URL. A page's file request is held in mUploadMessages while a two-item bottom sheet offers
 * camera or picker, and it is answered from onActivityResult or on dismissal, then cleared.
 */
package com.calterio.aichat.xm.common.base.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import storage.StoragePaths;

import com.google.android.material.appbar.AppBarLayout;
import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity;
import com.calterio.aichat.xm.common.base.statistic.clickevents.ClickEventController;
import com.calterio.aichat.xm.common.constant.AIChatXMConstant;
import com.calterio.aichat.xm.common.hybrid.business.plugin.JSModuleWebView;
import com.calterio.aichat.xm.common.hybrid.interaction.HybridWebChromeClient;
import com.calterio.aichat.xm.common.hybrid.listener.ICompatibleScrollChangeListener;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewListener;
import com.calterio.aichat.xm.common.hybrid.listener.IWebViewTitleListener;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideModel;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;
import com.calterio.aichat.xm.common.hybrid.utils.DomainUtil;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.hybrid.widget.UrlTitleForWebView;
import com.calterio.aichat.xm.common.utils.CameraPermissionUtils;
import app.util.DimenUtils;
import com.calterio.aichat.xm.common.utils.DisplayRotationObserver;
import com.calterio.aichat.xm.common.utils.MfwToastHelper;
import com.calterio.aichat.xm.common.utils.StatusBarUtil;
import com.calterio.aichat.xm.common.utils.StringUtil;
import com.calterio.aichat.xm.common.view.WebViewTopBar;
import com.calterio.aichat.xm.common.view.dialog.MfwBottomSheetListDialog;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclasses must implement initCustom, which runs last in initView once the web view is wired,
 * and onClickEvent, which runs for each intercepted navigation before the click statistic is sent.
 */
public abstract class BaseHybridWebActivity extends AIChatXMBaseActivity implements JSWebViewConfigListener, IWebViewListener, UrlOverrideInterceptor, IWebViewTitleListener {
    public static final String TAG = "BaseHybridWebActivity";
    public MfwHybridWebView mWebView;
    protected LinearLayout toolbarLayout;
    protected AppBarLayout appbarLayout;
    private WebViewTopBar topicTitle;
    private ProgressBar webViewProgressBar;
    private ImageView backIv;
    private RelativeLayout webErrorPage;
    /**
     * Passed to the web view in initData, so both share one object holding the title, start URL
     * and current URL read by getPageName and the click and load events.
     */
    protected UrlTitleForWebView mUrlTitle = new UrlTitleForWebView();
    /**
     * At most one pending upload callback is kept: each new chooser request first answers an older
     * one with null, and every delivery sets the field back to null.
     */
    public ValueCallback<Uri[]> mUploadMessages;
    /**
     * Camera output path chosen in onTakePhotoClick and read back when a result with request code
     * 414 arrives.
     */
    private String tempPath;
    /**
     * Set only from the mfwDisableDefaultNav query parameter of the first URL; onLoadStart and
     * isLoadOtherSiteUrl read it to keep the toolbar hidden.
     */
    private boolean mDisableDefaultNav;

    /**
     * Created only when needRotationObserver returns true; onStart and onStop start and stop it.
     */
    private DisplayRotationObserver mRotationObserver;

    protected AndroidBug5497Workaround androidBug5497Workaround;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This WebView setting only works if called before any WebView exists, so it must precede
        // setContentView, which inflates the layout's web view.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(getLayoutId());
        androidBug5497Workaround = new AndroidBug5497Workaround(this);
        // Order matters: initData needs mWebView from findView, initWebView checks the URL set by
        // initData, and the load event reads the URL that initData stored in mUrlTitle.
        findView();
        initData();
        initView();
        loadUrl();
        sendDefaultBrowserLoadEvent();
        initRotationObserver();
    }


    private void addPluginModule() {
        // Gives the "webview" plugin module this activity as context and config listener; if the
        // fetched module is not a JSModuleWebView, including null, nothing is attached.
        JSPluginModule module = mWebView.fetchPluginModule("webview");
        if (module instanceof JSModuleWebView) {
            ((JSModuleWebView) module).setContext(this);
            ((JSModuleWebView) module).setWebViewConfigListener(this);
        }
    }

    private void initRotationObserver() {
        if (!needRotationObserver()) {
            return;
        }
        // Orientation is forced only while a video is full screen and supportLandScape allows it:
        // 0 maps to portrait, 90 to reverse landscape, 270 to landscape, and any other value
        // leaves it as is.
        mRotationObserver = new DisplayRotationObserver(this) {
            @Override
            public void onRotationChange(int rotation) {
                if (mWebView.isVideoFullScreen() && supportLandScape()) {
                    if (rotation == 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (rotation == 90) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (rotation == 270) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

            }
        };

    }

    /**
     * Hook, true by default; when a subclass returns false no observer is built and onStart/onStop
     * skip it.
     */
    public boolean needRotationObserver() {
        return true;
    }

    public boolean supportLandScape() {
        return true;
    }

    private void findView() {
        mWebView = findViewById(R.id.webView);
        topicTitle = findViewById(R.id.topicTitle);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        appbarLayout = findViewById(R.id.appbar_layout);
        webViewProgressBar = findViewById(R.id.webViewProgressBar);
        backIv = findViewById(R.id.backIv);

        // The back icon calls the web view's goBack directly, so shouldCoverOnBackPressed is not
        // consulted here.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goBack();

            }
        });
    }

    private void initData() {

        mWebView.setUrlAndTitle(mUrlTitle);
        Intent intent = getIntent();
        // A subclass that returns true from setCustomUrl replaces the intent extras "url" and
        // "title" with getCustomUrl and getCustomTitle; with no custom URL and a null intent
        // nothing is set.
        if (setCustomUrl()){
            mWebView.setBaseInfo(getCustomUrl());
            mUrlTitle.setTitle(getCustomTitle());
        }else {
            if (intent != null) {
                mUrlTitle.setTitle(intent.getStringExtra("title"));
                mWebView.setBaseInfo(intent.getStringExtra("url"));
            }
        }
    }
    public String getCustomUrl(){
        return "";
    }
    public String getCustomTitle(){
        return "";
    }
    /**
     * Hook that chooses between custom URL and intent extras in initData; returns false so intent
     * extras are used by default.
     */
    public boolean setCustomUrl(){
        return false;
    }
    public boolean isSupportNestedScroll() {
        return false;
    }
    @Override
    public boolean isFloatingButtonEnable() {
        return true;
    }
    private void initView() {
        initBar();
        initWebView();
        addPluginModule();
        initCustom();
    }

    /**
     * Shows the toolbar, resets the page body's top padding to 0 through JS, and sets the web
     * view's top margin from the toolbar height.
     */
    public void initBar() {
        toolbarLayout.setVisibility(View.VISIBLE);
        execJs("javascript:(function(){ document.body.style.paddingTop = '0px'})();");
        setWebviewMargin(getTopMargin());
    }

    public abstract void initCustom();

    private void initWebView() {
        mWebView.setWebViewListener(this);
        mWebView.setWebViewTitleListener(this);
        mWebView.addUrlOverrideInterceptor(this);
        // Nested scrolling follows isSupportNestedScroll, which is false unless a subclass
        // overrides it.
        mWebView.setNestedScrollingEnabled(isSupportNestedScroll());
        mWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // URLs that DomainUtil accepts keep their current visibility here.
        if (!DomainUtil.isMFWRequest(mWebView.getHybridUrl())) {
            // 外部站点链接直接显示
            mWebView.setVisibility(View.VISIBLE);
        }
        mWebView.setNeedEvent(true);
        // The video container is where the web view shows full-screen video; the rotation observer
        // acts only while isVideoFullScreen is true.
        ViewGroup viewGroup = findViewById(R.id.video_container);
        mWebView.attachVideoContainer(viewGroup);
        // preTriggerModel is not declared in this class; the same object is sent with the default
        // browser load event.
        mWebView.setPreTrigger(preTriggerModel);
        mWebView.setDefaultPageName(getPageName());
        mWebView.setWebChromeClientListener(new HybridWebChromeClient.WebChromeClientListener() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true makes this activity responsible for answering the callback, so
                // any older pending callback is answered with null before the new one is stored.
                if (mUploadMessages != null) {
                    mUploadMessages.onReceiveValue(null);
                    mUploadMessages = null;
                }
                mUploadMessages = filePathCallback;
                // The sheet is built anew for each request, so the listeners set below always
                // attach to the fresh instance; the static helpers reach the private dialog and
                // methods.
                initFileChooserDialogOf(BaseHybridWebActivity.this);
                // onActivityResult clears mUploadMessages before dismissing the sheet, so this
                // null answer only fires when the sheet is closed without a result.
                getFileChooserDialog(BaseHybridWebActivity.this).setOnDismissListener(new MfwBottomSheetListDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mUploadMessages != null) {
                            mUploadMessages.onReceiveValue(null);
                            mUploadMessages = null;
                        }
                    }
                });
                getFileChooserDialog(BaseHybridWebActivity.this).setOnItemClickListener(new MfwBottomSheetListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Position 0 is the camera and 1 the picker, matching the order of the
                        // labels added in initFileChooserDialog.
                        if (position == 0) {
                            takePhotoOf(BaseHybridWebActivity.this);
                        } else if (position == 1) {
                            try {
                                Intent intent = fileChooserParams.createIntent();
                                // In multiple-select mode the extra lets the picker return several
                                // items, which arrive as ClipData in onActivityResult.
                                if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                }
                                // Request code 34 routes the picker result to the first branch of
                                // onActivityResult.
                                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 34);
                            } catch (ActivityNotFoundException e) {
                                mUploadMessages.onReceiveValue(null);
                                mUploadMessages = null;
                            }
                        }

                    }
                });
                getFileChooserDialog(BaseHybridWebActivity.this).show();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                if (mUploadMessages != null) {
                    mUploadMessages.onReceiveValue(null);
                    mUploadMessages = null;
                }
                mUploadMessages = new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] uris) {
                        valueCallback.onReceiveValue(uris != null && uris.length > 0 ? uris[0] : null);
                    }
                };
                initFileChooserDialogOf(BaseHybridWebActivity.this);
                getFileChooserDialog(BaseHybridWebActivity.this).setOnDismissListener(new MfwBottomSheetListDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mUploadMessages != null) {
                            mUploadMessages.onReceiveValue(null);
                            mUploadMessages = null;
                        }
                    }
                });
                getFileChooserDialog(BaseHybridWebActivity.this).setOnItemClickListener(new MfwBottomSheetListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (position == 0) {
                            takePhotoOf(BaseHybridWebActivity.this);
                        } else if (1 == position) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                            // With no accept type given, the picker is limited to images;
                            // otherwise the page's accept type is used as the MIME type.
                            intent.setType(TextUtils.isEmpty(acceptType) ? "image/*" : acceptType);
                            try {
                                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 34);
                            } catch (ActivityNotFoundException e) {
                                if (mUploadMessages != null) {
                                    mUploadMessages.onReceiveValue(null);
                                    mUploadMessages = null;
                                }
                            }
                        }
                    }
                });
                getFileChooserDialog(BaseHybridWebActivity.this).show();

            }

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Leaving full screen releases any orientation the rotation observer forced, so
                // the activity follows its default orientation again.
                if (!fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                mWebView.requestFocus();
            }
        });
        // Remote debugging of web content is turned on only when CommonParamsGlobal.isDebug is
        // set.
        if (CommonParamsGlobal.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webErrorPage = findViewById(R.id.webErrorPage);
        // Tapping the error page hides it and reloads the current page.
        webErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetErrorPage();
                mWebView.reload();

            }
        });
    }

    @Override
    public String getPageName() {
        // Falls back to a fixed label when the title is null or empty.
        return StringUtil.isEmpty(mUrlTitle.getTitle()) ? "通用浏览器" : mUrlTitle.getTitle();
    }

    /**
     * Static helpers take the activity as an argument and forward to its private dialog and
     * methods for the anonymous listeners above.
     */
    public static MfwBottomSheetListDialog getFileChooserDialog(BaseHybridWebActivity activity) {
        return activity.fileChooserDialog;
    }

    public static void initFileChooserDialogOf(BaseHybridWebActivity activity) {
        activity.initFileChooserDialog();
    }


    public static void takePhotoOf(BaseHybridWebActivity activity) {
        activity.onTakePhotoClick();
    }

    private MfwBottomSheetListDialog fileChooserDialog;

    /**
     * The sheet shows two fixed labels, camera then album, whose order sets the positions handled
     * in onItemClick.
     */
    private void initFileChooserDialog() {
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("相机");
        dataList.add("相册");
        fileChooserDialog = new MfwBottomSheetListDialog(13, this);
        fileChooserDialog.refreshListData(dataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 34 is the picker result; 414 below is the camera result.
        if (requestCode == 34) {
            // With no pending callback there is nothing to answer, so only the sheet is closed.
            if (null == mUploadMessages) {
                if (fileChooserDialog != null && fileChooserDialog.isShowing()) {
                    fileChooserDialog.dismiss();
                }
                return;
            }
            Uri[] results = null;

            // Check that the response is a good one
            if (Activity.RESULT_OK == resultCode) {
                if (intent != null) {
                    // Multiple selections come as ClipData and are copied in order; otherwise a
                    // single getData Uri is used; a result that is not OK or has no data delivers
                    // null.
                    if (intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
                        ClipData clipData = intent.getClipData();
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0, count = clipData.getItemCount(); i < count; i++) {
                            results[i] = clipData.getItemAt(i).getUri();
                        }
                    } else if (intent.getData() != null) {
                        results = new Uri[]{intent.getData()};
                    }
                }
            }
            // Delivered once and cleared before dismissing, so the dismiss listener finds null and
            // sends no second answer.
            mUploadMessages.onReceiveValue(results);
            mUploadMessages = null;
            if (fileChooserDialog != null && fileChooserDialog.isShowing()) {
                fileChooserDialog.dismiss();
            }
        } else if (requestCode == 414) {
            if (null == mUploadMessages) {
                if (fileChooserDialog != null && fileChooserDialog.isShowing()) {
                    fileChooserDialog.dismiss();
                }
                return;
            }
            Uri[] results = null;

            // Check that the response is a good one
            if (Activity.RESULT_OK == resultCode) {
                // The photo is accepted only if a file exists at tempPath, and it is passed on as
                // a file Uri; otherwise null is delivered.
                File file = new File(tempPath);
                if (file.exists()) {
                    results = new Uri[]{Uri.fromFile(file)};
                }
            }
            mUploadMessages.onReceiveValue(results);
            mUploadMessages = null;
            if (fileChooserDialog != null && fileChooserDialog.isShowing()) {
                fileChooserDialog.dismiss();
            }
        }
    }


    @Override
    public boolean needPageEvent() {
        return false;
    }


    @Override
    public UrlOverrideModel shouldOverride(MfwHybridWebView view, UrlOverrideModel urlOverrideModel, String url, Uri uri) {
        doClickEvent(url);
        mUrlTitle.setCurUrl(url);

        boolean weixinTicket = uri.getScheme() != null && uri.getScheme().equals("weixin")
                && uri.getQueryParameter("ticket") != null;
        boolean workWeixin = uri.getHost() != null && uri.getHost().equals("work.weixin.qq.com");

        // Matching URLs are handed to an external app through ACTION_VIEW; a failed launch only
        // shows a toast.
        if (weixinTicket || workWeixin) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Exception ex) {
                MfwToastHelper.show("打开微信异常");
            }
            // Set whether or not the launch succeeded; any other URL gets the model back
            // unchanged.
            urlOverrideModel.shouldOverride = true;
        }
        return urlOverrideModel;
    }

    public abstract void onClickEvent(String url);


    @Override
    public void setNavigationBarDisplay(boolean display, int animate) {
        if (!display) {
            toolbarLayout.setVisibility(View.GONE);
            execJs("javascript:(function(){ document.body.style.paddingTop = '0px'})();");
            setWebviewMargin(0);

        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            execJs("javascript:(function(){ document.body.style.paddingTop = '0px'})();");
            setWebviewMargin(getTopMargin());
        }
    }

    /**
     * Runs script by loading a "javascript:" URL; does nothing while mWebView is null.
     */
    public void execJs(String js) {
        if (mWebView != null) {
            mWebView.loadUrl(js);
        }
    }

    @Override
    public void isBackClick(boolean canBack) {

    }

    @Override
    public void isLoadOtherSiteUrl(boolean loadOtherSite) {

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mWebView.getLayoutParams();
        AppBarLayout.LayoutParams barLayoutParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();

        layoutParams.setBehavior(null);
        mWebView.requestLayout();
        barLayoutParams.setScrollFlags(0);
        setAppbarDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                return false;
            }
        });
        if (isPageStartInitTopMargin()) {
            setWebviewMargin(getInitMargin());
        }

        // For other sites the toolbar is shown, except that with IS_DEBUG_URL a set
        // mDisableDefaultNav hides it and zeroes the margin; when loadOtherSite is false,
        // visibility is left as is.
        if (loadOtherSite) {
            if (AIChatXMConstant.IS_DEBUG_URL){
                if (mDisableDefaultNav) {
                    toolbarLayout.setVisibility(View.GONE);
                    setWebviewMargin(0);
                }else {
                    toolbarLayout.setVisibility(View.VISIBLE);
                }
            }else {
                toolbarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Status bar height plus the title bar height minus 2dp; e.g. 72 + 132 - 6 gives a margin of
     * 198 pixels when dip2px(2) is 6.
     */
    public int getInitMargin() {
        return StatusBarUtil.getStatusBarHeight() + (int) getResources().getDimension(R.dimen.common_title_height) - DimenUtils.dip2px(2);
    }

    @Override
    public void showLoadingView(String msg) {
        // An empty message shows the loading animation and a non-empty one dismisses it;
        // checkShowLoading passes "" to show it; nothing happens while finishing.
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(msg)) {
                dismissLoadingAnimation();
            } else {
                showLoadingAnimation();
            }
        }
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingAnimation();
    }

    @Override
    public void showOrHideFloatingButton(boolean show, int from) {
        // The floating button is shown or hidden only while this window has focus.
        if (hasWindowFocus()) {
            showOrHideFloatingAdsWithOffset(show, from);
        }
    }

    @Override
    public void gotoChatPage() {
        goToMainPage();
    }

    @Override
    public void onBackPressed() {
        // With the default false, back always goes to the web view's history; a subclass returning
        // true gets the normal activity back behavior.
        if (shouldCoverOnBackPressed()) {
            super.onBackPressed();
        } else {
            mWebView.goBack();
        }

    }

    public boolean shouldCoverOnBackPressed() {
        return false;
    }

    /**
     * 页面开始加载的时候，是否要进行下sethmargin的操作，接其他站点的时候，初始化默认margin
     */
    public boolean isPageStartInitTopMargin() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key event whose action is ACTION_UP is sent to onBackPressed and consumed;
        // all other events go to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the superclass tears down the activity.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onWebActivityPause();
        }
    }

    @Override
    public void onLoadStart(WebView view) {
        // Each page load reapplies mDisableDefaultNav so the toolbar stays hidden when disabled;
        // the progress bar stays hidden until onProgressChanged shows it.
        int visibility = mDisableDefaultNav ? View.GONE : View.VISIBLE;
        toolbarLayout.setVisibility(visibility);
        webViewProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish(WebView view, String url) {
        // Forwards to the onPageFinished hook, which does nothing here.
        onPageFinished();

    }

    public void onPageFinished() {
        //if app activity have load other function, override in subactivity
    }

    public void onReceivedError() {
        //if app activity have load other function, override in subactivity
    }

    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
        //webview无法访问网络时显示提示界面，用于反馈错误网页信息
        webViewProgressBar.setVisibility(View.GONE);
        // INVISIBLE keeps the web view's layout space while the error page covers it, then the
        // subclass hook runs.
        mWebView.setVisibility(View.INVISIBLE);
        webErrorPage.setVisibility(View.VISIBLE);
        MfwToastHelper.show("网络不给力~");
        this.onReceivedError();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Below 100 the bar is visible, at 100 or more it is hidden; e.g. 40 shows it at 40, 100
        // hides it.
        webViewProgressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            webViewProgressBar.setVisibility(View.GONE);
        } else {
            webViewProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void resetErrorPage() {
        webErrorPage.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }

    private void setAppbarDragCallback(AppBarLayout.Behavior.DragCallback dragCallback) {
        // Assumes the app bar sits in a CoordinatorLayout with an AppBarLayout.Behavior; if no
        // behavior is set, the callback is not applied.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(dragCallback);
        }
    }

    public void sendDefaultBrowserLoadEvent() {
        ClickEventController.sendDefaultBrowserLoadEvent(preTriggerModel, mUrlTitle.getUrl());
    }

    private void doClickEvent(String url) {
        onClickEvent(url);
        // trigger is not declared in this class; the event carries the start URL, the current URL,
        // the title and the new url.
        ClickEventController.sendDefaultBrowserClickEvent(trigger.clone(), mUrlTitle.getUrl(), mUrlTitle.getCurUrl(), mUrlTitle.getTitle(), url);
    }

    private int getTopMargin() {
        // Toolbar height minus 2dp; e.g. 150 pixels with dip2px(2) at 6 gives 144.
        return toolbarLayout.getHeight() - DimenUtils.dip2px(2);
    }

    public void setTitle(String title) {
        topicTitle.setText(title);

    }

    public void setWebviewMargin(int margin) {
        // Assumes the web view's layout params are MarginLayoutParams; setLayoutParams applies the
        // new top margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
        layoutParams.topMargin = margin;

        mWebView.setLayoutParams(layoutParams);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Checks both the hook and null because the observer exists only if the hook returned true
        // during onCreate.
        if (needRotationObserver()) {
            if (mRotationObserver != null) {
                mRotationObserver.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (needRotationObserver()) {
            if (mRotationObserver != null) {
                mRotationObserver.stop();
            }
        }
    }

    /**
     * A subclass layout must contain every id looked up in findView and initWebView.
     */
    public int getLayoutId() {
        return R.layout.layout_web_base_hybrid;
    }

    public void setCompatibleScrollChangeListener(ICompatibleScrollChangeListener listener) {
        mWebView.setCompatibleScrollChangeListener(listener);
    }


    /**
     * Used only for URLs isMFWRequest accepts: "?mfwDisableDefaultNav=1" hides the toolbar and
     * zeroes the margin, another number clears the flag, and a non-numeric value throws and is
     * caught, leaving the flag unchanged.
     */
    private void checkDisableDefaultNav(String url) {
        try {
            Uri uri = Uri.parse(url);
            boolean isMFWRequest = isMFWRequest(url);

            String queryParam = uri.getQueryParameter("mfwDisableDefaultNav");
            if (isMFWRequest && !TextUtils.isEmpty(queryParam)) {
                if (Integer.parseInt(queryParam) == 1) {
                    mDisableDefaultNav = true;
                } else {
                    mDisableDefaultNav = false;
                }
                if (mDisableDefaultNav) {
                    toolbarLayout.setVisibility(View.GONE);
                    setWebviewMargin(0);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * The query flags are read before loading so the toolbar and loading state are set before the
     * first page starts; an empty URL loads nothing.
     */
    private void loadUrl() {
        if (!TextUtils.isEmpty(mWebView.getHybridUrl())) {
            checkDisableDefaultNav(mWebView.getHybridUrl());
            checkShowLoading(mWebView.getHybridUrl());
            mWebView.setBaseInfo(mWebView.getHybridUrl());
            mWebView.loadUrl(mWebView.getHybridUrl());
        }
    }

    /**
     * Same checks as checkDisableDefaultNav, but only the value 1 acts, by showing the loading
     * view; nothing here hides it.
     */
    private void checkShowLoading(String url) {
        try {
            Uri uri = Uri.parse(url);
            boolean isMFWRequest = isMFWRequest(url);
            String queryParam = uri.getQueryParameter("mfwShowLoading");
            if (isMFWRequest && !TextUtils.isEmpty(queryParam)) {
                if (Integer.parseInt(queryParam) == 1) {
                    showLoadingView("");
                }
            }
        } catch (Exception e) {
        }

    }

    private boolean isMFWRequest(String url) {
        boolean isMFWRequest = DomainUtil.isMFWRequest(url);
        // With IS_DEBUG_URL every URL passes; otherwise DomainUtil decides.
        return AIChatXMConstant.IS_DEBUG_URL ? true : isMFWRequest;
    }

    private void onTakePhotoClick() {
        // The path is the sticker directory plus the current time in milliseconds and ".jpg", e.g.
        // 12345 gives "12345.jpg" in that directory; 414 is the request code matched in
        // onActivityResult.
        tempPath = StoragePaths.stickerDir + System.currentTimeMillis() + ".jpg";
        CameraPermissionUtils.requestCameraPermission(this, tempPath, 414);
    }
}
