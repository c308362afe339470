/*
 * Base RecyclerView adapter that keeps its items in one ArrayList and pairs each add, insert,
 * replace and remove with the matching RecyclerView notification. Data indexes are turned into
 * adapter positions through getRecyclerIndex before notifying. Binding stores the data position on
 * the holder and then passes the item to its bindData. Holders whose class carries
 * HolderFullSpan(true) are made full-span when attached under a StaggeredGridLayoutManager.
 */
package com.calterio.chihiro;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:抽象的adapter
 */
public abstract class MfwAbstractAdapter<Entity, Holder extends MfwBaseViewHolder> extends RecyclerView.Adapter<Holder> {
    /**
     * Backing list, returned directly by getData; changes made through that reference send no
     * notification.
     */
    protected ArrayList<Entity> data = new ArrayList<>();


    /**
     * Notifies the inserted range, then the range after it; with 3 items and 2 added, start is 3,
     * insertion covers 3 to 4, and the changed count after it is 5 - 3 - 2 = 0.
     */
    public void addData(List<Entity> entities) {
        if (entities == null) return;
        int oldSize = data.size();
        data.addAll(entities);
        int start = getRecyclerIndex(oldSize);
        notifyItemRangeInserted(start, entities.size());
        notifyItemRangeChanged(start + entities.size(), getItemCount() - start - entities.size());
    }

    /**
     * index may equal the size to append; with 5 items, index 1 and 2 entities, insertion covers 1
     * to 2 and the 4 items after it are marked changed.
     */
    public void addData(int index, List<Entity> entities) {
        if (index < 0 || index > data.size() || entities == null) return;
        data.addAll(index, entities);
        int start = getRecyclerIndex(index);
        notifyItemRangeInserted(start, entities.size());
        notifyItemRangeChanged(start + entities.size(), getItemCount() - start - entities.size());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions outside the data list are not bound.
        if (position >= data.size() || position < 0) return;
        holder.setDataPosition(position);
        bindHolder(holder, position);
    }

    /**
     * Override point for binding; the default passes the item at the position to the holder.
     */
    public void bindHolder(@NonNull Holder holder, int position) {
        holder.bindData(getItem(position));
    }

    /**
     * The changed range starts at the inserted item itself and runs to the end, so following
     * holders rebind with their shifted positions.
     */
    public void addItem(int index, Entity entity) {
        if (index < 0 || index > data.size() || entity == null) return;
        data.add(index, entity);
        int start = getRecyclerIndex(index);
        notifyItemInserted(start);
        notifyItemRangeChanged(start, getItemCount() - start);
    }

    public void addItem(Entity entity) {
        if (entity == null) return;
        data.add(entity);
        int start = getRecyclerIndex(data.size() - 1);
        notifyItemInserted(start);
        notifyItemRangeChanged(start, getItemCount() - start);
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void swapData(List<Entity> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * Only replaces an existing index; a null entity or an index outside the list does nothing.
     */
    public void swapItem(int index, Entity entity) {
        if (entity == null || index < 0 || index >= data.size()) return;
        data.set(index, entity);
        notifyItemChanged(getRecyclerIndex(index));
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns false when the index is outside the list.
     */
    public boolean removeIndex(int index) {
        if (index < 0 || index >= data.size()) return false;
        data.remove(index);
        int start = getRecyclerIndex(index);
        notifyItemRemoved(start);
        notifyItemRangeChanged(start, getItemCount() - start);
        return true;
    }

    public boolean removeItem(Entity entity) {
        if (entity == null) return false;
        // Found with equals; only the first equal item is removed.
        int index = data.indexOf(entity);
        if (index == -1) return false;
        data.remove(entity);
        int start = getRecyclerIndex(index);
        notifyItemRemoved(start);
        notifyItemRangeChanged(start, getItemCount() - start);
        return true;
    }

    /**
     * Returns null for an index outside the list.
     */
    public Entity getItem(int index) {
        if (index >= 0 && index < data.size()) return data.get(index);
        else return null;
    }

    public ArrayList<Entity> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Maps a data index to an adapter position for the notify calls; the base mapping is the
     * identity.
     */
    public int getRecyclerIndex(int position) {
        return position;
    }

    /**
     * 带HolderFullSpan注解的holder在StaggeredGridLayoutManager中设为全span
     */
    @Override
    public void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        // The annotation is read from the holder's runtime class, and the layout params change
        // only under a StaggeredGridLayoutManager.
        HolderFullSpan fullSpan = holder.getClass().getAnnotation(HolderFullSpan.class);
        if (fullSpan != null && fullSpan.value()) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
