/*
 * A FlexboxLayoutManager that forwards each onLayoutCompleted call to one optional listener, after
 * the superclass has finished its own handling.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class FlexboxLayoutManagerWithCompleteCallback extends FlexboxLayoutManager implements CompleteCallback {

    private OnLayoutCompletedListener onLayoutCompletedListener;

    public FlexboxLayoutManagerWithCompleteCallback(Context context) {
        super(context);
    }

    public FlexboxLayoutManagerWithCompleteCallback(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // Calling super first means the listener sees positions from the finished layout.
        super.onLayoutCompleted(state);
        if(onLayoutCompletedListener != null) {
            onLayoutCompletedListener.onLayoutCompleted(state);
        }
    }

    @Override
    public void setOnLayoutCompletedListener(@NonNull OnLayoutCompletedListener onLayoutCompletedListener) {
        // Replaces any earlier listener; until this is called the field is null, which is why the
        // check above is needed.
        this.onLayoutCompletedListener = onLayoutCompletedListener;
    }
}
