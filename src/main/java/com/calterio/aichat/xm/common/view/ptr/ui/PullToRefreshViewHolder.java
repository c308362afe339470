/*
 * A RecyclerView holder that carries one arbitrary tag object, set and read by callers, alongside
 * its item view.
 */
package com.calterio.aichat.xm.common.view.ptr.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshViewHolder extends RecyclerView.ViewHolder {
    private Object tag;

    public PullToRefreshViewHolder(View itemView) {
        super(itemView);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
