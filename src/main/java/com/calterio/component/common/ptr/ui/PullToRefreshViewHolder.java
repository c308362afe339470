/*
 * RecyclerView holder that only adds one arbitrary tag object, read and written through its
 * accessors, starting null.
 */
package com.calterio.component.common.ptr.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshViewHolder extends RecyclerView.ViewHolder {

    public PullToRefreshViewHolder(View view){
        super(view);

    }

    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
