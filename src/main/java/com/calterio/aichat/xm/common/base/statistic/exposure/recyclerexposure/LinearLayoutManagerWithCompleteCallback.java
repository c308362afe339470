/*
 * A LinearLayoutManager that calls an optional OnLayoutCompletedListener at the end of each layout
 * pass, so exposure code can read visible positions after the children are laid out.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithCompleteCallback extends LinearLayoutManager implements CompleteCallback {

    private OnLayoutCompletedListener onLayoutCompletedListener;

    public LinearLayoutManagerWithCompleteCallback(Context context) {
        super(context);
    }

    public LinearLayoutManagerWithCompleteCallback(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWithCompleteCallback(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // super must run before the listener so that the listener inspects the finished layout.
        super.onLayoutCompleted(state);
        if (onLayoutCompletedListener != null) {
            onLayoutCompletedListener.onLayoutCompleted(state);
        }
    }

    @Override
    public void setOnLayoutCompletedListener(OnLayoutCompletedListener onLayoutCompletedListener) {
        // Holds one listener at a time; setting another replaces it, and null turns notification
        // off.
        this.onLayoutCompletedListener = onLayoutCompletedListener;
    }
}
