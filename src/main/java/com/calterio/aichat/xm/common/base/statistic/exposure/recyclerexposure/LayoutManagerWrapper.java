/*
 * Gives one interface for reading the first and last visible item positions, whatever manager the
 * RecyclerView uses. The constructor keeps the manager and casts it into at most one of three
 * typed fields. Each find method then asks the linear, flexbox or staggered field in that order
 * and returns -1 when none is set. For staggered grids, which report one position per span, the
 * scalar methods reduce that array to its minimum or maximum, while the ForGrid methods return the
 * raw arrays.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;

public class LayoutManagerWrapper {

    private RecyclerView.LayoutManager layoutManager;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private FlexboxLayoutManager flexboxLayoutManager;

    public LayoutManagerWrapper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;

        // GridLayoutManager is a LinearLayoutManager subclass, so grids land in the linear field;
        // any other manager type leaves all three fields null.
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            flexboxLayoutManager = (FlexboxLayoutManager) layoutManager;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        }
    }

    /**
     * 得到一维数组中的最大元素
     */
    private int findMax(int array[]) {
        // Starts from the first element, so the array must be non-empty; for example, [7, 9, 8]
        // gives 9.
        int max = array[0];
        for (int a = 0; a < array.length; a++) {
            if (max < array[a]) {
                max = array[a];
            }
        }
        return max;
    }

    /**
     * 得到一维数组中的最小元素
     */
    private int findMin(int array[]) {
        // For example, [3, 0, 2] gives 0, and a span that reports -1 because it has no visible
        // child makes the result -1.
        int min = array[0];
        for (int a = 0; a < array.length; a++) {
            if (min > array[a]) {
                min = array[a];
            }
        }
        return min;
    }

    /**
     * @return 宫格用这个参数
     */
    public int[] findFirstCompleteVisibleItemPositionForGrid() {
        // Reads the staggered field directly, so callers must check isStaggeredGridLayoutManager
        // first; passing null lets the library allocate a new array on each call.
        return staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
    }

    public int findFirstCompletelyVisibleItemPosition() {

        if (linearLayoutManager != null) {
            return linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        }
        if (flexboxLayoutManager != null) {
            return flexboxLayoutManager.findFirstCompletelyVisibleItemPosition();
        }
        if (staggeredGridLayoutManager != null) {
            // The smallest span value is the earliest completely visible item across all spans.
            return findMin(staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null));
        }
        return -1;
    }

    public int findFirstVisibleItemPosition() {
        if (linearLayoutManager != null) {
            return linearLayoutManager.findFirstVisibleItemPosition();
        }
        if (flexboxLayoutManager != null) {
            return flexboxLayoutManager.findFirstVisibleItemPosition();
        }
        if (staggeredGridLayoutManager != null) {
            return findMin(staggeredGridLayoutManager.findFirstVisibleItemPositions(null));
        }
        return -1;
    }

    public int[] findFirstVisibleItemPositionForGrid() {
        return staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
    }

    public int[] findLastCompleteVisibleItemPositionForGrid() {
        return staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
    }

    public int findLastCompletelyVisibleItemPosition() {
        if (linearLayoutManager != null) {
            return linearLayoutManager.findLastCompletelyVisibleItemPosition();
        }
        if (flexboxLayoutManager != null) {
            return flexboxLayoutManager.findLastCompletelyVisibleItemPosition();
        }
        if (staggeredGridLayoutManager != null) {
            // The largest span value is the furthest completely visible item; for example, spans
            // ending at 10 and 12 give 12.
            return findMax(staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null));
        }
        return -1;
    }

    public int findLastVisibleItemPosition() {
        if (linearLayoutManager != null) {
            return linearLayoutManager.findLastVisibleItemPosition();
        }
        if (flexboxLayoutManager != null) {
            return flexboxLayoutManager.findLastVisibleItemPosition();
        }
        if (staggeredGridLayoutManager != null) {
            return findMax(staggeredGridLayoutManager.findLastVisibleItemPositions(null));
        }
        return -1;
    }

    public int[] findLastVisibleItemPositionForGrid() {
        return staggeredGridLayoutManager.findLastVisibleItemPositions(null);
    }

    public View findViewByPosition(int position) {
        // Uses the stored manager, so it also works for types that none of the typed fields hold.
        return layoutManager.findViewByPosition(position);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns null for a manager type outside the three, unlike findViewByPosition, which
        // still uses the stored manager.
        if (linearLayoutManager != null) {
            return linearLayoutManager;
        }
        if (flexboxLayoutManager != null) {
            return flexboxLayoutManager;
        }
        return staggeredGridLayoutManager;
    }

    public boolean isStaggeredGridLayoutManager() {
        return staggeredGridLayoutManager != null;
    }
}
