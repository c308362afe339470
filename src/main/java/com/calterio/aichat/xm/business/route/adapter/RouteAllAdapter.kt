/*
 * Shows a single RouteAllHolder that displays one LineOverviewDtoModel and accepts streamed
 * markdown text. The adapter keeps the first holder it binds and later pushes data and text
 * straight into it. Calling swapData before any bind only stores the model for that first bind.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.net.response.LineOverviewDtoModel

//路书
class RouteAllAdapter(var context: Context) : RecyclerView.Adapter<RouteAllHolder>() {
    private var holder: RouteAllHolder? = null
    private var model: LineOverviewDtoModel? = null
    private var isShow = false
    fun refreshMarkDownContent(sb: StringBuilder) {
        // Before the first bind there is no holder, so the streamed text is dropped.
        holder?.refreshMarkDownByStream(sb)
        notifyDataSetChanged()
    }

    //初始化
    fun swapData(
        model: LineOverviewDtoModel,
        isShow: Boolean = false
    ) {
        this.model = model
        this.isShow = isShow
        holder?.isShow = isShow
        holder?.bindData(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteAllHolder {
        return RouteAllHolder(parent, context)
    }


    override fun onBindViewHolder(holder: RouteAllHolder, position: Int) {
        // Binds only once. Later rebinds, including those caused by notifyDataSetChanged, are
        // skipped, so the cached holder stays the single target.
        if (this.holder == null) {
            this.holder = holder
            holder.isShow = isShow
            model?.let { holder.bindData(it) }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }
}
