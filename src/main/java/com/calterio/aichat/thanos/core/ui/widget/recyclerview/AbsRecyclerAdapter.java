/*
 * Holds its own list of items, and setData replaces that list and redraws every row. For a new
 * row, onCreateViewHolder passes the inflater and parent to createView and hands the resulting
 * view to createViewHolder. onBindViewHolder then gives the item at that position to the holder's
 * bind and wires the tap.
 */
package com.calterio.aichat.thanos.core.ui.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of T whose rows a subclass inflates (createView) and binds (createViewHolder); a tap on a
 * row goes to its binder's onViewClick.
 */
public abstract class AbsRecyclerAdapter<VB extends AbsViewBinder<T>, T> extends RecyclerView.Adapter<VB> {
    private final LayoutInflater inflater;
    private final List<T> data = new ArrayList<>();

    public AbsRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType);

    public abstract VB createViewHolder(View convertView, int viewType);

    public void setData(Collection<T> items) {
        data.clear();
        // The items are copied into this list, so later changes to the caller's collection only
        // show after another setData.
        data.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VB onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(createView(inflater, parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VB holder, int position) {
        T item = data.get(position);
        holder.bind(item);
        // The listener is set again on each bind, so a recycled row reports the item it shows now.
        holder.itemView.setOnClickListener(v -> holder.onViewClick(v, item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
