/*
 * A Glide bitmap transformation that copies the image into a pooled bitmap of the same size and
 * strokes a border over its outer edges. Glide identifies it by the class ID plus width and color:
 * updateDiskCacheKey, equals and hashCode all use these values, so instances with equal values
 * share cached results.
 */
package com.calterio.aichat.xm.common.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws a rectangular border of borderWidth px in borderColor on top of the image's edges; the
 * image keeps its size.
 */
public class BorderTransformation extends BitmapTransformation {

    private static final String ID = "com.calterio.aichat.xm.common.glide.transformation.BorderTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int borderWidth;
    private final int borderColor;

    public BorderTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig() can return null; ARGB_8888 is used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // outWidth and outHeight are not used; the result always keeps the source's size.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // The stroke is centred on the rectangle, so it is inset by half its width to stay inside.
        float inset = borderWidth / 2f;
        canvas.drawRect(inset, inset, result.getWidth() - inset, result.getHeight() - inset, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes hold the two 4-byte ints, width first, so a change to either one changes the
        // disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderTransformation
                && ((BorderTransformation) o).borderWidth == borderWidth
                && ((BorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built only from the fields that equals compares, so equal instances hash alike.
        return ID.hashCode() + borderWidth * 1000 + borderColor;
    }
}
