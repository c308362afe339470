package com.calterio.aichat.xm.common.view.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.calterio.aichat.xm.common.view.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame with load more: a header above the content that a pull down reveals, and
 * an optional footer below it that a pull up reveals. The content is the first child that is
 * neither of them. Releasing past the refresh line (header height times the ratio) starts a
 * refresh through the PtrHandler, or a load more through a PtrHandler2; refreshComplete closes
 * it again. Every PtrUIHandler added hears each stage.
 */
public class PtrFrameLayout extends FrameLayout {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final Mover mMover;
    private final int mTouchSlop;
    private PtrHandler mPtrHandler;
    private View mHeaderView;
    private View mFooterView;
    private int mContentTop;
    private byte mStatus = PTR_STATUS_INIT;

    private int mDurationToClose = 200;
    private int mLoadingMinTime;
    private long mLoadingStartTime;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh;
    private boolean mDisableWhenHorizontalMove;
    private boolean mOverScroll = true;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;

    private boolean mTracking;
    private boolean mPulling;
    private boolean mHorizontal;
    private boolean mAutoRefreshWaiting;
    private float mDownX;
    private float mDownY;

    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            completeNow();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMover = new Mover(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        mHeaderView = replaceChild(mHeaderView, header);
    }

    public void setFooterView(View footer) {
        mFooterView = replaceChild(mFooterView, footer);
    }

