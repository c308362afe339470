/*
 * A staggered grid manager that keeps the exception swallowing inherited from
 * MfwStaggeredGridLayoutManager and adds one optional listener run after each completed layout.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.xm.common.base.statistic.exposure.layoutmanager.MfwStaggeredGridLayoutManager;

public class StaggeredManagerWithCompleteCallBack extends MfwStaggeredGridLayoutManager implements CompleteCallback {
    private OnLayoutCompletedListener onLayoutCompletedListener;

    public StaggeredManagerWithCompleteCallBack(int spanCount, int orientation) {
        // There is no span-count-only constructor here, so callers pass the orientation or use the
        // XML constructor.
        super(spanCount, orientation);
    }


    public StaggeredManagerWithCompleteCallBack(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The listener fires only after super has completed the layout, and only if one was set.
        if (onLayoutCompletedListener != null) {
            onLayoutCompletedListener.onLayoutCompleted(state);
        }
    }

    @Override
    public void setOnLayoutCompletedListener(OnLayoutCompletedListener onLayoutCompletedListener) {
        // Replaces any earlier listener.
        this.onLayoutCompletedListener = onLayoutCompletedListener;
    }
}
