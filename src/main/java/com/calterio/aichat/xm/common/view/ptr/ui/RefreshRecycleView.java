/*
 * Wraps a RecyclerView in a pull-to-refresh frame, with a header that drives pull-down refresh, a
 * footer that drives load-more, and an optional empty or error view that takes the list's place.
 * Load-more starts in one of two ways: the user pulls the footer at the end of the list, or a
 * LoadMoreStrategy approves a scroll event. Both routes go through startLoadMore, which sets
 * mPullLoading, so no second request starts until stopLoadMore or setPullLoading(false). Requests
 * reach the caller through OnRefreshAndLoadMoreListener, and the caller ends them with stopRefresh
 * or stopLoadMore. Scroll events from the inner list are passed on to this class's own listener
 * list, which is cleared on detach.
 */
package com.calterio.aichat.xm.common.view.ptr.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.view.DefaultEmptyView;
import com.calterio.aichat.xm.common.view.MfwRecyclerView;
import com.calterio.aichat.xm.common.view.ptr.PtrFrameLayout;
import com.calterio.aichat.xm.common.view.ptr.PtrHandler2;

import app.util.StringUtils;

import java.util.ArrayList;

/**
 * @see MRecyclerHeader
 * @see MRecyclerFooter
 */
public class RefreshRecycleView extends PtrFrameLayout implements HeaderAnimationListener {
    private RecyclerView mRecyclerView;
    /**
     * Kept so showEmptyView can notify it; an adapter set directly on getRecyclerView() does not
     * update this field.
     */
    private RecyclerView.Adapter adapter;

    private MRecyclerFooter mFooter;
    private MRecyclerHeader header;
    private DefaultEmptyView emptyView;
    private Context context;

    /**
     * Stays null until the first addOnScrollListener call. It is copied before each dispatch, so a
     * listener may add or remove listeners while being called.
     */
    private ArrayList<OnScrollListener> refreshOnScrollListeners;

    /***
     * 是否“可以”下拉刷新
     */
    private boolean enablePullToRefresh = false;

    /**
     * Defaults to true and gates both load-more routes: the scroll-driven strategy check and the
     * footer pull check.
     */
    private boolean mEnablePullLoad = true;
    /**
     * Set to true only by startLoadMore or setPullLoading, and cleared only by stopLoadMore or
     * setPullLoading.
     */
    private boolean mPullLoading;

    private LoadMoreStrategy loadMoreStrategy;

    /**
     * When false, onInterceptTouchEvent claims every event, so no child receives touches.
     */
    public boolean enableChildTouchEvent = true;
    private boolean isReduceOverDraw = false;
    private boolean subtractStatusHeight = false;
    /**
     * Becomes true on any upward scroll and stays true through later scrolls. It is reset when the
     * list can no longer scroll down or scrolling goes idle. It is read only through its getter.
     */
    private boolean isStopAutoScrollToBottom = false;

    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private OnRefreshPreStartListener onRefreshPreStartListener;

    private HeaderPositionChangeListener headerPositionChangeListener;

