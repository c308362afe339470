/*
 * Applies restrictive WebView settings: hardenWebView reads the view's WebSettings once and passes
 * them through helpers that turn off file, content and geolocation access, block mixed content and
 * remove three named JavaScript interfaces.
 */
package app.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHardener {

    /**
     * NEVER: 严格禁止，默认值
     * ALWAYS: 永远允许。
     * COMPATIBILITY MODE: 允许 https 内加载 http 中图片视频等内容，但不允许脚本等可执行内容
     */
    public static void restrictMixedContent(WebSettings settings) {
        // NEVER_ALLOW means an https page loads no http subresources at all, not even images or
        // video.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static void removeJsBridges(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void keepDefaults(WebSettings settings) {
    }

    public static void disableFileAccess(WebSettings settings) {
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // Universal access would let file-URL scripts read any origin, so it is cleared together
        // with the two file flags above.
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void disableGeolocation(WebSettings settings) {
        settings.setGeolocationEnabled(false);
    }

    public static void disableContentAccess(WebSettings settings) {
        settings.setAllowContentAccess(false);
    }

    public static void hardenWebView(WebView webView) {
        WebSettings settings = webView.getSettings();

        disableFileAccess(settings);
        removeJsBridges(webView);
        keepDefaults(settings);
        disableGeolocation(settings);
        restrictMixedContent(settings);
        disableContentAccess(settings);
    }
}
