/*
 * Keeps the choices, the selected index and a drag offset in pixels. onDraw places every row from
 * the index and the offset. onTouchEvent only changes the offset while dragging, then folds it
 * into the index on release. Listeners hear the scroll state at touch down and release, the
 * clamped offset on each move, and the index after settling. setData and setDefaultPosition reset
 * the offset and change the index without any callback.
 */
package com.calterio.aichat.xm.business.travelinquiry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of choices: the selected one in the middle (darker and larger), its neighbours
 * above and below. Dragging turns the wheel; on release it settles on the nearest choice and tells
 * the listener. Items are shown by their TextProvider text, the formatter's text or toString, with
 * the suffix after them.
 */
public class WheelView extends View {
    /**
     * The wheel asks for this many rows of 40dp each, so 200dp unless the parent's measure spec
     * sets or caps the height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    /**
     * Index of the selected choice; 0 when the data is empty.
     */
    private int currentPosition;
    /** How far the wheel is dragged off the current choice, in pixels (positive: towards later items). */
    private float offset;
    private float lastY;
    private String suffix = "";
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> data) {
        setData(data, 0);
    }

    public void setData(List<?> data, int defaultPosition) {
        this.data.clear();
        // The items are copied into the view's own list; null leaves it empty.
        if (data != null) {
            this.data.addAll(data);
        }
        setDefaultPosition(defaultPosition);
    }

    /** Selects the choice at the position (kept within the data) without telling the listener. */
    public void setDefaultPosition(int position) {
        // Clamped into the data: with 10 items, 12 becomes 9 and -2 becomes 0. With no data, min
        // gives -1 and max turns it into 0.
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The current choice as shown (without the suffix), or null when there is none. */
    public String getCurrentItem() {
        return data.isEmpty() ? null : formatItem(data.get(currentPosition));
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public String formatItem(@NonNull Object item) {
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        return formatter != null ? formatter.formatItem(item) : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        float centerY = getHeight() / 2f;
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < data.size(); i++) {
            // Row i sits (i - currentPosition) rows from the centre, shifted back by the drag.
            // With index 3 selected and no drag, row 5 is drawn 80dp below the centre.
            float y = centerY + (i - currentPosition) * itemHeight - offset;
            // Rows lying more than one row outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // A row is styled as selected only within half a row of the centre, at 1.25 times
            // 16sp, which is 20sp.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2;
            paint.setTextSize(selected ? size * 1.25f : size);
            paint.setColor(selected ? Color.parseColor("#1C1E21") : Color.parseColor("#AFB1BC"));
            // Subtracting half of ascent plus descent puts the text's vertical middle on y instead
            // of its baseline.
            canvas.drawText(formatItem(data.get(i)) + suffix, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // With no data the touch is not consumed, so nothing can be dragged.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyScrollState(ScrollState.DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes the offset grow, towards later items.
                offset += lastY - event.getY();
                lastY = event.getY();
                // The wheel stops at its first and last choice.
                offset = Math.max(-currentPosition * itemHeight, Math.min(offset, (data.size() - 1 - currentPosition) * itemHeight));
                // Listeners get the clamped offset cut to whole pixels.
                if (listener != null) {
                    listener.onWheelScrolled(this, (int) offset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is rounded to whole rows. At 1.6 rows past choice 3 the wheel settles
                // on 5; at 0.4 rows it stays on 3.
                int position = currentPosition + Math.round(offset / itemHeight);
                setDefaultPosition(position);
                notifyScrollState(ScrollState.IDLE);
                if (listener != null) {
                    // Reported on every release, even when the choice did not change.
                    listener.onWheelSelected(this, currentPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyScrollState(int state) {
        if (listener != null) {
            listener.onWheelScrollStateChanged(this, state);
        }
    }
}
