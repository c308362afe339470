/*
 * Checks the hybrid web setup. After initWebImpl, HybridConfig holds DefaultWebViewImpl as the web
 * view implementation, and a new MfwHybridWebView uses it with script access from file URLs turned
 * off. The test then calls the JavaScript bridge registered under HybridConfig.SDK_NATIVE_FUNCTION
 * the way a page's SDK would. It checks which native modules the bridge reports and one method's
 * flags.
 */
package com.calterio.aichat.xm.common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.xm.common.base.web.impl.DefaultWebViewImpl;
import com.calterio.aichat.xm.common.base.web.impl.WebViewInitial;
import com.calterio.aichat.xm.common.hybrid.config.HybridConfig;
import com.calterio.aichat.xm.common.hybrid.interaction.HybridJSBridge;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class HybridWebTest {

    @Test
    public void initWebImplRegistersThePluginsAndTheWebViewImpl() {
        // This runs first, so the web view built below finds its implementation already set in
        // HybridConfig.
        WebViewInitial.initWebImpl();
        assertSame(DefaultWebViewImpl.class, HybridConfig.getWebViewImpl());

        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        MfwHybridWebView webView = new MfwHybridWebView(host);
        assertTrue(webView.getDefaultImpl() instanceof DefaultWebViewImpl);
        // Script in a file page reaches no other file and no other origin.
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());

        // A page asks which native modules there are, as its SDK does on load.
        HybridJSBridge bridge = (HybridJSBridge) shadowOf(webView).getJavascriptInterface(HybridConfig.SDK_NATIVE_FUNCTION);
        JsonObject apis = JsonParser.parseString(bridge.JSCallNative(
                "{\"module\":\"core\",\"method\":\"checkNativeAPIs\",\"params\":{}}")).getAsJsonObject();
        // The reply's top-level keys are the module names; comparing them as a set ignores order
        // but requires exactly these eight and no others.
        assertEquals(new HashSet<>(Arrays.asList("core", "webview", "login", "device", "location", "image", "asr", "tts")),
                apis.keySet());
        JsonObject hasLoggedIn = apis.getAsJsonObject("login").getAsJsonObject("methods").getAsJsonObject("hasLoggedIn");
        // The login module's hasLoggedIn method is listed with sync_return set to 1.
        assertEquals(1, hasLoggedIn.get("sync_return").getAsInt());
    }
}
