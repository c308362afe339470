/*
 * Holds two URL-and-title pairs for a web page, one in mUrl/mTitle and one in curUrl/curTitle. All
 * four start as empty strings, and each setter stores its value as given, null included.
 */
package com.calterio.aichat.xm.common.hybrid.widget;

public class UrlTitleForWebView {
    private String mUrl = "";
    private String mTitle = "";
    private String curUrl = "";
    private String curTitle = "";

    public String getCurTitle() {
        return curTitle;
    }

    public String getCurUrl() {
        return curUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setCurTitle(String curTitle) {
        this.curTitle = curTitle;
    }

    public void setCurUrl(String curUrl) {
        this.curUrl = curUrl;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
