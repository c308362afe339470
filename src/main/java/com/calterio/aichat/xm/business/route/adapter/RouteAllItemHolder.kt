/*
 * Binds one numbered day row of the route list and, when its detail label is tapped, posts the
 * bound LineInfoModel on the OVERVIEW_DAY_SELECTED bus event. The adapter must set dataSize before
 * bindData, since the last-row styling compares the row position against it.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import modularbus.ModularBus
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsRefreshMapBusTable
import com.calterio.aichat.xm.net.response.LineInfoModel
import com.calterio.chihiro.MfwBaseViewHolder

class RouteAllItemHolder(parent: ViewGroup) : MfwBaseViewHolder<LineInfoModel>(parent, R.layout.activity_route_line_detail_single_item) {
    private var poiChain: TextView? = null
    private var detail: TextView? = null
    private var dayNo: TextView? = null
    private var mddChain: TextView? = null
    private var splitLine: View? = null
    private var extraSpace: View? = null
    private var lineInfoModel: LineInfoModel? = null
    /**
     * Index of the last row, not the item count.
     */
    var dataSize = 0

    init {
        dayNo = itemView.findViewById(R.id.dayNo)
        mddChain = itemView.findViewById(R.id.mddChain)
        poiChain = itemView.findViewById(R.id.poiChain)
        detail = itemView.findViewById(R.id.detail)
        splitLine = itemView.findViewById(R.id.splitLine)
        extraSpace = itemView.findViewById(R.id.extraSpace)
        detail?.fastClick {
            // Posts whatever was bound last, which is null when bindData received null.
            ModularBus.get().of(ModularBusMsgAsRefreshMapBusTable::class.java).OVERVIEW_DAY_SELECTED().post(lineInfoModel)
        }
    }

    override fun bindData(data: LineInfoModel?) {
        lineInfoModel = data
        // Positions start at 0, so the first row shows "1".
        dayNo?.text = "${layoutPosition + 1}"
        mddChain?.text = data?.mdds ?: ""
        poiChain?.text = data?.pois ?: ""
        // With dataSize 3, rows 0 to 2 show the divider, while row 3 hides it and shows the extra
        // space instead.
        splitLine?.visibility = if (layoutPosition == dataSize) View.GONE else View.VISIBLE
        extraSpace?.visibility = if (layoutPosition >= dataSize) View.VISIBLE else View.GONE
    }
}
