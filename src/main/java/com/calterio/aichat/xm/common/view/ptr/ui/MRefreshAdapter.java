/*
 * Base RecyclerView adapter whose binding is routed through one abstract method typed to the
 * subclass's holder. It fixes each item id to its position and reports spanCount as the span of
 * every item.
 */
package com.calterio.aichat.xm.common.view.ptr.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MRefreshAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected int spanCount;

    public MRefreshAdapter(Context context) {
        this.mContext = context;
    }

    public abstract void onBindContentViewHolder(T holder, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: every holder the subclass creates must be a T, or a ClassCastException
        // is thrown here.
        onBindContentViewHolder((T) holder, position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * spanCount is 0 unless a subclass assigns it, and the same value is returned for every
     * position unless this is overridden.
     */
    public int getSpanSize(int position) {
        return spanCount;
    }

}
