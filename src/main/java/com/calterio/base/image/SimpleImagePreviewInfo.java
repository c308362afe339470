/*
 * Minimal preview item with only a small and a preview-size image, filled through chained setters
 * and parceled as those two strings. Every other preview property returns a fixed value: no
 * bounds, no original address, no video event data, not a video, and a ratio of 0.
 */
package com.calterio.base.image;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class SimpleImagePreviewInfo implements IImagePreviewInfo {

    private String sImage;
    private String bImage;

    public SimpleImagePreviewInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two image strings are written, in the order the Parcel constructor reads them
        // back; the fixed getters need no stored state.
        dest.writeString(this.sImage);
        dest.writeString(this.bImage);
    }

    public static final Parcelable.Creator<SimpleImagePreviewInfo> CREATOR = new Parcelable.Creator<SimpleImagePreviewInfo>() {
        @Override
        public SimpleImagePreviewInfo createFromParcel(Parcel source) {
            return new SimpleImagePreviewInfo(source);
        }

        @Override
        public SimpleImagePreviewInfo[] newArray(int size) {
            return new SimpleImagePreviewInfo[size];
        }
    };

    public SimpleImagePreviewInfo(Parcel in) {
        this.sImage = in.readString();
        this.bImage = in.readString();
    }

    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public String getOImageOrVideoUrl() {
        return null;
    }

    @Override
    public String getPreviewBImage() {
        return this.bImage;
    }

    @Override
    public String getPreviewSImage() {
        return this.sImage;
    }

    @Override
    public VideoEventBaseInfo getVideoEventInfo() {
        return null;
    }

    @Override
    public boolean isVideoItem() {
        return false;
    }

    @Override
    public float getVideoRatio() {
        // Zero rather than a real ratio, which matches isVideoItem always being false here.
        return 0;
    }

    /**
     * Returns this so calls can chain, as in new
     * SimpleImagePreviewInfo().setSImage(a).setBImage(b).
     */
    public SimpleImagePreviewInfo setBImage(String bImage) {
        this.bImage = bImage;
        return this;
    }

    public SimpleImagePreviewInfo setSImage(String sImage) {
        this.sImage = sImage;
        return this;
    }
}
