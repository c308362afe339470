// Plain stand-in for the vivo push SDK (com.vivo.push, not served): a clicked notification; the app
// reads only its skip content (the payload JSON).
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String skipContent;

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }
}
