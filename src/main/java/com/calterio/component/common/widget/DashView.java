/*
 * Draws a dashed line across or down the view, sized by XML attributes: lineWidth is each dash's
 * length, dashWidth the gap, lineHeight the stroke thickness. onMeasure stores the content size
 * minus padding and sets the cross-axis size to lineHeight. onDraw picks a loop by dashOrientation
 * that repeats dashes over that stored length.
 */
package com.calterio.component.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calterio.component.common.R;

public class DashView extends View {
    public float dashWidth, lineHeight, lineWidth;
    public int lineColor, contentWidth, contentHeight, dashOrientation;
    public Paint paint;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        // Defaults are raw pixels, not dp: 100 gap, 10 thick, 100 long, grey.
        dashWidth = typedArray.getDimension(R.styleable.DashView_dashWidth, 100);
        lineHeight = typedArray.getDimension(R.styleable.DashView_lineHeight, 10);
        lineWidth = typedArray.getDimension(R.styleable.DashView_lineWidth, 100);
        lineColor = typedArray.getColor(R.styleable.DashView_lineColor, 0xff9e9e9e);
        dashOrientation = typedArray.getInteger(R.styleable.DashView_dashOrientation, 0);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineHeight);
        typedArray.recycle();
    }

    public void drawHorizontalDash(Canvas canvas) {
        canvas.save();
        float[] lines = {0, 0, lineWidth, 0};
        // Shifts down half the stroke so a stroke centred on y = 0 stays inside the
        // lineHeight-tall view.
        canvas.translate(0, lineHeight / 2);
        float current = 0;
        // With contentWidth 300 and both lengths 100, dashes start at 0 and 200, then 400 ends the
        // loop; a dash may run past the end.
        while (current <= contentWidth) {
            canvas.drawLines(lines, paint);
            canvas.translate(lineWidth + dashWidth, 0);
            current += lineWidth + dashWidth;
        }
        canvas.restore();
    }

    public void drawVerticalDash(Canvas canvas) {
        canvas.save();
        float[] lines = {0, 0, 0, lineWidth};
        // Same half-stroke shift, along x.
        canvas.translate(lineHeight / 2, 0);
        float current = 0;
        while (current <= contentHeight) {
            canvas.drawLines(lines, paint);
            canvas.translate(0, lineWidth + dashWidth);
            current += lineWidth + dashWidth;
        }
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only 1 draws vertically; any other value draws horizontally.
        if (dashOrientation == 1) {
            drawVerticalDash(canvas);
        } else {
            drawHorizontalDash(canvas);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        contentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Only 0 gives horizontal sizing; any other value sizes the view as vertical.
        if (dashOrientation == 0) {
            setMeasuredDimension(contentWidth, (int) lineHeight);
        }else {
            setMeasuredDimension((int) lineHeight, contentHeight);
        }
    }
}
