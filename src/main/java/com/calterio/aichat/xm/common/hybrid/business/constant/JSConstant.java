/*
 * Holds module name strings for the hybrid bridge; JSModule adds the hybrid name, and JSBundleKey
 * declares no constants.
 */
package com.calterio.aichat.xm.common.hybrid.business.constant;

public class JSConstant {
    public static final String MODULE_LOCATION = "location";
    public static final String MODULE_LOGIN = "login";
    public static final String MODULE_WEBVIEW = "webview";
    public static final String MODULE_IMAGE = "image";
    public static final String MODULE_DEVICE = "device";

    public interface JSModule {
        String MODULE_HYBRID = "hybrid";
    }

    public interface JSBundleKey {}
}