    private View replaceChild(View old, View view) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null && view.getParent() == null) {
            addView(view);
        }
        return view;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and a handler already held (by identity) are ignored.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.remove(handler);
    }

    public PtrHandler getPtrHandler() {
        return mPtrHandler;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    /**
     * True starts the refresh as soon as the pull crosses the refresh line; false (the default)
     * waits for the release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mPtrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setResistance(float resistance) {
        mPtrIndicator.setResistance(resistance);
    }

    /**
     * A refresh stays open at least this long; an earlier refreshComplete takes effect when it
     * has passed.
     */
    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    /**
     * True leaves a gesture that starts sideways to the children, so horizontal scrollers inside
     * keep working.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * False stops a pull at the height of the header (or footer) instead of letting it go further.
     */
    public void setOverScroll(boolean overScroll) {
        mOverScroll = overScroll;
    }

    public int getOffsetToRefresh() {
        return mPtrIndicator.getOffsetToRefresh();
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private void setPullDirection(boolean isHeader) {
        mPtrIndicator.setIsHeader(isHeader);
        View end = isHeader ? mHeaderView : mFooterView;
        mPtrIndicator.setHeaderHeight(end == null ? 0 : end.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setPullDirection(mPtrIndicator.isHeader());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContentView();
        mContentTop = content == null ? getPaddingTop() : content.getTop();
        placeChildren();
        // A refresh begun before the header had a height slides it open once it has one.
        if (mStatus == PTR_STATUS_LOADING && !mTracking && !mMover.isRunning()
                && mPtrIndicator.getCurrentPosY() != loadingPos()) {
            mMover.moveTo(loadingPos(), mDurationToClose);
        }
    }

    /**
     * The header sits just above the content's top and the footer just below the frame's bottom;
     * the current position moves the pulled end and the content together.
     */
    private void placeChildren() {
        int pos = mPtrIndicator.getCurrentPosY();
        int down = mPtrIndicator.isHeader() ? pos : 0;
        int up = mPtrIndicator.isHeader() ? 0 : pos;
        if (mHeaderView != null) {
            moveTop(mHeaderView, getPaddingTop() + down - mHeaderView.getMeasuredHeight());
        }
        View content = getContentView();
        if (content != null) {
            moveTop(content, mContentTop + down - up);
        }
        if (mFooterView != null) {
            moveTop(mFooterView, getHeight() - getPaddingBottom() - up);
        }
    }

    private static void moveTop(View view, int top) {
        view.offsetTopAndBottom(top - view.getTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        if (!isEnabled() || content == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // While a refresh runs or closes, the gesture belongs to the children.
                mTracking = mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_PREPARE;
                mHorizontal = false;
                mPulling = false;
                if (!mTracking) {
                    break;
                }
                mMover.stop();
                mAutoRefreshWaiting = false;
                mDownX = e.getX();
                mDownY = e.getY();
                mPtrIndicator.onPressDown(e.getX(), e.getY());
                if (!mPtrIndicator.isInStartPosition()) {
                    // Caught on its way back: the finger holds the open end from here on.
                    mPulling = true;
                    return true;
                }
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    break;
                }
                mPtrIndicator.onMove(e.getX(), e.getY());
                float step = mPtrIndicator.getOffsetY();
                if (!mPulling && !startPull(e, content, step)) {
                    break;
                }
                movePos(mPtrIndicator.isHeader() ? step : -step);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mTracking) {
                    break;
                }
                mTracking = false;
                mPtrIndicator.onRelease();
                if (mPulling) {
                    mPulling = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * A pull starts once the finger has moved past the touch slop, vertically, toward an end whose
     * feature is on and whose handler check passes; the children then get a cancel.
     */
    private boolean startPull(MotionEvent e, View content, float step) {
        float dx = Math.abs(e.getX() - mDownX);
        float dy = Math.abs(e.getY() - mDownY);
        if (mHorizontal || step == 0 || (dx < mTouchSlop && dy < mTouchSlop)) {
            return false;
        }
        if (mDisableWhenHorizontalMove && dx > dy) {
            mHorizontal = true;
            return false;
        }
        boolean down = step > 0;
        boolean can;
        if (down) {
            can = mEnableRefresh && mHeaderView != null
                    && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
        } else {
            can = mEnableLoadMore && mFooterView != null && mPtrHandler instanceof PtrHandler2
                    && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView);
        }
        if (!can) {
            return false;
        }
        mPulling = true;
        setPullDirection(down);
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    private void movePos(float delta) {
        int to = Math.max(0, mPtrIndicator.getCurrentPosY() + (int) delta);
        if (!mOverScroll) {
            to = Math.min(to, mPtrIndicator.getHeaderHeight());
        }
        updatePos(to);
    }

    private void updatePos(int to) {
        int from = mPtrIndicator.getCurrentPosY();
        if (to == from) {
            return;
        }
        mPtrIndicator.setCurrentPos(to);
        if (from == 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (int i = 0; i < mUIHandlers.size(); i++) {
                mUIHandlers.get(i).onUIRefreshPrepare(this);
            }
        }
        if (to == 0) {
            tryToReset();
        }
        if (mStatus == PTR_STATUS_PREPARE && mPullToRefresh && mPtrIndicator.isUnderTouch()
                && mPtrIndicator.isOverOffsetToRefresh()) {
            performRefresh();
        }
        placeChildren();
        invalidate();
        for (int i = 0; i < mUIHandlers.size(); i++) {
            mUIHandlers.get(i).onUIPositionChange(this, mPtrIndicator.isUnderTouch(), mStatus, mPtrIndicator);
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            performRefresh();
        } else if (mStatus == PTR_STATUS_LOADING) {
            mMover.moveTo(loadingPos(), mDurationToClose);
        } else {
            mMover.moveTo(0, mDurationToClose);
        }
    }

    private int loadingPos() {
        return mKeepHeaderWhenRefresh ? mPtrIndicator.getHeaderHeight() : 0;
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        mLoadingStartTime = SystemClock.uptimeMillis();
        // Moved first, so a handler that completes at once closes from the loading position.
        if (!mPtrIndicator.isUnderTouch()) {
            mMover.moveTo(loadingPos(), mDurationToClose);
        }
        for (int i = 0; i < mUIHandlers.size(); i++) {
            mUIHandlers.get(i).onUIRefreshBegin(this);
        }
        if (mPtrHandler == null) {
            return;
        }
        if (mPtrIndicator.isHeader()) {
            mPtrHandler.onRefreshBegin(this);
        } else if (mPtrHandler instanceof PtrHandler2) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    /**
     * Ends a running refresh or load more: the UI handlers hear onUIRefreshComplete, the open end
     * closes, and onUIReset follows once it is back. Without one running this does nothing.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        long wait = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStartTime);
        removeCallbacks(mCompleteRunnable);
        if (wait > 0) {
            postDelayed(mCompleteRunnable, wait);
        } else {
            completeNow();
        }
    }

    private void completeNow() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (int i = 0; i < mUIHandlers.size(); i++) {
            mUIHandlers.get(i).onUIRefreshComplete(this, true);
        }
        if (mPtrIndicator.isInStartPosition()) {
            tryToReset();
        } else if (!mPtrIndicator.isUnderTouch()) {
            mMover.moveTo(0, mDurationToClose);
        }
    }

    private void tryToReset() {
        if (mStatus != PTR_STATUS_PREPARE && mStatus != PTR_STATUS_COMPLETE) {
            return;
        }
        mStatus = PTR_STATUS_INIT;
        for (int i = 0; i < mUIHandlers.size(); i++) {
            mUIHandlers.get(i).onUIReset(this);
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * Opens the header and refreshes as if pulled, when refresh is on and the frame is idle.
     * atOnce begins the refresh now; otherwise it begins when the header reaches the refresh line.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT || !mEnableRefresh || mHeaderView == null) {
            return;
        }
        setPullDirection(true);
        mStatus = PTR_STATUS_PREPARE;
        for (int i = 0; i < mUIHandlers.size(); i++) {
            mUIHandlers.get(i).onUIRefreshPrepare(this);
        }
        if (atOnce) {
            performRefresh();
        } else {
            mAutoRefreshWaiting = true;
            mMover.moveTo(mPtrIndicator.getOffsetToRefresh(), mDurationToClose);
        }
    }

    private void onMoveFinished() {
        if (mAutoRefreshWaiting) {
            mAutoRefreshWaiting = false;
            if (mStatus == PTR_STATUS_PREPARE) {
                performRefresh();
            }
        }
    }

    /**
     * Slides the position to a target over a duration, one step per animation frame.
     */
    private class Mover implements Runnable {
        private final Scroller mScroller;
        private boolean mRunning;

        Mover(Context context) {
            mScroller = new Scroller(context);
        }

        boolean isRunning() {
            return mRunning;
        }

        void moveTo(int to, int duration) {
            stop();
            int from = mPtrIndicator.getCurrentPosY();
            if (from == to) {
                onMoveFinished();
                return;
            }
            mScroller.startScroll(0, from, 0, to - from, duration);
            mRunning = true;
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            mScroller.forceFinished(true);
            mRunning = false;
        }

        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset();
            updatePos(mScroller.getCurrY());
            if (more && !mScroller.isFinished()) {
                postOnAnimation(this);
            } else {
                mRunning = false;
                onMoveFinished();
            }
        }
    }
}
