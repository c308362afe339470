/*
 * Describes one app that may be launched from a link: its app code (used as the package name), its
 * display name and its URL scheme. Gson maps the JSON keys app_code, app_name and scheme onto
 * these fields, and JumpToApp matches on the scheme and checks the package.
 */
package com.calterio.aichat.xm.common.router.jump;

import com.google.gson.annotations.SerializedName;

public class InvokableApp {

    /**
     * app_code
     */

    @SerializedName("app_code")
    private String appCode;
    /**
     * app_name
     */

    @SerializedName("app_name")
    private String appName;
    /**
     * scheme
     */

    @SerializedName("scheme")
    private String scheme;

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getScheme() {
        return scheme;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
