/*
 * Long-press handler for a hybrid WebView that offers to save a pressed image. Unknown targets and
 * text fields return false so default handling continues. Image hits open a one-item popup;
 * choosing the item downloads the image URL and saves the bitmap through ImageGallerySaver. Every
 * other hit type is consumed by returning true.
 */
package com.calterio.aichat.xm.common.base.web.impl.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.view.MfwChoosePopupWin;
import com.calterio.web.image.BitmapRequestController;

import app.util.ImageGallerySaver;
import util.PageEventReporter;

public class DefaultOnLongClickListener implements View.OnLongClickListener {

    /**
     * WebView whose hit-test result is read on each long press; the static getWebView exposes it
     * to the inner callbacks.
     */
    private MfwHybridWebView mWebView;

    public DefaultOnLongClickListener(MfwHybridWebView webView) {
        this.mWebView = webView;
    }

    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult result = mWebView.getHitTestResult();
        // A null hit-test result falls through to the final return false.
        if (null != result) {
            int type = result.getType();
            // Returning false leaves the press to default handling, for example text selection
            // inside an input field.
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                // 未知了类型
                return false;
            }
            if (type == WebView.HitTestResult.EDIT_TEXT_TYPE)
                // 输入框类型
                return false;
            // 图片类型
            if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                    || type == WebView.HitTestResult.IMAGE_TYPE) {
                // Per-WebView switch; when it is set, image presses get default handling instead
                // of the popup.
                if (mWebView.isDisableLongClickDownloadImg()) {
                    return false;
                }

                // 获取图片Url
                String extra = result.getExtra();
                // An image hit with an empty URL shows no popup but still returns true, consuming
                // the press.
                if (!TextUtils.isEmpty(extra)) {
                    MfwChoosePopupWin choosePhotoPopupWin = new MfwChoosePopupWin(mWebView.getContext());
                    // The popup has one item, so onItemChoose ignores position and content.
                    choosePhotoPopupWin.init(new String[]{"保存图片"});
                    choosePhotoPopupWin
                            .setOnItemChooseListener(new MfwChoosePopupWin.OnItemChooseListener() {
                                @Override
                                public void onItemChoose(int position, String content) {
                                    // extra is the image URL from the hit test. It is both
                                    // downloaded and passed through fileNameFromUrl to name the
                                    // saved file. onFailed does nothing.
                                    new BitmapRequestController(extra, new BitmapRequestController.BitmapRequestListener() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            ImageGallerySaver
                                                    .saveBitmapToFile(
                                                            getWebView(DefaultOnLongClickListener.this).getContext(),
                                                            bitmap,
                                                            PageEventReporter.fileNameFromUrl(extra),
                                                            true, null);
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    }).requestHttp();
                                }
                            });
                    choosePhotoPopupWin.show(mWebView);
                }
                return true;
            } else {
                // Other hit types, such as plain links (SRC_ANCHOR_TYPE), return true, so the
                // press is consumed.
                return true;
            }
        }
        return false;
    }

    /**
     * Static accessor for the private field, used by the anonymous bitmap callback above.
     */
    public static MfwHybridWebView getWebView(DefaultOnLongClickListener listener) {
        return listener.mWebView;
    }
}
