/*
 * Base RecyclerView adapter that binds each holder through a typed hook, uses positions as item
 * ids and gives one span size for all items.
 */
package com.calterio.component.common.ptr.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MRefreshAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected int spanCount;

    public MRefreshAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public final long getItemId(int position) {
        // Final, so each position is its own id; an item's id changes whenever its position does.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Unchecked cast: subclasses must create only holders of type T.
        onBindContentViewHolder((T) holder, position);

    }

    public abstract void onBindContentViewHolder(T holder, int position);

    public int getSpanSize(int index){
        // Returns the same spanCount for every index, which is 0 unless a subclass sets it.
        return spanCount;
    }
}
