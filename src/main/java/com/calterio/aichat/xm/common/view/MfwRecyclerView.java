/*
 * Extends RecyclerView with a multiplier on vertical fling speed and a stricter rule for taking
 * over touches. onInterceptTouchEvent records the pointer that last went down and where it
 * started. On each move it passes the event to RecyclerView only once the finger has passed the
 * touch slop along an axis the layout manager can scroll, so other views keep cross-axis gestures.
 * setScrollingTouchSlop keeps the local slop in step with RecyclerView's own.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MfwRecyclerView extends RecyclerView {
    private static final int INVALID_POINTER = -1;
    /**
     * Id of the pointer whose movement decides interception; replaced on every down and
     * extra-finger down.
     */
    private int mScrollPointerId = INVALID_POINTER;
    /**
     * Applied only to vertical fling velocity; setSpeedRatio keeps it above zero.
     */
    private float mSpeedRatio = 1f;
    /**
     * Distance in pixels a move must exceed before interception is considered; starts as the
     * default scaled touch slop.
     */
    private int mTouchSlop;
    /**
     * Start point of the tracked pointer, rounded to whole pixels.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * When true, a new touch first halts this list's nested scroll and any running scroll.
     */
    private boolean enableInterceptNestedScroll = false;

    public MfwRecyclerView(Context context) {
        this(context, null);
    }

    public MfwRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MfwRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the vertical component is scaled, and the cast truncates toward zero: with ratio
        // 0.5, velocityY 8000 becomes 4000 while velocityX passes unchanged.
        return super.fling(velocityX, (int) (velocityY * mSpeedRatio));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (enableInterceptNestedScroll) {
                    stopNestedScroll();
                    stopScroll();
                }
                mScrollPointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 12.6 becomes 13.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);
                // The down is still passed on, so RecyclerView's own touch tracking starts from
                // the same event.
                return super.onInterceptTouchEvent(event);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly added finger becomes the tracked pointer, and its position becomes the
                // new start point.
                mScrollPointerId = MotionEventCompat
                        .getPointerId(event, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat
                        .getX(event, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat
                        .getY(event, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(event, mScrollPointerId);
                // If the tracked pointer is absent from this event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                // Once dragging, every move goes to RecyclerView. Before that, a start is allowed
                // only past the slop. getLayoutManager() must be non-null here.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    boolean startScroll = false;
                    // A horizontal start needs |dx| above the slop and either horizontal dominance
                    // or a list that also scrolls vertically. For a horizontal-only list with slop
                    // 8, dx 10 and dy 30 fails here, so the move stays with other views.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    if (startScroll) {
                        return super.onInterceptTouchEvent(event);
                    }
                } else {
                    return super.onInterceptTouchEvent(event);
                }
                // Movement still under the slop, or along an axis that cannot start a scroll,
                // leaves the gesture where it is.
                return false;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default: {
                return super.onInterceptTouchEvent(event);
            }
        }
    }

    /**
     * Takes effect at the next ACTION_DOWN.
     */
    public void setEnableInterceptNestedScroll(boolean enableInterceptNestedScroll) {
        this.enableInterceptNestedScroll = enableInterceptNestedScroll;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);

        final ViewConfiguration vc = ViewConfiguration.get(getContext());

        // Mirrors the slop RecyclerView now uses; any other constant leaves mTouchSlop as it was.
        switch (slopConstant) {
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat
                        .getScaledPagingTouchSlop(vc);
                break;
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
        }
    }

    public void setSpeedRatio(float speedRatio) {
        // Zero, negative and NaN ratios fail this test and are ignored, so the previous ratio
        // stays.
        if (speedRatio > 0) {
            mSpeedRatio = speedRatio;
        }
    }
}
