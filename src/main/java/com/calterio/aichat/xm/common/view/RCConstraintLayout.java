/*
 * ConstraintLayout whose four corners are shaped by RCHelper. Drawing goes into an offscreen
 * layer: content is drawn, RCHelper erases the corner shapes, and restoring the layer composites
 * the result. draw and dispatchDraw share the isExecuteDrawFun flag, so the corners are processed
 * once per frame whichever method the framework enters first.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 支持四个角的圆角/圆弧控制, 支持内弧/外弧
 * <pre>
 * {@code
 * 提供的参数属性详细如下:
 * <com.calterio.aichat.xm.common.view.RCConstraintLayout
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
public class RCConstraintLayout extends ConstraintLayout {

    private Paint imagePaint;
    /**
     * Set by draw just before super.draw, which calls dispatchDraw; dispatchDraw clears it and
     * skips its own layer.
     */
    private boolean isExecuteDrawFun = false;
    private RCHelper mRCHelper = new RCHelper();

    public RCConstraintLayout(Context context) {
        this(context, null);
    }

    public RCConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public RCConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defaultRadius is the fallback radius given to RCHelper. The shorter constructors pass 0, so
     * corners then come only from XML attributes or setRadius.
     */
    public RCConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, float defaultRadius) {
        super(context, attrs, defStyleAttr);
        mRCHelper.initHelper(context, attrs, defaultRadius);
        imagePaint = new Paint();
        // Plain paint for saveLayer, so the layer is composited back as drawn apart from the
        // erased corners.
        imagePaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Reached from draw: the outer layer is already open, so children draw straight into it.
        if (isExecuteDrawFun) {
            isExecuteDrawFun = false;
            super.dispatchDraw(canvas);
        } else {
            // Reached without draw, for example when draw is skipped for this group; this branch
            // opens its own layer so the children are still clipped.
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
        isExecuteDrawFun = true;
        // Background, content and children all land in this one layer before the corners are
        // erased, so the background is shaped too.
        canvas.saveLayer(
                new RectF(0, 0, getWidth(), getHeight()),
                imagePaint,
                Canvas.ALL_SAVE_FLAG
        );
        super.draw(canvas);
        mRCHelper.onClipDraw(canvas, getWidth(), getHeight());
        canvas.restore();
    }

    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        mRCHelper.setRadius(topLeft, topRight, bottomLeft, bottomRight);
        // Radii are pixel values; invalidate makes the next frame use them.
        invalidate();
    }
}
