/*
 * Static setup with no state of its own. It registers seven JS bridge plugin classes with
 * HybridConfig, then sets DefaultWebViewImpl as the default WebView implementation.
 */
package com.calterio.aichat.xm.common.base.web.impl;

import com.calterio.aichat.xm.common.hybrid.business.plugin.JSModuleAsr;
import com.calterio.aichat.xm.common.hybrid.business.plugin.JSModuleImage;
import com.calterio.aichat.xm.common.hybrid.business.plugin.JSModuleTss;
import com.calterio.aichat.xm.common.hybrid.business.plugin.JSModuleWebView;
import com.calterio.aichat.xm.common.hybrid.business.plugin.JsModuleDevice;
import com.calterio.aichat.xm.common.hybrid.business.plugin.JsModuleLocation;
import com.calterio.aichat.xm.common.hybrid.business.plugin.JsModuleLogin;
import com.calterio.aichat.xm.common.hybrid.config.HybridConfig;

public class WebViewInitial {
    /**
     * A new bridge module needs its own initPlugin call here.
     */
    public static void initWebImpl() {
        HybridConfig.initPlugin(JSModuleWebView.class);
        HybridConfig.initPlugin(JsModuleLogin.class);
        HybridConfig.initPlugin(JsModuleDevice.class);
        HybridConfig.initPlugin(JsModuleLocation.class);
        HybridConfig.initPlugin(JSModuleImage.class);
        HybridConfig.initPlugin(JSModuleAsr.class);
        HybridConfig.initPlugin(JSModuleTss.class);
        /** webview的默认实现 */
        HybridConfig.initWebViewImpl(DefaultWebViewImpl.class);
    }
}
