package com.calterio.component.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import appcontext.AppContextHolder;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MfwRecyclerView extends RecyclerView {
    private static final int INVALID_POINTER = -1;
    /**
     * This is the pointer whose travel is measured, replaced on each down or pointer-down event.
     */
    private int mScrollPointerId = INVALID_POINTER;
    /**
     * This multiplier applies only to vertical fling velocity.
     */
    private float mSpeedRatio = 1.0f;
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mTouchSlop;
    private boolean enableInterceptNestedScroll = false;

    public MfwRecyclerView(Context context) {
        this(context, null);
    }

    public MfwRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MfwRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // This is the default slop, updated by setScrollingTouchSlop to follow the mode the parent
        // class uses.
        mTouchSlop = vc.getScaledTouchSlop();
    }

    public void setSpeedRatio(float ratio) {
        // A ratio of zero or less is ignored and the previous ratio is kept.
        if (ratio > 0)
            mSpeedRatio = ratio;
    }

    public void setEnableInterceptNestedScroll(boolean enable) {
        enableInterceptNestedScroll = enable;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves mTouchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {

        // For example, a ratio of 0.5 turns a vertical velocity of 4000 into 2000. Horizontal
        // velocity passes through untouched.
        return super.fling(velocityX, (int) (velocityY * mSpeedRatio));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (enableInterceptNestedScroll) {
                    // A new touch halts any fling or nested scroll still running before the
                    // gesture is measured.
                    stopNestedScroll();
                    stopScroll();
                }
                mScrollPointerId = MotionEventCompat.getPointerId(ev, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                mInitialTouchX = (int) (ev.getX() + 0.5f);
                mInitialTouchY = (int) (ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // The newest pointer becomes the tracked one, and its position becomes the new
                // start point.
                mScrollPointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(ev, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(ev, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(ev, mScrollPointerId);
                // If the tracked pointer is absent from this event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                // Until dragging starts, interception needs travel beyond the slop on a scrollable
                // axis. For a vertical-only manager with slop 8, dx=20 and dy=10 gives false
                // because 10 < 20, while dx=5 and dy=12 gives true.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    final boolean horizontalScroll = getLayoutManager().canScrollHorizontally();
                    final boolean verticalScroll = getLayoutManager().canScrollVertically();
                    // When both axes can scroll, passing the slop on either axis is enough,
                    // whichever axis dominates.
                    if (horizontalScroll && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy)
                            || verticalScroll)) {
                        startScroll = true;
                    }
                    if (verticalScroll && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx)
                            || horizontalScroll)) {
                        startScroll = true;
                    }
                    // Because of the short-circuit, super sees this move only once startScroll is
                    // true.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
                return super.onInterceptTouchEvent(ev);
        }
        // Up, cancel and pointer-up events take the default handling.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Each call builds a new listener with its own sampling state.
     */
    public OnScrollListener getImagePipelineChangeListener() {
        return new RecyclerView.OnScrollListener() {
            // The value -1 marks that no sample has been taken yet.
            private long lastSimplingTime = -1L;
            private int startX, startY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reaching idle always resumes the pipeline, so a pause made during a fast
                    // scroll ends when scrolling stops.
                    Fresco.getImagePipeline().resume();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The first callback only records the time, because a speed needs two samples.
                if (lastSimplingTime == -1) {
                    lastSimplingTime = System.currentTimeMillis();
                    startX = dx;
                    startY = dy;
                    return;
                } else {
                    Long nowMills = System.currentTimeMillis();
                    Long diff = nowMills - lastSimplingTime;
                    int absDx = Math.abs(dx);
                    int absDy = Math.abs(dy);

                    startX = Math.abs(dx);
                    startY = Math.abs(dy);

                    lastSimplingTime = nowMills;
                    //防止出现除数为0 crash（当diff==0时，但是一般很难出现）
                    if (diff <= 0) {
                        return;
                    }
                    // This is pixels per second. For example, dx=30 over 16 ms gives 30*1000/16 =
                    // 1875.
                    Long speedX = (Long) (absDx * 1000 / diff);
                    Long speedY = (Long) (absDy * 1000 / diff);

                    // Loading resumes only if both speeds are below their limits, such as 720 px/s
                    // for a 1080-wide screen and 960 px/s for a 1920-high screen. Otherwise it
                    // pauses.
                    if (speedX < (2 * AppContextHolder.getScreenWidth() / 3) &&
                            speedY < (AppContextHolder.getScreenHeight() / 2)) {
                        Fresco.getImagePipeline().resume();
                    } else {
                        Fresco.getImagePipeline().pause();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

}
