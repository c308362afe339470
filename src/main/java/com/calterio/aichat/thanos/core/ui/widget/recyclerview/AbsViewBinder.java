package com.calterio.aichat.thanos.core.ui.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of an AbsRecyclerAdapter: getViews looks its views up once, bind shows an item.
 */
public abstract class AbsViewBinder<T> extends RecyclerView.ViewHolder {

    public AbsViewBinder(View itemView) {
        super(itemView);
        getViews();
    }

    public abstract void getViews();

    public abstract void bind(T data);

    /**
     * A tap on the row.
     */
    public void onViewClick(View view, T data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
