/*
 * A FrameLayout for guide overlays. It records where each touch goes down and, on release or
 * cancel, checks whether the finger moved less than touchSlop on both axes. Attaching it to a
 * window clears its guide, which removes all child views, and setGuideContainer makes the layout
 * non-clickable.
 */
package com.calterio.component.common.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import guide.GuideConfig;

public class MfwGuideLayout extends FrameLayout {

    public MfwGuideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public float downX, downY;
    /**
     * Defaults to 0 and is not set here; at 0 no gesture counts as a tap, because a distance is
     * never below 0.
     */
    public int touchSlop;

    public MfwGuideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Stored for comparison with the position where the gesture ends.
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();
                // A gesture counts as a tap only if it stays under touchSlop on both axes.
                if (Math.abs(upX - downX) < touchSlop
                        && Math.abs(upY - downY) < touchSlop) {
                    throw null;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        throw null;
    }

    private void setGuideContainer(GuideConfig guide) {
        setClickable(false);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        clearGuide(null);
        throw null;
    }

    public final void clearGuide(GuideConfig guide) {
        this.removeAllViews();
        throw null;
    }


    public void setOnGuideLayoutDismissListener(DismissListener l) {
    }

    public interface DismissListener {
    }
}
