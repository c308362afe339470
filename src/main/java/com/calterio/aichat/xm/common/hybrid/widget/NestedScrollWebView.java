package com.calterio.aichat.xm.common.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild2 {
    public static final String TAG = "NestedScrollWebView";
    /**
     * 记录上一次Move事件的Y坐标
     */
    private int mLastMotionY;
    /**
     * 当前NestedScrollingParent造成的偏移量
     */
    private final int[] mScrollOffset = new int[2];
    /**
     * 当前的NestedScrollingParent消费掉的距离
     */
    private final int[] mScrollConsumed = new int[2];
    private int mNestedYOffset;
    private VelocityTracker mVelocityTracker;
    private boolean isNestedScrollingStart = false;
    private boolean isNestedScrollingEnable = true;
    /**
     * 是否触发了惯性滑动
     */
    private boolean isFlinging;
    private int mTouchSlop;
    /**
     * 是否正在拖动
     */
    private boolean mIsBeingDragged = false;
    /**
     * 记录按下的手指ID,防止多根手指一起滑动时view抖动
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * 惯性滑动计算类
     */
    private OverScroller mScroller;
    /**
     * 惯性滑动的最大速度
     */
    private int mMaximumVelocity;
    /**
     * 惯性滑动的最小速度
     */
    private int mMinimumVelocity;
    private NestedScrollingChildHelper mChildHelper;
    /**
     * 当前Native scroller 滑动的距离
     */
    private int mLastScrollerY;
    /**
     * 滑动的距离
     */
    private int moveDistance;
    /**
     * 是否需要外层scroll view 继续滑动
     */
    private boolean needContinueScrollOuter = false;

    public NestedScrollWebView(Context context) {
        super(getFixedContext(context));
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init();
    }

    private static Context getFixedContext(Context context){
       return context;
    }

    private void init() {
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mScroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void onLeave() {
    }

    @Override
    public void onOverScrolled (int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (isNestedScrollingEnable) {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * 初始化VelocityTracker对象
     */
    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 伴随当前scroller滑动滑动当前child scroller
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!isNestedScrollingEnable){            // 关闭嵌套滑动。
            return;
        }
        if (!needContinueScrollOuter){            // 不需要外层继续滚动
            return;
        }

        if (isFlinging) {
            /** getY() 是滑动过的距离 */
            int scrollY = getScrollY() - mLastScrollerY;
            if (getScrollY() == 0) {
                startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
                if (moveDistance < 0) {
                    dispatchNestedScroll(0, scrollY, 0, -1000, null, ViewCompat.TYPE_NON_TOUCH);
                }
                isFlinging = false;
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }
        }

    }

    private void calculateVelocity(int pointerId,int y){
            /* velocityTracker.getXVelocity(pointerId);
            这行代码可以计算出:当你使用多个手指按在屏幕上进行滑动的时候，不同的手指的滑动速度和方向
            */
            //计算当前的速度
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            //y轴的速度。mVelocityTracker.getYVelocity(mActivePointerId),可以获得当前ID手指的Y轴的移动速度
            int initialVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
            if (Math.abs(initialVelocity) > mMinimumVelocity) {
                mLastScrollerY = getScrollY();
                isFlinging=true;
            }
    }
    private void endDrag() {
        mIsBeingDragged = false;
        isNestedScrollingStart=false;
        recycleVelocityTracker();
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!isNestedScrollingEnable){
            return super.onTouchEvent(ev);
        }
        initVelocityTrackerIfNotExists();

        boolean retValue = false;
        boolean isCallSuperTouch = false;
        MotionEvent vtev = MotionEvent.obtain(ev);
        final int actionMasked = ev.getActionMasked();

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
            isFlinging=false;
        }

        vtev.offsetLocation(0, mNestedYOffset);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                if (mIsBeingDragged = !mScroller.isFinished()) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    /* 如果手动停止了Scroller动画的话，就说明这次滚动已经结束了 */
                    mScroller.abortAnimation();
                }
                mLastMotionY = (int) (ev.getY() + 0.5f);
                mActivePointerId = ev.getPointerId(0);
                //通知出现了一个新的嵌套滑动
                startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                retValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:  // 注意：向上滑动的话，y越来约小。
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                //判断当前是否有手指活动
                if (activePointerIndex != -1) {
                    //移动的距离
                    int eventY = (int) (ev.getY(activePointerIndex) + 0.5f);
                    //手指移动的距离
                    int deltaY = mLastMotionY - eventY;

                    /* 嵌套滑动
                     * 在嵌套滑动机制中，我们滑动view的时候，首先最先收到通知的是nestedScrollParent(再往外层的）。 但是如果有子view需要消费嵌套滚动(
                     * 如nestedScroller，ListView等），就会去调用dispatchNestedPreScroll方法进行滑动，然后父view
                     * 在onStartNestedScroll的时候如果判断传递了支持滑动的标志，父view就会调用onNestedPreScroll()，消费掉一部分滑动
                     * */
                    if (isNestedScrollingStart && dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset,ViewCompat.TYPE_TOUCH)){
                        deltaY -= mScrollConsumed[1]; //减去自己消费的距离
                        vtev.offsetLocation(0, mScrollOffset[1]);
                    }

                    moveDistance = deltaY;

                    if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        mIsBeingDragged = true;
                    }
                    //如果在滑动中
                    if (mIsBeingDragged) {
                        //移动后的距离
                        mLastMotionY = eventY - mScrollOffset[1];
                        //实际可以移动的距离
                        int unConsumed = deltaY;
                        //自己可以消费的距离
                        int consumed = 0;

                        /*
                           比如当前deltaY是向下滑动-50，
                           当前自己的可以移动的距离已经是0，说明自己已经滑动到了顶部了，也就是当前Area已经
                           不需要自己来滑动了，那就交给外部的ViewGroup来滑动吧，
                           所以还是unConsumed = -50
                           那如果当前deltaY是50，自己可以滑动-10,也就是保留10给自己，那合理的分配就是自己
                           滑动10，
                           通知父view滑动40
                      */
                        if (Math.abs(deltaY)>0) {
                            // 把滑动归为2类：向上滑动
                            if (deltaY<=0) {
                                if (!canScrollVertically(-1)){    // 不可以向下滑动：即顶部到了。
                                    consumed=0;
                                    unConsumed=deltaY;
                                }else { // 顶部还有空间，应该优先往顶部滑动。
                                    if (getScrollY()+deltaY>=0) {
                                        consumed = deltaY;
                                        unConsumed = 0;
                                    }else {
                                        consumed = -getScrollY();
                                        unConsumed = getScrollY()+deltaY;
                                        vtev.offsetLocation(0, unConsumed);
                                        mNestedYOffset += unConsumed;
                                    }
                                }
                            }else{ // 向下滑动。
                                if (!canScrollVertically(1)){    // 不可以向上滑动,即：滑动到底部了。
                                    consumed=0;
                                    unConsumed=deltaY;
                                }else { // 底部还剩的滚动距离：内容高度 - 可见高度 - 已滚动的距离。
                                    int remaining = computeVerticalScrollRange() - computeVerticalScrollExtent() - getScrollY();
                                    if (deltaY-remaining<=0){
                                        consumed=deltaY;
                                        unConsumed=0;
                                    }else {
                                        consumed=remaining;
                                        unConsumed=deltaY-remaining;
                                        vtev.offsetLocation(0, unConsumed);
                                        mNestedYOffset += unConsumed;
                                    }
                                }
                            }
                        }
                        //通过嵌套滑动传递多消费的距离给外层，如果有嵌套调用，那外层就又可能把多消费的部分传递出去
                        if (dispatchNestedScroll(0, consumed, 0, unConsumed, mScrollOffset)) {
                            //消费掉了
                            mLastMotionY = mLastMotionY-mScrollOffset[1];
                            vtev.offsetLocation(0, mScrollOffset[1]);
                            mNestedYOffset += mScrollOffset[1];
                        }
                    }

                    if (deltaY==0 && mIsBeingDragged){
                        /** 当前将没有进行任何滑动，直接返回true */
                        retValue=true;
                    }else {
                        //移动
                        retValue = super.onTouchEvent(vtev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:  // 即：最后一根手指抬起
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(vtev);
                }
                mLastMotionY = (int) (ev.getY() + 0.5f);
                calculateVelocity(mActivePointerId,mLastMotionY);

                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                endDrag();

                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                }
                //通知当前的嵌套滑动已经结束
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                retValue = super.onTouchEvent(vtev);
                isCallSuperTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_UP: // 多手指滑动时的抬起。
                final int pointerIndex = ev.getActionIndex();
                if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastMotionY = (int) (ev.getY(newPointerIndex) + 0.5f);
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                endDrag();
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                }
                //停止当前的嵌套滑动
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                retValue = super.onTouchEvent(ev);
                break;
            default:
                break;
        }

        if (mVelocityTracker != null && !isCallSuperTouch) {
            mVelocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        return retValue;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!isNestedScrollingStart){
            isNestedScrollingStart=true;
        }
    }

    public void setNeedContinueScrollOuter(boolean needContinueScrollOuter) {
        this.needContinueScrollOuter = needContinueScrollOuter;
    }

    /**
     * Enable or disable nested scrolling for this view.
     *
     * <p>If this property is set to true the view will be permitted to initiate nested
     * scrolling operations with a compatible parent view in the current hierarchy. If this
     * view does not implement nested scrolling this will have no effect. Disabling nested scrolling
     * while a nested scroll is in progress has the effect of {@link
     * #stopNestedScroll(int)} being called.</p>
     *
     * @param enabled true to enable nested scrolling, false to disable
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        isNestedScrollingEnable=enabled;
        if (mChildHelper != null) {
            mChildHelper.setNestedScrollingEnabled(enabled);
        }
    }
    /**
     * Start a nested scroll.
     *
     * @param axes Flags consisting of a combination of {@link ViewCompat#SCROLL_AXIS_HORIZONTAL}
     *             and/or {@link ViewCompat#SCROLL_AXIS_VERTICAL}.
     * @return true if a cooperative parent was found and nested scrolling has been enabled for
     * the current gesture.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    /**
     * Stop a nested scroll in progress.
     */
    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    /**
     * Dispatch one step of a nested scroll in progress.
     *
     * <p>Implementations should call this method after the internal view scrolling has been
     * applied. Views that only perform nested scrolling but do not do any internal scrolling
     * themselves may call this method with 0 values for dxConsumed and dyConsumed to receive
     * a call to the {@link NestedScrollingParent#onNestedScroll(View, int, int, int, int)}
     * method for the current parent. Views that perform their own internal scrolling should
     * call the newer version of this method,
     * {@link #dispatchNestedScroll(int, int, int, int, int[], int)} instead, to support reporting
     * nested scrolling to ancestors withing the same nested scrolling gesture.</p>
     *
     * <p>Compatibility behavior varies. See {@link NestedScrollingChild} for more
     * information.</p>
     *
     * @param dxConsumed   Horizontal distance in pixels consumed by this view during this scroll step
     * @param dyConsumed   Vertical distance in pixels consumed by this view during this scroll step
     * @param dxUnconsumed Horizontal scroll distance in pixels that this view intend to scroll but
     *                     can't, because some part of its bounds have been reached
     * @param dyUnconsumed Vertical scroll distance in pixels that this view intend to scroll but
     *                     can't, because some part of its bounds have been reached
     * @return true if the parent accepted the scroll action and will start a nested scroll.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Dispatch one step of a nested scroll in progress before this view consumes any portion of it.
     *
     * <p>Nested pre-scroll events are to nested scroll events what touch intercept is to touch.
     * <code>dispatchNestedPreScroll</code> offers an opportunity for the parent view in a nested
     * scrolling operation to consume some or all of the scroll operation before the child view
     * consumes it.</p>
     *
     * @param dx             Horizontal scroll distance in pixels
     * @param dy             Vertical scroll distance in pixels
     * @param consumed       Output. If not null, consumed[0] will contain the consumed component of dx
     *                       and consumed[1] the consumed dy.
     * @param offsetInWindow Optional. If not null, on return this will contain the offset
     *                       in local view coordinates of this view from before this operation
     *                       to after it completes. View implementations may use this to adjust
     *                       expected input coordinate tracking.
     * @return true if the parent consumed some or all of the scroll delta
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * Dispatch a fling to a nested scrolling parent.
     *
     * <p>This method should be used to indicate that a nested scrolling child has detected
     * a fling condition. Nested scrolling parents are given an opportunity to handle the fling
     * by consuming it. Implementations should return true from this method to indicate that
     * the parent has consumed the fling and the view should not handle the fling on its own.</p>
     *
     * @param velocityX Horizontal velocity in pixels per second
     * @param velocityY Vertical velocity in pixels per second
     * @param consumed  true if the child consumed the fling, false otherwise
     * @return true if the nested scrolling parent has consumed the fling
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Dispatch a fling to a nested scrolling parent before it is processed by this view.
     *
     * <p>Nested pre-fling events are to nested fling events what touch intercept is to touch
     * and what nested pre-scroll is to nested scroll. <code>dispatchNestedPreFling</code>
     * offsets an opportunity for the parent view in a nested fling to fully consume the fling
     * before the child view consumes it. If this method returns <code>true</code>, a nested
     * parent view consumed the fling and this view should not scroll as a result.</p>
     *
     * <p>For a better user experience, only one view in a nested scrolling chain should consume
     * the fling at a time. If a parent view consumed the fling this method will return false.
     * Custom view implementations should account for this in two ways:</p>
     *
     * <ul>
     *     <li>If a custom view is paged and needs to pull the user into the next page in an axis
     *     where nested scrolling is not implemented higher up the nested scroll chain, it should
     *     consume the flung axis from this method. (For example, a horizontal list embedded in
     *     a vertical list should consume horizontal fling velocities not consumed by the parent
     *     in this method.)</li>
     *     <li>A custom view that wishes to use fling velocity to drive appearance should
     *     generally ignore velocities that have been consumed by nested parents. For example,
     *     a custom list that uses the fling velocity to perform a smooth zoom or scale effect
     *     should only do so in response to non-consumed fling events.</li>
     * </ul>
     *
     * @param velocityX Horizontal velocity in pixels per second
     * @param velocityY Vertical velocity in pixels per second
     * @return true if a nested scrolling parent consumed the fling
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return mChildHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        mChildHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return mChildHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }
}
