/*
 * Holds the URL that showLogin loads when the success callback returns false.
 */
package com.calterio.aichat.xm.common.hybrid.data.login;

public class JSLoginModel {
    private String successCallback;

    public String getSuccessCallback() {
        return successCallback;
    }
}
