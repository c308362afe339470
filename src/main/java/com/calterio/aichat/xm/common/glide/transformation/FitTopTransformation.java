package com.calterio.aichat.xm.common.glide.transformation;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the top-left outWidth x outHeight region of the source (at most the source's size) without scaling, so the image's top
 * edge stays in view.
 */
public class FitTopTransformation extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.transformations.FitTopTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return Bitmap.createBitmap(bitmap, 0, 0, Math.min(outWidth, bitmap.getWidth()),
                Math.min(outHeight, bitmap.getHeight()));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every instance writes the same fixed ID, so all share one disk cache key.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitTopTransformation;
    }

    @Override
    public int hashCode() {
        // All instances are equal, so they must share one hash code.
        return -388074545;
    }
}
