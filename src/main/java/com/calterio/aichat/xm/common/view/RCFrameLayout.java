/*
 * FrameLayout that cuts its corners using RCHelper. Content is first painted into a saved layer.
 * RCHelper then erases the corner regions, and restore composites what is left onto the parent.
 * The isExecuteDrawFun flag coordinates draw and dispatchDraw so that only one layer is opened per
 * frame.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 支持四个角的圆角/圆弧控制, 支持内弧/外弧
 * <pre>
 * {@code
 * 提供的参数属性详细如下:
 * <com.calterio.aichat.xm.common.view.RCFrameLayout
 *                  android:layout_width="match_parent"
 *                  android:layout_height="match_parent"
 *                  mfw:layout_radius="10dp"
 *                  mfw:layout_inward="false"
 *                  mfw:topLeft_radius="100px"
 *                  mfw:topRight_radius="100px"
 *                  mfw:bottomLeft_radius="100px"
 *                  mfw:bottomRight_radius="100px"
 * />
 * }
 * </pre>
 */
public class RCFrameLayout extends FrameLayout {

    private Paint imagePaint;
    /**
     * True only between draw's saveLayer and the nested dispatchDraw call that clears it.
     */
    private boolean isExecuteDrawFun = false;
    private RCHelper mRCHelper = new RCHelper();

    public RCFrameLayout(Context context) {
        this(context, null);
    }

    public RCFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    /**
     * All constructors pass defaultRadius 0, so corners come only from XML attributes or
     * setRadius.
     */
    public RCFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, float defaultRadius) {
        super(context, attrs, defStyleAttr);
        mRCHelper.initHelper(context, attrs, defaultRadius);
        imagePaint = new Paint();
        // No transfer mode on the layer paint; only RCHelper's paint erases pixels.
        imagePaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Nested inside draw, whose layer already covers this view, so children are drawn without
        // a second layer.
        if (isExecuteDrawFun) {
            isExecuteDrawFun = false;
            super.dispatchDraw(canvas);
        } else {
            // dispatchDraw was entered directly, so this branch opens its own layer sized to the
            // canvas and clips the children.
            canvas.saveLayer(
                    new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                    imagePaint,
                    Canvas.ALL_SAVE_FLAG
            );
            super.dispatchDraw(canvas);
            mRCHelper.onClipDraw(canvas, getWidth(), getHeight());
            canvas.restore();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Must be set before super.draw, which calls dispatchDraw during its own work.
        isExecuteDrawFun = true;
        canvas.saveLayer(
                new RectF(0, 0, getWidth(), getHeight()),
                imagePaint,
                Canvas.ALL_SAVE_FLAG
        );
        super.draw(canvas);
        mRCHelper.onClipDraw(canvas, getWidth(), getHeight());
        // Pairs with saveLayer above; the layer is composited back after the corners are erased.
        canvas.restore();
    }

    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        mRCHelper.setRadius(topLeft, topRight, bottomLeft, bottomRight);
        // Values are truncated to whole pixels by RCHelper; invalidate makes the next frame use
        // them.
        invalidate();
    }
}
