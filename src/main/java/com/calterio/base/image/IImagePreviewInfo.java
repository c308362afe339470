package com.calterio.base.image;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * An item of an image preview: its small, preview and origin (or video) URLs, its bounds on screen and its video
 * details. ImpImagePreviewInfo and SimpleImagePreviewInfo implement it.
 */
public interface IImagePreviewInfo extends Parcelable {
    Rect getBounds();

    String getOImageOrVideoUrl();

    String getPreviewBImage();

    String getPreviewSImage();

    VideoEventBaseInfo getVideoEventInfo();

    float getVideoRatio();

    boolean isVideoItem();
}
