/*
 * Shows the poiIdInfoList of one LineDayDetailResponse as RouteDayItemHolder rows, creating each
 * holder with the shared ChatDetailViewModel and conversation id. On each bind it gives the holder
 * the list's last index and the response's isFromConversation flag before calling bindData.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.net.response.LineDayDetailResponse

class RouteDayItemAdapter(
    private val mainViewModel: ChatDetailViewModel,
    val conversationId: String?,
) : RecyclerView.Adapter<RouteDayItemHolder>() {

    var data: LineDayDetailResponse? = null

    override fun getItemCount(): Int {
        // A null response or a null list gives zero rows.
        return data?.poiIdInfoList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RouteDayItemHolder, position: Int) {
        val myData = data
        holder.dataSize = (myData?.poiIdInfoList?.size ?: 1) - 1
        holder.setFrom(data?.isFromConversation)
        holder.bindData(data?.poiIdInfoList?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteDayItemHolder {
        return RouteDayItemHolder(parent, mainViewModel, conversationId)
    }
}
