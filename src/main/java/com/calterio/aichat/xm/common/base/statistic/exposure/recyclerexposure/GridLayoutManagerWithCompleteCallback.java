/*
 * A GridLayoutManager that notifies one optional OnLayoutCompletedListener after every completed
 * layout pass, so callers read visible positions only once children are placed.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutManagerWithCompleteCallback extends GridLayoutManager implements CompleteCallback {

    private OnLayoutCompletedListener onLayoutCompletedListener;

    public GridLayoutManagerWithCompleteCallback(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerWithCompleteCallback(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * This is the constructor signature RecyclerView uses when the manager is named in XML layout
     * attributes.
     */
    public GridLayoutManagerWithCompleteCallback(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // super runs first so the grid's finished layout is in place before the listener is told.
        super.onLayoutCompleted(state);
        if (onLayoutCompletedListener != null) {
            onLayoutCompletedListener.onLayoutCompleted(state);
        }
    }

    @Override
    public void setOnLayoutCompletedListener(OnLayoutCompletedListener onLayoutCompletedListener) {
        // Holds a single listener; a new call replaces the old one, and passing null stops
        // notifications.
        this.onLayoutCompletedListener = onLayoutCompletedListener;
    }
}
