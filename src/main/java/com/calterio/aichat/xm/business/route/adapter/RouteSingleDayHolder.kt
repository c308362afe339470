/*
 * Shows one day of a route: a title, a vertical list of that day's items and a Markdown
 * description that can be filled in step by step. The init block finds the views and sets up the
 * inner list once per holder. bindData hands the whole day response to RouteDayItemAdapter and
 * redraws it. refreshMarkDownByStream renders description text pushed in from outside. The title
 * comes from mdd rather than from the response, so the owner sets mdd before binding.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.message.view.markdown.MarkDownView
import com.calterio.aichat.xm.common.utils.dp
import com.calterio.aichat.xm.net.response.LineDayDetailResponse
import com.calterio.chihiro.MfwBaseViewHolder
import color.ColorUtils
import kotlinx.android.extensions.LayoutContainer

class RouteSingleDayHolder(parent: ViewGroup, var context: Context, mainViewModel: ChatDetailViewModel, val conversationId: String?) :
    MfwBaseViewHolder<LineDayDetailResponse>(parent, R.layout.ai_route_single_day),
    LayoutContainer {
    private var routeTitle :TextView? = null
    private var streamDescribe :MarkDownView? = null
    private var poiAll: RecyclerView? = null
    override val containerView: View get() = itemView
    private var routeDayItemAdapter: RouteDayItemAdapter? = null
    /**
     * Title text that bindData copies into routeTitle, so it must be assigned before bindData runs
     * or the title stays empty.
     */
    var mdd: String? = null

    init {
        routeTitle = itemView.findViewById(R.id.routeTitle)
        streamDescribe = itemView.findViewById(R.id.streamDescribe)
        poiAll = itemView.findViewById(R.id.poiAll)
        routeDayItemAdapter = RouteDayItemAdapter(mainViewModel, conversationId)
        poiAll?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = routeDayItemAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // With 5 items, only layout position 4 gets the extra space; if the adapter
                    // were null, the fallback count of 1 makes position 0 the match.
                    val position = parent.getChildLayoutPosition(view)
                    // extra bottom space below the last item
                    if (position == (routeDayItemAdapter?.itemCount ?: 1) - 1) {
                        outRect.bottom = 90.dp
                    }
                }
            })
        }
    }

    /**
     * Re-renders the whole buffer on every call, so callers pass all the text gathered so far, not
     * just the newest chunk; visibility, 15dp size and colour are set again each time.
     */
    fun refreshMarkDownByStream(sb: StringBuilder) {
        streamDescribe?.visibility = View.VISIBLE
        streamDescribe?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
        streamDescribe?.setTextColor(ColorUtils.parseColorOrDefaultRes("#575A60", R.color.mt_color_000000))
        streamDescribe?.setMarkDownText(sb.toString())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(data: LineDayDetailResponse?) {
        data?.run {
            routeTitle?.text = this@RouteSingleDayHolder.mdd
            routeDayItemAdapter?.data = data
            routeDayItemAdapter?.notifyDataSetChanged()
        }
    }

}
