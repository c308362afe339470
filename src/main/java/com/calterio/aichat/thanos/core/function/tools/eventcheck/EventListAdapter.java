/*
 * Adapts a list of report events to list rows, reusing row views but leaving their content to the
 * caller. setData swaps the whole list and tells the list view to redraw, and item ids are just
 * positions.
 */
package com.calterio.aichat.thanos.core.function.tools.eventcheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The event check's list: one row (the given layout, inflated once per row view) per event; the
 * caller fills each row in getView.
 */
public class EventListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutRes;
    private List<eventstore.ReportEvent> data;

    public EventListAdapter(Context context, List<eventstore.ReportEvent> data, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutRes = layoutRes;
    }

    public void setData(List<eventstore.ReportEvent> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned as it is, so the row keeps whatever the caller last put into
        // it.
        return convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
    }
}
