/*
 * String keys and values shared by the hybrid layer: callback type names, module and config keys,
 * web storage directory names and a page label. Interface fields are implicitly public static
 * final constants.
 */
package com.calterio.aichat.xm.common.hybrid.config;

public interface HybridConstant {
    String VALUE_FUNCTION = "function";
    String TYPE_JSFUNCTION = "jsfunction";
    String TYPE_CALLBACK = "callback";
    String TYPE_NONE = "none";
    String TYPE_DELEGATE = "delegate";
    String MODULE_CORE = "core";
    String KEY_FUNCTIONS = "functions";
    String KEY_METHODS = "methods";
    String KEY_CALLBACK_TYPE = "callback_type";
    String KEY_SYNC_RETURN = "sync_return";

    String APP_CACHE_DIR = "appcache";
    String DATABASE_DIR = "databases";
    String GEO_LOCATION_DIR = "geolocation";

    String PAGE_COMMON_BROWSER = "通用浏览器";

}
