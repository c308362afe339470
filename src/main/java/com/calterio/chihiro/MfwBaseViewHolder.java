/*
 * Base RecyclerView view holder that either inflates its item view from a layout id without
 * attaching it to the parent or wraps a given view. It keeps the data index set by the adapter
 * before each bind and an optional ActionExecutor for subclasses.
 */
package com.calterio.chihiro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MfwBaseViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Index in the adapter's data list, set by MfwAbstractAdapter just before bindData.
     */
    private int dataPosition;
    protected ActionExecutor executor;

    public MfwBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public MfwBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setActionExecutor(ActionExecutor executor) {
        this.executor = executor;
    }

    public ActionExecutor getActionExecutor() {
        return executor;
    }

    /**
     * Called with the item at the holder's data position; the adapter passes null when that index
     * is outside its list.
     */
    public abstract void bindData(T item);

    public void setDataPosition(int position) {
        dataPosition = position;
    }

    public int getDataPosition() {
        return dataPosition;
    }
}
