/*
 * Computes and paints rounded or notched corners for the RC layouts. initHelper reads four radii
 * and inward flags from XML or a default and builds a DST_OUT paint. onClipDraw runs after content
 * is drawn into a saved layer and erases a corner shape at each corner whose radius is above zero;
 * those pixels turn transparent when the layer is restored. Outward corners erase the area outside
 * a quarter circle, giving a rounded corner; inward corners erase a quarter disk centred on the
 * corner, giving a concave notch.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.calterio.aichat.xm.common.R;
import app.util.DimenUtils;

public class RCHelper {
    /**
     * View size from the latest onClipDraw call; the corner paths read it.
     */
    private int width;
    private int height;
    /**
     * True makes that corner a concave notch instead of a rounded corner.
     */
    private boolean isTopLeftInward;
    private boolean isTopRightInward;
    private boolean isBottomLeftInward;
    private boolean isBottomRightInward;

    /**
     * Radii in pixels; a corner with zero or less is left untouched.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    /**
     * Created in initHelper, so initHelper must run before onClipDraw.
     */
    private Paint roundPaint;

    //xml属性layout_inward作为各个角内弧/外弧的默认值，各角的二级参数可单独覆盖该值
    public void initHelper(Context context, AttributeSet attrs, float defaultRadius) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout);
            // Per corner, its own radius attribute wins, then layout_radius, then
            // DimenUtils.dip2px(defaultRadius). getDimensionPixelOffset truncates fractional
            // pixels.
            int layoutRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_layout_radius, DimenUtils.dip2px(defaultRadius));
            boolean isInward = typedArray.getBoolean(R.styleable.RoundRectLayout_layout_inward, false);
            topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_topLeft_radius, layoutRadius);
            topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_topRight_radius, layoutRadius);
            bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_bottomLeft_radius, layoutRadius);
            bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_bottomRight_radius, layoutRadius);

            isTopLeftInward = typedArray.getBoolean(R.styleable.RoundRectLayout_topLeft_inward, isInward);
            isTopRightInward = typedArray.getBoolean(R.styleable.RoundRectLayout_topRight_inward, isInward);
            isBottomLeftInward = typedArray.getBoolean(R.styleable.RoundRectLayout_bottomLeft_inward, isInward);
            isBottomRightInward = typedArray.getBoolean(R.styleable.RoundRectLayout_bottomRight_inward, isInward);
            // Must come after the last attribute read.
            typedArray.recycle();
        } else {
            // Without XML attributes, all four corners share the default radius and are rounded
            // outward.
            int px = DimenUtils.dip2px(defaultRadius);
            topLeftRadius = px;
            topRightRadius = px;
            bottomLeftRadius = px;
            bottomRightRadius = px;

            isTopLeftInward = false;
            isTopRightInward = false;
            isBottomLeftInward = false;
            isBottomRightInward = false;
        }

        roundPaint = new Paint();
        roundPaint.setColor(0xffffffff);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears destination pixels wherever the path is filled, so the colour only needs
        // to be opaque.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void onClipDraw(Canvas canvas, int width, int height) {
        this.width = width;
        this.height = height;
        // Each corner erases a region of its own, so the order of the four calls does not change
        // the result.
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
    }

    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // The casts truncate toward zero, e.g. 10.7 becomes 10.
        topLeftRadius = (int) topLeft;
        topRightRadius = (int) topRight;
        bottomLeftRadius = (int) bottomLeft;
        bottomRightRadius = (int) bottomRight;
    }

    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            Path bottomLeftPath = new Path();
            // The path runs from (0, h-r) down to the corner and across to (r, h); the arc then
            // returns to the start, closing the region to erase.
            bottomLeftPath.moveTo(0, height - bottomLeftRadius);
            bottomLeftPath.lineTo(0, height);
            bottomLeftPath.lineTo(bottomLeftRadius, height);
            if (isBottomLeftInward) {
                // Inward: the oval is centred on the corner (0, h). The arc goes from angle 0 at
                // (r, h), sweeping -90 to (0, h-r), so the quarter disk at the corner is erased.
                bottomLeftPath.arcTo(new RectF(-bottomLeftRadius, height - bottomLeftRadius, bottomLeftRadius, height + bottomLeftRadius), 0, -90);
            } else {
                // Outward: the oval is centred at (r, h-r). The arc goes from 90 at (r, h) to 180
                // at (0, h-r), erasing only the sliver outside the curve.
                bottomLeftPath.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            }
            bottomLeftPath.close();
            canvas.drawPath(bottomLeftPath, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            Path bottomRightPath = new Path();
            bottomRightPath.moveTo(width - bottomRightRadius, height);
            bottomRightPath.lineTo(width, height);
            bottomRightPath.lineTo(width, height - bottomRightRadius);
            if (isBottomRightInward) {
                // Inward: the oval is centred at (w, h). The arc goes from -90 at (w, h-r) to -180
                // at (w-r, h), which is the path's starting point.
                bottomRightPath.arcTo(new RectF(width - bottomRightRadius, height - bottomRightRadius, width + bottomRightRadius, height + bottomRightRadius), -90, -90);
            } else {
                // Outward: the oval is centred at (w-r, h-r). The arc goes from 0 at (w, h-r) to
                // 90 at (w-r, h).
                bottomRightPath.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            }
            bottomRightPath.close();
            canvas.drawPath(bottomRightPath, roundPaint);
        }
    }

    private void drawTopLeft(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path topLeftPath = new Path();
            // With r = 20, the outward shape is the 20x20 corner square minus a quarter disk
            // centred at (20, 20), about 86 px² erased. Inward erases the quarter disk centred at
            // (0, 0), about 314 px².
            topLeftPath.moveTo(0, topLeftRadius);
            topLeftPath.lineTo(0, 0);
            topLeftPath.lineTo(topLeftRadius, 0);
            if (isTopLeftInward) {
                topLeftPath.arcTo(new RectF(-topLeftRadius, -topLeftRadius, topLeftRadius, topLeftRadius), 0, 90);
            } else {
                topLeftPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            }
            topLeftPath.close();
            canvas.drawPath(topLeftPath, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            Path topRightPath = new Path();
            topRightPath.moveTo(width - topRightRadius, 0);
            topRightPath.lineTo(width, 0);
            topRightPath.lineTo(width, topRightRadius);
            if (isTopRightInward) {
                // Inward: the oval is centred at (w, 0). The arc goes from 90 at (w, r) to 180 at
                // (w-r, 0). Outward, the oval is centred at (w-r, r) and the arc sweeps from 0 to
                // -90.
                topRightPath.arcTo(new RectF(width - topRightRadius, -topRightRadius, width + topRightRadius, topRightRadius), 90, 90);
            } else {
                topRightPath.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            }
            topRightPath.close();
            canvas.drawPath(topRightPath, roundPaint);
        }
    }
}
