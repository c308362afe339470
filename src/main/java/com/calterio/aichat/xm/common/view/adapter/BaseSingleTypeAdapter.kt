/*
 * Adapter for a list with one item layout, holding its own item list and three swappable callbacks
 * that default to no-ops. Each new holder inflates the layout, runs the create callback once and
 * keeps whichever bind callback is set at that moment; every bind then runs that callback and
 * installs the current click listener. Set the bind callback before the first holders are created,
 * since holders that already exist keep the old one.
 */
package com.calterio.aichat.xm.common.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * 只存在单一类型item的适配器
 */
open class BaseSingleTypeAdapter<T>(@LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<BaseSingleTypeAdapter.ViewHolder<T>>() {

    /**
     * The backing list; getList returns it directly, so what it shows follows later add, remove
     * and setList calls.
     */
    private val items = ArrayList<T>()

    private var onCreate: OnCreateInterface = OnCreateInterface {}

    private var onBind: OnBindInterface<T> = OnBindInterface<T> { _, _, _ -> }

    private var onItemClickListener: OnItemClickListener<T> = OnItemClickListener<T> { _, _, _ -> }

    constructor(@LayoutRes layoutId: Int, onBind: OnBindInterface<T>, onCreate: OnCreateInterface) : this(
        layoutId
    ) {
        this.onCreate = onCreate
        this.onBind = onBind
    }

    fun interface OnBindInterface<T> {
        fun onBind(view: View, item: T, position: Int)
    }

    fun interface OnCreateInterface {
        fun onCreate(view: View)
    }

    fun interface OnItemClickListener<T> {
        fun onClick(view: View, item: T, position: Int)
    }

    /**
     * Notifies the new last index; for example, after the list grows to 3 items, index 2 is
     * reported.
     */
    fun add(data: T) {
        items.add(data)
        notifyItemInserted(items.size - 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun getList(): List<T> = items

    fun onItemClick(onItemClickListener: OnItemClickListener<T>) {
        this.onItemClickListener = onItemClickListener
    }

    fun onBindViewHolder(onBindInterface: OnBindInterface<T>) {
        this.onBind = onBindInterface
    }

    fun onCreateViewHolder(onCreate: OnCreateInterface) {
        this.onCreate = onCreate
    }

    /**
     * Uses equals and removes only the first match; returns false without notifying when nothing
     * matches.
     */
    fun remove(data: T): Boolean {
        val index = items.indexOf(data)
        if (index > -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
            return true
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<T>) {
        // Copies the elements, so later changes to the passed list are not seen by the adapter.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.bind(
            items[position],
            position,
            onItemClickListener
        )
    }

    /**
     * onCreate runs once per created holder, not once per bind, so per-item setup belongs in the
     * bind callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            onBind
        ).also {
            onCreate.onCreate(it.itemView)
        }
    }

    class ViewHolder<T>(itemView: View, private val onBind: OnBindInterface<T>) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The click reports the item from the last bind of this holder and its current adapter position.
         */
        fun bind(item: T, position: Int, onItemClickListener: OnItemClickListener<T>?) {
            onBind.onBind(itemView, item, position)
            onItemClickListener?.let {
                // The listener is replaced on each bind, so a recycled view keeps only one click
                // listener.
                itemView.setOnClickListener {
                    val currentPosition = adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClick(itemView, item, currentPosition)
                    }
                }
            }
        }
    }
}
