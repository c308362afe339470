/*
 * Wraps a RecyclerView in a pull frame with a refresh header above it, a load-more footer below it
 * and an empty view, created on first use, that can replace the list. initViews builds these child
 * views and installs a handler that lets the frame start a gesture only when the list is at its
 * top (refresh) or bottom (load more) and the matching flag is on. mPullLoading is set when a
 * load-more begins and cleared by stopLoadMore or setPullLoading, and no new load-more starts
 * while it is set. Scroll events from the list go out to registered OnRefreshScrollListener
 * objects, and onMeasure and onLayout make the empty view fill the frame.
 */
package com.calterio.component.common.ptr.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calterio.component.common.R;
import com.calterio.component.common.ptr.PtrFrameLayout;
import com.calterio.component.common.ptr.PtrLoadMoreHandler;
import com.calterio.component.common.view.DefaultEmptyView;
import com.calterio.component.common.view.MfwRecyclerView;

import app.util.StringUtils;

import java.util.ArrayList;

public class RefreshRecycleView extends PtrFrameLayout implements HeaderAnimationListener {
    private RecyclerView.Adapter adapter;
    private RecyclerView mRecyclerView;
    private MRecyclerFooter mFooter;
    private DefaultEmptyView emptyView;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private boolean enablePullToRefresh = false;
    /**
     * Load-more starts enabled, but pull-to-refresh starts disabled until
     * setPullRefreshEnable(true) is called.
     */
    private boolean mEnablePullLoad = true;
    /**
     * True from the start of a load-more until stopLoadMore or setPullLoading(false) clears it.
     */
    private boolean mPullLoading;
    /**
     * When false, onInterceptTouchEvent takes every touch event, so the list and other children
     * receive none.
     */
    public boolean enableChildTouchEvent = true;
    private Context context;
    private boolean isReduceOverDraw = false;
    private boolean subtractStatusHeight = false;

    /**
     * Created on the first addOnScrollListener call, so it is null until then and every reader
     * checks for null first.
     */
    private ArrayList<OnRefreshScrollListener> refreshOnScrollListeners;

    private LoadMoreStrategy loadMoreStrategy;

    public void setLoadMoreStrategy(LoadMoreStrategy loadMoreStrategy) {
    }

    private MRecyclerHeader header;
    private HeaderPositionChangeListener headerPositionChangeListener;

    private OnRefreshPreStartListener onRefreshPreStartListener;

    public RefreshRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public RefreshRecycleView(Context context) {
        super(context);
        initViews(null);
    }

    public void setOnRefreshPreStartListener(OnRefreshPreStartListener onRefreshPreStartListener) {
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
    }

    public void setHeaderPositionChangeListener(HeaderPositionChangeListener headerPositionChangeListener) {
    }

    /**
     * Runs from every constructor: it reads the XML flags, configures the frame, then builds the
     * header, the list and the footer in that order and installs the scroll and pull handlers.
     */
    public void initViews(AttributeSet attrs) {
        context = getContext();

        // With no attributes (the one-argument constructor), both flags keep their false defaults.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.mfw_refresh_recycler_view);
            isReduceOverDraw = array.getBoolean(R.styleable.mfw_refresh_recycler_view_reduce_overdraw, false);
            subtractStatusHeight = array.getBoolean(R.styleable.mfw_refresh_recycler_view_subtract_status_height, false);
            array.recycle();
        }

