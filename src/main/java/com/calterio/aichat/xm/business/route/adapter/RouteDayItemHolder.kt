/*
 * Shows one point of interest in a route day as a list row: its one-based index, name, cost time,
 * optional description, pictures and a wish icon. bindData stores the POI in holderPoiInfo, and
 * the listeners set once in init read that field when they fire, so they always act on the POI
 * bound last. Wish changes go out on the main bus when the icon is tapped. They come back on the
 * common bus, where matching events update the icon and the stored POI. Tapping the row opens the
 * POI's share jump.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import modularbus.ModularBus

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.response.PoiInfo
import com.calterio.base.toast.MfwToast
import com.calterio.chihiro.MfwBaseViewHolder

/**
 * The holder is recycled across rows, so each view lookup and listener is set up once here, not
 * per bind.
 */
class RouteDayItemHolder(parent: ViewGroup, private val mainViewModel: ChatDetailViewModel, val conversationId: String?) : MfwBaseViewHolder<PoiInfo>(parent, R.layout.item_route_day_point_detail) {
    private var poiNumber: TextView? = null
    private var poiName: TextView? = null
    private var advices: TextView? = null
    private var thumbnails: com.calterio.aichat.xm.business.route.widget.ReliableWebImageView? = null
    private var poiDescribe: TextView? = null
    private var splitLineInner: View? = null
    private var tripLike: ImageView? = null
    private var imageContainer: FrameLayout? = null

    /**
     * Compared with layoutPosition in bindData: the row whose zero-based position equals this
     * value hides its divider, e.g. dataSize 4 hides it on the fifth row.
     */
    var dataSize: Int = 0
    private var holderPoiInfo: PoiInfo? = null

    private var isFromConversation: Boolean? = null
    override fun bindData(data: PoiInfo?) {
        holderPoiInfo = data
        thumbnails?.setPics(data?.picUrlList)

        // layoutPosition is zero-based, so position 0 shows "1".
        poiNumber?.text = (layoutPosition + 1).toString()
        poiName?.text = data?.name
        advices?.text = data?.costTime
        // A null or empty description sets the view to GONE, so it takes no space, instead of
        // showing blank text.
        if (data != null && data.description != null && data.description!!.isNotEmpty()) {
            poiDescribe?.visibility = View.VISIBLE
            poiDescribe?.text = data.description

        } else {
            poiDescribe?.visibility = View.GONE
        }
        splitLineInner?.visibility = if (layoutPosition == dataSize) View.GONE else View.VISIBLE

        // With null data the icon is left unchanged, so a recycled view keeps the previous row's
        // wish state.
        data?.let {
            tripLike?.setImageResource(if (it.wishAdded) R.drawable.icon_wish_selected else R.drawable.icon_wish)
        }
        // thumbnails still receives setPics with this list above; only the container is hidden
        // when the list is null or empty.
        if (holderPoiInfo?.picUrlList == null || (holderPoiInfo?.picUrlList!=null && holderPoiInfo?.picUrlList!!.isEmpty()) ) {
            imageContainer?.visibility = View.GONE
        } else {
            imageContainer?.visibility = View.VISIBLE
        }
    }

    init {
        poiNumber = itemView.findViewById(R.id.pointIndex)
        poiName = itemView.findViewById(R.id.pointTitle)
        advices = itemView.findViewById(R.id.pointSubTitle)
        thumbnails = itemView.findViewById(R.id.thumbnails)
        poiDescribe = itemView.findViewById(R.id.pointContent)
        splitLineInner = itemView.findViewById(R.id.pointIndicator)
        tripLike = itemView.findViewById(R.id.routeLink)
        imageContainer = itemView.findViewById(R.id.thumbnailsContainer)
        // The cast requires the hosting context to be a LifecycleOwner and throws
        // ClassCastException otherwise; the observation is tied to that owner.
        itemView.context?.let {
            ModularBus.get().event(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_IMAGE_EVENT_TO_UI()
                .observe(it as LifecycleOwner, { event ->
                    holderPoiInfo?.let { poi ->
                        val sameType =
                            event.subjectType == null || event.subjectType == AiImageMessage.ImageType.Poi
                        // The id is matched as a string, e.g. poiId 123 matches subjectId "123". A
                        // null subjectType counts as a match, so untyped events apply too.
                        if (event.subjectId == poi.poiId.toString() && sameType) {
                            val wishStatus = event.isWished
                            // Writing back into the PoiInfo keeps the new state when the same
                            // object is bound again.
                            poi.wishAdded = event.isWished
                            tripLike?.setImageResource(if (poi.wishAdded) R.drawable.icon_wish_selected else R.drawable.icon_wish)
                            // The toast shows only on a row on screen, for events flagged as coming
                            // from the route POI list. Other matching events update the icon silently.
                            if (event.isFromRoutePoiList && itemView.isAttachedToWindow)
                                if (wishStatus) {
                                    MfwToast.showMessage("已加入心愿单")
                                } else {
                                    MfwToast.showMessage("已移出心愿单")
                                }
                        }

                    }

                })
        }
        // Posts the current wish state, not its inverse. The icon changes only when a matching
        // AI_CHAT_IMAGE_EVENT_TO_UI event arrives.
        tripLike?.fastClick {
            val imageMessage = ImageMessage()
            // With no bound POI, the safe call yields null and toString gives "null" as the id.
            imageMessage.subjectId=holderPoiInfo?.poiId.toString()
            imageMessage.subjectType= AiImageMessage.ImageType.Poi
            imageMessage.isWished=holderPoiInfo?.wishAdded?:false
            ModularBus.get().event(ModularBusMsgAsMainBusTable::class.java).AI_CHAT_IMAGE_EVENT_TO_SERVER()
                .post(imageMessage)
        }
        // Only inside an AIChatXMBaseActivity does the row navigate, passing that activity's
        // trigger; any other context ignores the tap.
        itemView.fastClick {
            if (itemView.context is AIChatXMBaseActivity<*>) {
                RouterAction.startShareJump(itemView.context, holderPoiInfo?.poiShareJump,(itemView.context as AIChatXMBaseActivity<*>).trigger)
            }
        }
    }

    fun setFrom(fromConversation: Boolean?) {
        isFromConversation = fromConversation
    }

    companion object {
        private const val TYPE = "poi"
    }
}
