package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

/**
 * Plain stand-in for the HMS ML frame (not served): a picture handed to an analyzer.
 */
public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }

    public Bitmap getPreviewBitmap() {
        return bitmap;
    }
}
