/*
 * Holds the URL of a page to open, which is null when not supplied.
 */
package com.calterio.aichat.xm.common.hybrid.data.ui;

public class JSOpenNewPageModel {

    private String url;

    public String getUrl(){
        return url;
    }
}
