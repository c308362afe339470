/*
 * Handles the page's downloadImage call by saving the image at the given URL into the app's
 * sticker storage and showing a toast with the outcome. onJSCall parses the JSON into a
 * JSImageDownloadModel and dispatches only that method name; other names are ignored, and null is
 * always returned. A list of URLs currently downloading, guarded by the module's monitor, stops
 * the same URL from being saved twice at once.
 */
package com.calterio.aichat.xm.common.hybrid.business.plugin;

import android.webkit.WebView;

import appcontext.AppContextHolder;

import com.google.gson.JsonObject;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule;
import com.calterio.aichat.xm.common.hybrid.data.image.JSImageDownloadModel;
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper;
import com.calterio.base.toast.MfwToast;
import com.calterio.web.image.BitmapRequestController;

import app.util.StringUtils;

import storage.StoragePaths;

import java.util.ArrayList;
import java.util.List;

@JSCallModule(name = "image")
public class JSModuleImage extends JSPluginModule {
    private static final String DOWNLOAD_IMAGE = "downloadImage";
    private static final String SHOW_IMAGE_WITH_CALLBACK = "showImagesWithCallback";
    private static final String SHOW_IMAGE = "showImages";
    private JSCallbackModel indexChangeCallback;
    private List<String> imageDownloadingSign;

    public JSModuleImage(WebView webView) {
        super(webView);
    }

    @Override
    public String onJSCall(String method, JsonObject jsonObject, JSCallbackModel callbackModel) {
        if (DOWNLOAD_IMAGE.equals(method)) {
            JSImageDownloadModel imageDownloadModel = HybridWebHelper.generateParamData(jsonObject, JSImageDownloadModel.class);
            downloadImage(imageDownloadModel);
        }
        return null;
    }

    @JSCallMethod(method = DOWNLOAD_IMAGE)
    private void downloadImage(JSImageDownloadModel downloadModel) {
        // A missing model, an empty URL or an absent WebView ends the call silently, with no
        // toast.
        String imageUrl = downloadModel != null ? downloadModel.getImageUrl() : null;
        if (StringUtils.isEmptyOrNull(imageUrl) || mWebView == null) {
            return;
        }
        // The check and the add happen under one lock, so two concurrent calls for the same URL
        // start only one download. The URL is freed in the completion callback, so it can be saved
        // again afterwards.
        synchronized (this) {
            if (null == imageDownloadingSign) {
                imageDownloadingSign = new ArrayList<>();
            }
            //防止重复下载
            if (imageDownloadingSign.contains(imageUrl)) {
                return;
            }
            imageDownloadingSign.add(imageUrl);
        }
        String url = imageUrl;
        // The result toast is posted to the WebView's thread; if the WebView is gone by then, the
        // URL is still freed but no toast appears.
        BitmapRequestController.saveImageToDisc(AppContextHolder.getContext(), StoragePaths.getStickerDir(AppContextHolder.getContext()), imageUrl,
                isSuccess -> {
                    synchronized (this) {
                        imageDownloadingSign.remove(url);
                    }
                    if (null != mWebView) {
                        mWebView.post(() -> MfwToast.showMessage(isSuccess ? "保存成功，请到相册中查看。" : "保存失败"));
                    }
                }, null);
    }

    @Override
    public void release() {
        super.release();
    }
}