    public RefreshRecycleView(Context context) {
        super(context);
        initViews(null);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    /**
     * Called from every constructor; with null attrs the styled attributes keep their false
     * defaults. The order matters: the attributes are read first because the header height depends
     * on subtractStatusHeight.
     */
    public void initViews(AttributeSet attrs) {
        context = getContext();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.mfw_refresh_recycler_view);
            isReduceOverDraw = array.getBoolean(R.styleable.mfw_refresh_recycler_view_reduce_overdraw, false);
            subtractStatusHeight =
                    array.getBoolean(R.styleable.mfw_refresh_recycler_view_subtract_status_height, false);
            array.recycle();
        }
        setDurationToClose(200); // the animation time for refresh complete back to start position
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.0f);
        setResistance(1.2f);
        setLoadingMinTime(500);
        setDurationToClose(600);

        header = new MRecyclerHeader(getContext());
        // A width of -1 is MATCH_PARENT; the height comes from the header class and shrinks or not
        // according to the attribute read above.
        LayoutParams headerParams = new LayoutParams(-1, MRecyclerHeader.getHeaderHeight(subtractStatusHeight));
        header.setLayoutParams(headerParams);
        header.setHeaderAnimationListener(this);
        setHeaderView(header);
        addPtrUIHandler(header);
        disableWhenHorizontalMove(true);
        setOverScroll(false);

        // This is an overridable hook called during construction, so a subclass override runs
        // before that subclass's own field initializers have run.
        mRecyclerView = createRecyclerView(this.context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // With reduce_overdraw set, the list gets no background of its own.
        if (!isReduceOverDraw) {
            mRecyclerView.setBackgroundColor(Color.WHITE);
        }
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setClipToPadding(false);
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mFooter = new MRecyclerFooter(getContext());
        LayoutParams footerParams = new LayoutParams(-1, MRecyclerFooter.FOOTER_HEIGHT);
        mFooter.setLayoutParams(footerParams);
        setFooterView(mFooter);
        addPtrUIHandler(mFooter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the flag is true, this keeps it true on every later scroll in either
                // direction. Example: a scroll with dy = -5 sets it, and downward scrolls leave it
                // set.
                if (isStopAutoScrollToBottom || dy < 0) {
                    isStopAutoScrollToBottom = true;
                }
                // Reaching the very bottom clears the flag even after an upward scroll, because
                // this check runs second.
                if (!recyclerView.canScrollVertically(1)) {
                    isStopAutoScrollToBottom = false;
                }
                if (loadMoreStrategy != null && mEnablePullLoad) {
                    // The strategy is consulted on every scroll frame in both directions, so it
                    // must be cheap.
                    boolean loadMore = loadMoreStrategy.load(mRecyclerView, true);
                    // The mPullLoading guard makes one approach to the bottom fire onLoadMore once
                    // rather than on each frame.
                    if (loadMore && !mPullLoading) {
                        startLoadMore();
                        // Stops any non-touch (fling) nested scroll once loading begins.
                        mRecyclerView.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                    }
                }
                if (refreshOnScrollListeners != null) {
                    for (OnScrollListener element : new ArrayList<>(refreshOnScrollListeners)) {
                        element.onScrolled(recyclerView, dx, dy);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (refreshOnScrollListeners != null) {
                    for (OnScrollListener element : new ArrayList<>(refreshOnScrollListeners)) {
                        element.onScrollStateChanged(recyclerView, state);
                    }
                }
                // An idle scroll state clears the flag no matter how the scroll ended.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    isStopAutoScrollToBottom = false;
                }
            }
        });
        setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content,
                    final View header) {
                // A pull-down refresh is allowed only when refresh is enabled here and the list is
                // already at its top.
                return enablePullToRefresh && !mRecyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.onRefresh();
                }
            }

            @Override
            public boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content,
                    final View footer) {
                // A footer pull only counts when load-more is enabled and the list cannot scroll
                // any further down.
                return mEnablePullLoad && !mRecyclerView.canScrollVertically(1);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // The same guard as the scroll path, so a pull during a running load does not
                // notify the listener again.
                if (!mPullLoading) {
                    startLoadMore();
                }
            }
        });
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void scrollToPosition(int index) {
        mRecyclerView.scrollToPosition(index);
    }

    public void smoothScrollToPosition(int index) {
        mRecyclerView.smoothScrollToPosition(index);
    }

    public boolean isEnablePullToRefresh() {
        return enablePullToRefresh;
    }

    /**
     * Updates the local flag read by checkCanDoRefresh and the frame's own switch together, so
     * they cannot disagree.
     */
    public void setPullRefreshEnable(boolean enablePullToRefresh) {
        this.enablePullToRefresh = enablePullToRefresh;
        setEnableRefresh(enablePullToRefresh);
    }

    public void setPullLoadEnable(boolean enableLoad) {
        this.mEnablePullLoad = enableLoad;
        setEnableLoadMore(enableLoad);
        // INVISIBLE rather than GONE, so the footer keeps its layout space while hidden.
        mFooter.setVisibility(enableLoad ? VISIBLE : INVISIBLE);
    }

    public boolean isEnablePullLoad() {
        return this.mEnablePullLoad;
    }

    /*** 不再支持外部设置是否还有更多，需配合setLoadMoreStrategy使用 */
    @Deprecated
    public void setPushLoadMore(boolean nextCanGet) {}

    /**
     * Only ends the frame's refresh state; it leaves mPullLoading as it is.
     */
    public void stopRefresh() {
        refreshComplete();
    }

    /**
     * Callers must call this after each load, or every later load-more trigger is ignored. It also
     * calls refreshComplete, which ends a footer pull animation.
     */
    public void stopLoadMore() {
        refreshComplete();
        if (mPullLoading) {
            mPullLoading = false;
        }
    }

    /**
     * The flag is set before the listener runs, so a scroll fired from inside onLoadMore cannot
     * start a second load.
     */
    private void startLoadMore() {
        mPullLoading = true;
        if (onRefreshAndLoadMoreListener != null) {
            onRefreshAndLoadMoreListener.onLoadMore();
        }
    }

    public boolean isPullLoading() {
        return mPullLoading;
    }

    /**
     * Setting true blocks all load-more triggers without notifying the listener; setting false
     * re-arms them before the current load has finished.
     */
    public void setPullLoading(boolean pullLoading) {
        this.mPullLoading = pullLoading;
    }

    public boolean isStopAutoScrollToBottom() {
        return isStopAutoScrollToBottom;
    }

    public void setRecyclerBackgroundColor(int color) {
        mRecyclerView.setBackgroundColor(color);
    }

    public void setFooterBackgroundColor(int color) {
        if (mFooter != null) {
            mFooter.setBackgroundColor(color);
        }
    }

    public void setFooterText(String text) {
        // Re-applies the frame's load-more switch from the current flag before the footer text
        // changes.
        setEnableLoadMore(mEnablePullLoad);
        mFooter.setFooterText(text);
    }

    public void setHeadBackgroundColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    public interface OnRefreshAndLoadMoreListener {
        void onLoadMore();

        void onRefresh();
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    public void setOnRefreshPreStartListener(OnRefreshPreStartListener listener) {
        this.onRefreshPreStartListener = listener;

    }

    public interface OnRefreshPreStartListener {
        void onPreStart();
    }

    /**
     * Returning true takes the whole gesture from the children, including the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableChildTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * After the frame has measured itself, the empty view is sized exactly to this view's measured
     * width and height, but only while it is not GONE.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.emptyView != null && this.emptyView.getVisibility() != View.GONE) {
            this.emptyView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Places the empty view at the top-left padding plus its margins. Example: padding left 8 and
     * top 16 with zero margins puts it at (8,16). The cast relies on the MarginLayoutParams that
     * ensureEmptyView supplies.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        if (this.emptyView != null && this.emptyView.getVisibility() != View.GONE) {
            MarginLayoutParams childLayoutParams = (MarginLayoutParams) this.emptyView.getLayoutParams();
            childLeft += childLayoutParams.leftMargin;
            childTop += childLayoutParams.topMargin;
            int childRight = childLeft + this.emptyView.getMeasuredWidth();
            int childBottom = childTop + this.emptyView.getMeasuredHeight();
            this.emptyView.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    /**
     * Creates and adds the empty view lazily, once; later calls reuse the same instance.
     */
    public void ensureEmptyView() {
        if (this.emptyView == null) {
            this.emptyView = new DefaultEmptyView(context);
            this.addView(emptyView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void showEmptyView(int type) {
        showEmptyView(type, null);
    }

    /**
     * Type 0 selects NET_ERR and any other value selects NO_CONTENT. A null or empty title keeps
     * the tip already shown. The list becomes GONE, so it takes no space and layout ignores it.
     */
    public void showEmptyView(int type, String title) {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        ensureEmptyView();
        emptyView.setImageType(type == 0 ? DefaultEmptyView.EmptyType.NET_ERR
                : DefaultEmptyView.EmptyType.NO_CONTENT);
        if (StringUtils.isNotEmptyOrNull(title)) {
            emptyView.setEmptyTip(title);
        }
        emptyView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * Does nothing to the empty view if it was never created.
     */
    public void showRecycler() {
        if (this.emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * mFooter is created in initViews, so it is non-null after construction; the height replaces
     * the FOOTER_HEIGHT set there.
     */
    public void changeFooterViewHeight(int footerHeight) {
        if (mFooter != null) {
            ViewGroup.LayoutParams footerParams = mFooter.getLayoutParams();
            footerParams.height = footerHeight;
            mFooter.setLayoutParams(footerParams);
        }
    }

    /**
     * 设置LoadMore策略，需要外部判断是否加载更多
     */
    public void setLoadMoreStrategy(LoadMoreStrategy loadMoreStrategy) {
        this.loadMoreStrategy = loadMoreStrategy;
    }

    /**
     * The check is posted so it runs after pending layout passes, when visible positions are
     * current. Only the not-at-bottom case calls back; at the bottom nothing happens. The listener
     * must be non-null.
     */
    public void checkBottomReached(final OnBottomReachedListener noMoreListener) {
        mRecyclerView.post(() -> {
            if (!RefreshRecycleView.this.isInBottom()) {
                noMoreListener.onBottomNotReached();
            }
        });
    }

    /**
     * Defers the frame's auto refresh to a later pass of the message loop, so calling it right
     * after construction or before layout still works.
     */
    @Override
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                RefreshRecycleView.super.autoRefresh();
            }
        });

    }

    /**
     * Only LinearLayoutManager and its subclasses such as GridLayoutManager are handled; any other
     * manager, a missing adapter or a missing manager gives false. Example: with 10 items, count
     * is 9, and the result is true only when item 9 is the last one fully visible. If no item is
     * fully visible (-1), the last partly visible item is used instead.
     */
    public boolean isInBottom() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if (mRecyclerView.getAdapter() != null) {
                    int count = mRecyclerView.getAdapter().getItemCount() - 1;
                    // An empty adapter gives -1, clamped to 0. It then matches only if position 0
                    // is reported, so an empty list with no visible items gives false.
                    count = count < 0 ? 0 : count;
                    int lastCompletelyVisibleItemPosition =
                            ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    if (lastCompletelyVisibleItemPosition == -1) {
                        lastCompletelyVisibleItemPosition =
                                ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    return lastCompletelyVisibleItemPosition == count;
                }
            }
        }
        return false;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Has a side effect: the empty view is created if needed and hidden before it is returned.
     */
    public DefaultEmptyView getEmptyView() {
        ensureEmptyView();
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    /**
     * Scroll extent and offset come from the inner list, so scrollbars and scroll queries on this
     * view reflect the list's content.
     */
    @Override
    public int computeVerticalScrollExtent() {
        return mRecyclerView != null ? mRecyclerView.computeVerticalScrollExtent() : 0;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mRecyclerView != null ? mRecyclerView.computeVerticalScrollOffset() : 0;
    }

    @Override
    public void headerPositionChange(int offset, int height, boolean isShow) {
        if (headerPositionChangeListener != null) {
            headerPositionChangeListener.headerPositionChange(offset, height, isShow);
        }
    }

    @Override
    public void animationLoadingPrepare() {
        if (onRefreshPreStartListener != null) {
            onRefreshPreStartListener.onPreStart();
        }
    }

    @Override
    public void animationLoadingComplete() {}

    @Override
    public void headerBackgroundColorChange(String color) {
        if (!StringUtils.isEmptyOrNull(color)) {
            setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Subclasses may return another RecyclerView type; it is called only once, from initViews.
     */
    public RecyclerView createRecyclerView(Context context) {
        return new MfwRecyclerView(context);
    }

    public void setEmptyViewClickListener(OnClickListener clickListener) {
        // Creates the empty view if needed, so a click listener can be attached before it is first
        // shown.
        ensureEmptyView();
        this.emptyView.setOnClickListener(clickListener);
    }

    /**
     * Duplicates are allowed: a listener added twice is called twice per event, and one remove
     * drops one occurrence.
     */
    public void addOnScrollListener(OnScrollListener onScrollListener) {
        if (this.refreshOnScrollListeners == null) {
            this.refreshOnScrollListeners = new ArrayList<OnScrollListener>();
        }
        this.refreshOnScrollListeners.add(onScrollListener);
    }

    public void removeOnScrollListener(OnScrollListener onScrollListenernScrollListener) {
        if (this.refreshOnScrollListeners != null) {
            this.refreshOnScrollListeners.remove(onScrollListenernScrollListener);
        }
    }

    public void clearOnscrollListener() {
        if (this.refreshOnScrollListeners != null) {
            this.refreshOnScrollListeners.clear();
        }
    }

    public void setHeaderPositionChangeListener(HeaderPositionChangeListener headerPositionChangeListener) {
        this.headerPositionChangeListener = headerPositionChangeListener;
    }

    /**
     * An abstract class with empty methods, so users override only the callbacks they need.
     */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {}

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
    }

    public interface HeaderPositionChangeListener {
        void headerPositionChange(int offset, int height, boolean isTopAppear);
    }

    /**
     * isScrolled must be true for the provided strategies to return true; the scroll listener
     * always passes true.
     */
    public interface LoadMoreStrategy {
        boolean load(RecyclerView recyclerView, boolean isScrolled);
    }

    public interface OnBottomReachedListener {
        void onBottomNotReached();
    }

    /**
     * Loads when the items left after the last visible position number leftNumber or fewer.
     * Example: leftNumber 3, 20 items, last visible position 17: 20 - 17 = 3 <= 3, so the result
     * is true.
     */
    public static class LoadMoreByNumber implements LoadMoreStrategy {
        private int leftNumber;

        public LoadMoreByNumber(int leftNumber) {
            this.leftNumber = leftNumber;
        }

        @Override
        public boolean load(RecyclerView recyclerView, boolean isScrolled) {
            if (isScrolled && recyclerView != null && recyclerView.getAdapter() != null) {
                int adapterItemCount;
                int lastVisibleItemPosition;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    adapterItemCount = recyclerView.getAdapter().getItemCount();
                    return adapterItemCount - lastVisibleItemPosition <= leftNumber;
                }
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    adapterItemCount = recyclerView.getAdapter().getItemCount();
                    return adapterItemCount - lastVisibleItemPosition <= leftNumber;
                }
                // Only the first span's last visible position is used. Example: 30 items,
                // positions[0] = 20, leftNumber 5: 30 - 20 - 3 = 7 > 5, so the result is false.
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager =
                            (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] lastVisibleItemPositions =
                            staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager
                                    .getSpanCount()]);
                    adapterItemCount = recyclerView.getAdapter().getItemCount();
                    return adapterItemCount - lastVisibleItemPositions[0] - 3 <= leftNumber;
                }
                // For any other layout manager, the strategy loads only when the list cannot
                // scroll down at all.
                return !recyclerView.canScrollVertically(1);
            }
            // A false isScrolled, a null list or a null adapter never triggers a load.
            return false;
        }
    }

    /**
     * Adds its scroll listener to the list on the first qualifying call; hasAddListener is never
     * reset, so later calls skip the add. It then defers to the parent's count rule.
     */
    public static class SmartLoadMoreStrategy extends LoadMoreByNumber {
        private boolean hasAddListener;
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };

        public SmartLoadMoreStrategy(int leftNumber) {
            super(leftNumber);
        }

        @Override
        public boolean load(RecyclerView recyclerView, boolean isScrolled) {
            if (isScrolled && recyclerView != null && recyclerView.getAdapter() != null) {
                if (!hasAddListener) {
                    recyclerView.addOnScrollListener(onScrollListener);
                    hasAddListener = true;
                }
                return super.load(recyclerView, isScrolled);
            }
            return false;
        }
    }

    /**
     * Only the wrapper's own listener list is emptied; callers must register their listeners again
     * after reattaching. The inner listener added in initViews stays on the RecyclerView.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearOnscrollListener();
    }

}
