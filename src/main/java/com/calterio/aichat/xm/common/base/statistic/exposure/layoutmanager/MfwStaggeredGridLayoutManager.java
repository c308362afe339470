/*
 * A StaggeredGridLayoutManager whose item-insert and layout passes swallow exceptions from the
 * superclass, so they do not propagate to the RecyclerView.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class MfwStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public MfwStaggeredGridLayoutManager(int spanCount) {
        // The orientation defaults to vertical when only a span count is given.
        super(spanCount, VERTICAL);
    }

    public MfwStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public MfwStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 忽略瀑布流添加item时抛出的异常
     */
    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        try {
            // Any Exception here is dropped silently, without logging.
            super.onItemsAdded(recyclerView, positionStart, itemCount);
        } catch (Exception e) {
        }
    }

    /**
     * 忽略布局子View时偶发的数组越界异常
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