        setDurationToClose(200);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.0f);
        setResistance(1.2f);
        setLoadingMinTime(500);
        // Because this call comes after setDurationToClose(200), 600 is the close duration that
        // stays in effect.
        setDurationToClose(600);

        header = new MRecyclerHeader(getContext());
        // The header height depends on subtractStatusHeight, so that attribute must be read before
        // this point.
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, MRecyclerHeader.getOffsetHeight(subtractStatusHeight)));
        header.setHeaderAnimationListener(this);
        setHeaderView(header);
        addPtrUIHandler(header);

        disableWhenHorizontalMove(true);
        setOverScroll(false);

        // The list comes from the overridable createRecyclerView, so a subclass can supply a
        // different RecyclerView type.
        mRecyclerView = createRecyclerView(this.context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);

        // The white list background is skipped only when the reduce_overdraw attribute is true.
        if (!isReduceOverDraw) {
            mRecyclerView.setBackgroundColor(Color.WHITE);
        }
        // Turning off child and padding clipping lets items draw into the list's padding area.
        mRecyclerView.setClipChildren(false);

        mRecyclerView.setClipToPadding(false);
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mFooter = new MRecyclerFooter(getContext());
        mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, MRecyclerFooter.footerHeight));
        setFooterView(mFooter);
        addPtrUIHandler(mFooter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (refreshOnScrollListeners != null) {
                    // Iterates over a copy, so a listener can add or remove listeners during the
                    // callback without a ConcurrentModificationException on the live list.
                    for (OnRefreshScrollListener onRefreshScrollListener : new ArrayList<>(refreshOnScrollListeners)) {
                        onRefreshScrollListener.onScrollStateChanged2(recyclerView, newState);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (refreshOnScrollListeners != null) {
                    for (OnRefreshScrollListener onRefreshScrollListener : new ArrayList<>(refreshOnScrollListeners)) {
                        onRefreshScrollListener.onScrolled2(recyclerView, dx, dy);
                    }
                }
            }
        });

        setPtrHandler(new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(1) is false once the list can move no further down, so
                // load-more is offered only at the bottom.
                return mEnablePullLoad && !mRecyclerView.canScrollVertically(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is false at the top, so refresh is offered only when the
                // list is fully scrolled up and refresh is enabled.
                return enablePullToRefresh && !mRecyclerView.canScrollVertically(-1);
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // If a load-more is already running, a repeated trigger is ignored until the flag
                // is cleared.
                if (!mPullLoading) {
                    startLoadMore();
                }
            }
        });
    }

    /**
     * Creates the empty view once and adds it as a child. MarginLayoutParams is needed because
     * onLayout casts the view's params to that type.
     */
    public void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new DefaultEmptyView(context);
            addView(emptyView, new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public RecyclerView createRecyclerView(Context context) {
        return new MfwRecyclerView(context);
    }

    public void setRecyclerBackgroundColor(int color) {
        mRecyclerView.setBackgroundColor(color);
    }

    public void setHeadBackgroundColor(int color) {
        header.setBackgroundColor(color);
    }

    /**
     * Sets the background of this whole frame, not the header. A null or empty string leaves it
     * unchanged, and Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse.
     */
    public void headerBackgroundColorChange(String color) {
        if (!StringUtils.isEmptyOrNull(color))
            setBackgroundColor(Color.parseColor(color));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setEmptyViewClickListener(View.OnClickListener listener) {
        ensureEmptyView();
        emptyView.setOnClickListener(listener);
    }

    public void showEmptyView(int code) {
        showEmptyView(code, null);
    }


    /**
     * Posting the call defers the frame's own autoRefresh until the current message on the UI
     * thread has finished, for example when this is called during setup.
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
     * Notifies the adapter, then swaps the list for the empty view. A code of 0 shows the
     * network-error type and any other code shows no-content. A null or empty tip leaves the
     * previous tip text in place.
     */
    public void showEmptyView(int code, String emptyTip) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ensureEmptyView();
        emptyView.setEmptyType(code == 0 ? DefaultEmptyView.EmptyType.NET_ERR : DefaultEmptyView.EmptyType.NO_CONTENT);
        if (StringUtils.isNotEmptyOrNull(emptyTip)) {
            emptyView.setEmptyTip(emptyTip);
        }
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Returning the view also hides it, so it stays hidden until showEmptyView is called.
     */
    public DefaultEmptyView getEmptyView() {
        ensureEmptyView();
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Undoes showEmptyView. It is safe to call before any empty view exists.
     */
    public void showRecycler() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    @Override
    public void animationLoadingPrepare() {
    }

    @Override
    public void animationLoadingComplete() {
    }

    @Override
    public void headerPositionChange(int startY, int distance, boolean isPulltoDistance) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!enableChildTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Updates both the local flag read by checkCanDoRefresh and the frame's own refresh setting,
     * so the two stay in step.
     */
    public void setPullRefreshEnable(boolean enable) {
        this.enablePullToRefresh = enable;
        setEnableRefresh(enable);
    }

    public boolean isEnablePullToRefresh() {
        return enablePullToRefresh;
    }

    /**
     * 开启加载更多。
     */
    public void setPullLoadEnable(boolean pullLoadEnabled) {
        this.mEnablePullLoad = pullLoadEnabled;
        setEnableLoadMore(pullLoadEnabled);
        // INVISIBLE rather than GONE keeps the footer's space in layout while hiding it.
        mFooter.setVisibility(pullLoadEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Deprecated
    public void setPushLoadMore(boolean loadMore) {

    }

    /**
     * Refresh and load-more both end through refreshComplete; stopLoadMore also clears
     * mPullLoading.
     */
    public void stopRefresh() {
        refreshComplete();
    }

    /**
     * 停止加载更多数据。
     */
    public void stopLoadMore() {
        refreshComplete();
        if (mPullLoading) {
            mPullLoading = false;
        }
    }

    public void setFooterText(String text) {
        // Re-applies the current load-more flag to the frame before updating the footer text.
        setEnableLoadMore(mEnablePullLoad);
        mFooter.setFooterText(text);
    }


    /**
     * 是否正在加载
     */
    public boolean isPullLoading() {
        return mPullLoading;
    }

    private void startLoadMore() {
        mPullLoading = true;
    }

    public boolean isEnablePullLoad() {
        return mEnablePullLoad;
    }

    public void setFooterBackgroundColor(int color) {
        if (mFooter != null) {
            mFooter.setBackgroundColor(color);
        }
    }

    /**
     * Changes the footer's existing layout params in place, then sets them again so a new layout
     * is requested.
     */
    public void changeFooterViewHeight(int height) {
        if (mFooter != null) {
            ViewGroup.LayoutParams lp = mFooter.getLayoutParams();
            lp.height = height;
            mFooter.setLayoutParams(lp);
        }
    }

    /**
     * 检查是否滑到底部
     */
    public boolean isInBottom(boolean isPullLoad) {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager().canScrollVertically()) {
            int scrollY = mRecyclerView.computeVerticalScrollOffset();
            int extentY = mRecyclerView.computeVerticalScrollExtent();

            // 提前半屏预加载
            int yShouldSlide = isPullLoad ? (3 * extentY / 2) : (2 * extentY / 2);
            if (scrollY + yShouldSlide >= mRecyclerView.computeVerticalScrollRange()) {
                // 滑动到底部
                return true;
            }
        } else if (mRecyclerView != null && mRecyclerView.getLayoutManager().canScrollHorizontally()) {
            int scrollX = mRecyclerView.computeHorizontalScrollOffset();
            int extentX = mRecyclerView.computeHorizontalScrollExtent();
            if (scrollX + extentX < mRecyclerView.computeHorizontalScrollRange()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void scrollToPosition(int index) {
        mRecyclerView.scrollToPosition(index);
    }

    /**
     * The same listener can be added more than once, and it then receives each event once per
     * entry. remove drops only one entry.
     */
    public void addOnScrollListener(OnRefreshScrollListener listener) {
        if (refreshOnScrollListeners == null) {
            refreshOnScrollListeners = new ArrayList<>();
        }
        refreshOnScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnRefreshScrollListener listener) {
        if (refreshOnScrollListeners != null) refreshOnScrollListeners.remove(listener);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void clearOnscrollListener() {
        if (refreshOnScrollListeners != null) {
            refreshOnScrollListeners.clear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every registered scroll listener is dropped on detach, so callers must add them again
        // after the view is reattached.
        clearOnscrollListener();
    }

    public void smoothScrollToPosition(int index) {
        mRecyclerView.smoothScrollToPosition(index);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager nextLayout) {
        mRecyclerView.setLayoutManager(nextLayout);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Sets the flag directly and skips the handler; true blocks load-more starts until it is
     * cleared.
     */
    public void setPullLoading(boolean isLoading) {
        this.mPullLoading = isLoading;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the frame measures itself, the visible empty view is forced to exactly the frame's
        // measured width and height.
        if (emptyView != null && emptyView.getVisibility() != GONE) {
            emptyView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int offsetLeft = getPaddingLeft();
        int offsetTop = getPaddingTop();


        // The empty view is placed at the padding origin plus its margins, which are zero as
        // created. Its size is the full frame size, so any padding shifts it rather than shrinking
        // it.
        if (emptyView != null && emptyView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) emptyView.getLayoutParams();
            int leftEmpty = offsetLeft + lp.leftMargin;
            int topEmpty = offsetTop + lp.topMargin;
            int rightEmpty = leftEmpty + emptyView.getMeasuredWidth();
            int bottomEmpty = topEmpty + emptyView.getMeasuredHeight();
            emptyView.layout(leftEmpty, topEmpty, rightEmpty, bottomEmpty);
        }
    }

    public static class DefaultLoadMoreStrategy implements LoadMoreStrategy {

    }

    public static class SmartLoadMoreStrategy extends DefaultLoadMoreStrategy {
    }

    /**
     * Both callbacks are empty by default, so a subclass overrides only the ones it needs. They
     * are called for every scroll event of the inner list.
     */
    public abstract static class OnRefreshScrollListener {
        public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface LoadMoreStrategy {
    }

    public interface OnRefreshAndLoadMoreListener {
    }

    public interface OnRefreshPreStartListener {
    }

    public interface HeaderPositionChangeListener {
    }
}
