/*
 * Shows a full-screen custom view, typically video, inside a host container and forwards progress,
 * title and file-chooser events to optional listeners. attachVideoContainer must be called before
 * a video is shown, otherwise the custom view is refused at once. isVideoFullscreen links the
 * flow: onShowCustomView sets it, onHideCustomView clears it, and onBackPressed hides the view
 * while it is set. The WebChromeClientListener is told of each fullscreen change so the host can
 * adjust its own layout.
 */
package com.calterio.aichat.xm.common.hybrid.interaction;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calterio.aichat.xm.common.hybrid.listener.IWebViewListener;

public class HybridWebChromeClient extends WebChromeClient {
    /**
     * The view handed over by the WebView; null whenever no custom view is shown.
     */
    private FrameLayout videoViewContainer;
    /**
     * Kept so that hiding can tell the WebView its custom view was dismissed.
     */
    private CustomViewCallback videoViewCallback;
    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    /**
     * Host ViewGroup from attachVideoContainer; without it onShowCustomView declines every view.
     */
    private ViewGroup videoContainer;
    private ReceivedTitleListener receivedTitleListener;
    private WebChromeClientListener webChromeClientListener;
    private IWebViewListener webViewListener;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // With no attached container, or a view that is not a FrameLayout, nothing is shown and
        // the WebView is told at once that its custom view was dismissed.
        if (view instanceof FrameLayout && null != videoContainer) {
            FrameLayout frameLayout = (FrameLayout) view;
            // A video wants to be shown
            isVideoFullscreen = true;
            // We use the FrameLayout to show the video that the user wants to see
            this.videoViewContainer = frameLayout;
            this.videoViewContainer.setVisibility(View.VISIBLE);
            this.videoViewCallback = callback;
            // Add the frame layout to the video container
            videoContainer.addView(videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoContainer.setVisibility(View.VISIBLE);
            if(webChromeClientListener != null){
                webChromeClientListener.toggledFullscreen(true);
            }
        } else if (callback != null) {
            callback.onCustomViewHidden();
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback){
        // The requested orientation is ignored; this overload behaves exactly like the
        // two-argument one.
        onShowCustomView(view, callback);
    }


    @Override
    public void onHideCustomView() {
        // This method is also called on back key press (from this class' onBackPressed() method).
        if (isVideoFullscreen && null != videoContainer) {
            videoViewContainer.setVisibility(View.GONE);
            // The view must leave its parent here, because adding a View that still has a parent
            // throws IllegalStateException on the next show.
            videoContainer.removeView(videoViewContainer);
            videoContainer.setVisibility(View.GONE);
            isVideoFullscreen = false;
            videoViewContainer = null;
            if (videoViewCallback != null) {
                // Called after the views are detached, so the WebView learns of the dismissal only
                // once the layout is restored.
                videoViewCallback.onCustomViewHidden();
            }
            if(webChromeClientListener != null){
                webChromeClientListener.toggledFullscreen(false);
            }
        }
    }



    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(webViewListener!=null){
            webViewListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (null != webChromeClientListener) {
            // The listener's answer tells the WebView whether the chooser is handled; the base
            // implementation returns false.
            return webChromeClientListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (null != webChromeClientListener) {
            // The capture argument is dropped; only the upload callback and accept type reach the
            // listener.
            webChromeClientListener.openFileChooser(uploadFile, acceptType);
        }
    }

    /**
     * Not an override; it forwards with a null accept type.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        if (null != webChromeClientListener) {
            webChromeClientListener.openFileChooser(uploadFile, null);
        }
    }

    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        if (null != webChromeClientListener) {
            webChromeClientListener.openFileChooser(uploadFile, acceptType);
        }
    }

    /**
     * Host hooks for file choosing and fullscreen changes; any may be absent, in which case events
     * are ignored.
     */
    public interface WebChromeClientListener {
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);

        void toggledFullscreen(boolean fullscreen);
    }

    public interface ReceivedTitleListener {
        void setTitle(WebView view, String title);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (receivedTitleListener != null) {
            receivedTitleListener.setTitle(view, title);
        }
    }

    public void setReceivedTitleListener(ReceivedTitleListener receivedTitleListener) {
        this.receivedTitleListener = receivedTitleListener;
    }

    public void setWebChromeClientListener(WebChromeClientListener webChromeClientListener) {
        this.webChromeClientListener = webChromeClientListener;
    }

    public void setWebViewListener(IWebViewListener webViewListener){
        this.webViewListener = webViewListener;
    }

    // ==== video =======

    public void attachVideoContainer(ViewGroup videoContainer) {
        this.videoContainer = videoContainer;
    }

    public boolean isVideoFullScreen() {
        return isVideoFullscreen;
    }

    /**
     * Returns true when the back press was used to leave full screen, so the caller should not
     * navigate back as well.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
