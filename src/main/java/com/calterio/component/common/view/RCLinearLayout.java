package com.calterio.component.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class RCLinearLayout extends LinearLayout {
    public RoundRectHelper clipHelper;
    public Paint maskPaint;

    public RCLinearLayout(Context context) {
        this(context, null);
    }

    public RCLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0,0.0f);
    }

    public RCLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr,float defaultRadius){
        super(context, attrs, defStyleAttr);
        clipHelper = new RoundRectHelper();
        // The helper is given the attributes and a fallback radius, which the two-argument
        // constructor sets to 0.
        clipHelper.initRadius(context, attrs,defaultRadius);
        maskPaint = new Paint();
        maskPaint.setXfermode(null);

    }
    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        clipHelper.setRadii(topLeft, topRight, bottomLeft, bottomRight);
        // A redraw is queued so the new radii appear.
        invalidate();
    }
    public boolean inDraw = false;

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Inside draw() the layer already exists, so children draw directly. Clearing the flag
        // makes the next dispatchDraw called on its own do its own layering.
        if (inDraw) {
            inDraw = false;
            super.dispatchDraw(canvas);
        } else {
            canvas.saveLayer(new RectF(0, 0,  canvas.getWidth(),canvas.getHeight()), maskPaint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            clipHelper.draw(canvas, getWidth(), getHeight());
            canvas.restore();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        inDraw = true;
        // Background and children both land in this layer before the helper paints the corners.
        canvas.saveLayer(new RectF(0, 0,  getWidth(),getHeight()), maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        clipHelper.draw(canvas,  getWidth(),getHeight());
        canvas.restore();

    }

}
