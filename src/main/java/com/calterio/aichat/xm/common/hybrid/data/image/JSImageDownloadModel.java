/*
 * Carries one image url, read back through getImageUrl.
 */
package com.calterio.aichat.xm.common.hybrid.data.image;

public class JSImageDownloadModel {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
