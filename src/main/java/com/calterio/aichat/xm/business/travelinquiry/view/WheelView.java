package com.calterio.aichat.xm.business.travelinquiry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items, one a row: the current one in the middle, its neighbours above and below.
 * Dragging up or down turns it a row per row height; each new current item goes to the
 * OnWheelChangedListener. An item shows its TextProvider text (else toString) and the suffix.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int currentPosition;
    private String suffix = "";
    private float dragOffset;
    private float lastY;
    @Nullable
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(@Nullable List<?> data) {
        setData(data, 0);
    }

    public void setData(@Nullable List<?> data, int defaultPosition) {
        this.data = data == null ? new ArrayList<>() : data;
        setDefaultPosition(defaultPosition);
    }

    /** Out-of-range positions start the wheel on its first item. */
    public void setDefaultPosition(int position) {
        currentPosition = position >= 0 && position < data.size() ? position : 0;
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The current item's text (without the suffix), or null when the wheel is empty. */
    @Nullable
    public String getCurrentItem() {
        return data.isEmpty() ? null : formatItem(data.get(currentPosition));
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(@Nullable String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    public void setOnWheelChangedListener(@Nullable OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }

    private static String formatItem(@NonNull Object item) {
        return item instanceof TextProvider ? ((TextProvider) item).provideText() : item.toString();
    }

    private float rowHeight() {
        return Math.max(1f, paint.getFontSpacing() * 1.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int position = currentPosition + i;
            if (position < 0 || position >= data.size()) continue;
            boolean current = i == 0;
            paint.setColor(current ? Color.parseColor("#FF111111") : Color.parseColor("#FF9A9EA6"));
            paint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float baseline = centerY + i * row + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(formatItem(data.get(position)) + suffix, getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int rows = (int) (dragOffset / rowHeight());
                if (rows != 0) {
                    dragOffset -= rows * rowHeight();
                    moveTo(currentPosition - rows);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int position) {
        int target = Math.max(0, Math.min(data.size() - 1, position));
        if (target != currentPosition && target >= 0) {
            currentPosition = target;
            if (onWheelChangedListener != null) onWheelChangedListener.onWheelSelected(this, target);
        }
    }
}
