/*
 * Shows one point of interest in a route day list and keeps its wish and itinerary icons in step
 * with bus events. `bindData` stores the current `PoiInfo` in `holderPoiInfo`, and every observer
 * and click handler registered once in `init` reads that field. A recycled holder therefore always
 * acts on whatever point it was last bound to. Clicks either post a wish event, run view-model
 * itinerary calls, or open a jump. The icons then change only when the matching bus event comes
 * back.
 */
package com.calterio.aichat.xm.route.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.view.dialog.ChatAddMddBottomDialog
import com.calterio.aichat.xm.business.chat.view.dialog.ChatRemoveMddBottomDialog
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.response.PoiInfo
import com.calterio.aichat.xm.route.widget.ReliableWebImageView
import com.calterio.base.toast.MfwToast
import com.calterio.chihiro.MfwBaseViewHolder
import modularbus.ModularBus

class RouteDayItemHolder(parent: ViewGroup, mainViewModel: ChatDetailViewModel, conversationId: String?) :
    MfwBaseViewHolder<PoiInfo>(parent, R.layout.item_route_day_point_detail) {
    /**
     * Treated as "not from a conversation" unless it is exactly true, so `null` takes the web-jump
     * branch of the add button.
     */
    private var isFromConversation: Boolean? = null
    private val mainViewModel = mainViewModel
    val conversationId = conversationId
    private val poiNumber: TextView? = itemView.findViewById(R.id.pointIndex)
    private val poiName: TextView? = itemView.findViewById(R.id.pointTitle)
    private val advices: TextView? = itemView.findViewById(R.id.pointSubTitle)
    private val thumbnails: ReliableWebImageView? = itemView.findViewById(R.id.thumbnails)
    private val poiDescribe: TextView? = itemView.findViewById(R.id.pointContent)
    private val splitLineInner: View? = itemView.findViewById(R.id.pointIndicator)
    private val tripLike: ImageView? = itemView.findViewById(R.id.routeLink)
    private val tripAdd: ImageView? = itemView.findViewById(R.id.routeAdd)
    private val imageContainer: FrameLayout? = itemView.findViewById(R.id.thumbnailsContainer)
    /**
     * Set from outside; `bindData` compares it with `layoutPosition` to decide whether the
     * indicator line is hidden.
     */
    var dataSize: Int = 0
    /**
     * Null until the first `bindData`; every handler reads it at event time, so callbacks see the
     * currently bound point.
     */
    private var holderPoiInfo: PoiInfo? = null

    /**
     * Observers are added once per holder, not once per bind, and use the context as their
     * lifecycle owner.
     */
    init {
        val activity = itemView.context
        if (activity != null) {
            val owner = activity as LifecycleOwner
            ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java)
                .AI_CHAT_IMAGE_EVENT_TO_UI().observe(owner, Observer { imageMessage ->
                    holderPoiInfo?.let { poiInfo ->
                        var targetSubject = false
                        // A message with no subject type is treated the same as one tagged as a
                        // point of interest.
                        if (imageMessage.subjectType == AiImageMessage.ImageType.Poi || imageMessage.subjectType == null) {
                            targetSubject = true
                        }
                        // Ids are compared as strings, so `poiId` 42 matches subject id "42".
                        if (imageMessage.subjectId == poiInfo.poiId.toString() && targetSubject) {
                            val likedCurrent = imageMessage.isWished
                            // The model is updated as well as the icon, so a later rebind shows
                            // the same state.
                            poiInfo.wishAdded = imageMessage.isWished
                            tripLike?.setImageResource(if (poiInfo.wishAdded) R.drawable.icon_wish_selected else R.drawable.icon_wish)
                            // Only holders attached to the window show the toast, so an off-screen
                            // holder still updates its state without a toast.
                            if (imageMessage.isFromRoutePoiList && itemView.isAttachedToWindow) {
                                if (likedCurrent)
                                    MfwToast.showMessage("已加入心愿单")
                                else
                                    MfwToast.showMessage("已移出心愿单")
                            }
                        }
                    }
                })

            ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java)
                .CHAT_IMAGE_POINT_TRIP_CHANGE().observe(owner, Observer { imageMessage ->
                    holderPoiInfo?.let { poiInfo ->
                        var targetSubject = false
                        if (imageMessage.subjectType == AiImageMessage.ImageType.Poi || imageMessage.subjectType == null) {
                            targetSubject = true
                        }
                        // Same subject matching as the wish observer above.
                        if (imageMessage.subjectId == poiInfo.poiId.toString() && targetSubject) {
                            poiInfo.itineraryAdded = imageMessage.isInItinerary
                            tripAdd?.setImageResource(if (poiInfo.itineraryAdded) R.drawable.ic_finish else R.drawable.ic_add)
                            // Unlike the wish observer, this toast is not limited to attached
                            // holders.
                            if (imageMessage.isFromRoutePoiList) {
                                if (!poiInfo.itineraryAdded) {
                                    MfwToast.showMessage("已从当前对话行程移出")
                                } else {
                                    MfwToast.showMessage("已添加至当前对话行程")
                                }
                            }
                        }
                    }
                })
        }

        // In conversation mode the day list is fetched first; a point already in the itinerary is
        // removed, otherwise it is added.
        tripAdd?.fastClick {
            if (isFromConversation == true) {
                // `it` is the conversation's day list, which may be null or empty.
                mainViewModel.getItineraryDaysByConversation(conversationId) {
                    if (holderPoiInfo?.itineraryAdded == true) {
                        // With no conversation id, nothing happens for either removal path.
                        conversationId?.let { id ->
                            mainViewModel.getDaysByPoints(id, holderPoiInfo?.poiId.toString(), TYPE, {
                                // more than one day holds this point: let the user pick which to remove from
                                if ((it?.size ?: 0) > 1) {
                                    // The dialog returns the days the user picked, and only those
                                    // day indexes are removed.
                                    ChatRemoveMddBottomDialog(itemView.context, it) { list ->
                                        val indexList = ArrayList<Long>()
                                        for (item in list) {
                                            indexList.add(item.index.toLong())
                                        }
                                        mainViewModel.removePointFormDays(
                                            id,
                                            indexList,
                                            holderPoiInfo?.poiId.toString(),
                                            TYPE,
                                            ImageMessage().apply {
                                                subjectId = holderPoiInfo?.poiId.toString()
                                                isFromRoutePoiList = true
                                            }
                                        )
                                    }.show()
                                } else {
                                    // With zero or one matching day, no dialog is shown; a null
                                    // result gives an empty index list, which is still sent.
                                    val indexList = ArrayList<Long>()
                                    it?.let {
                                        for (item in it) {
                                            indexList.add(item.index.toLong())
                                        }
                                    }
                                    mainViewModel.removePointFormDays(
                                        id,
                                        indexList,
                                        holderPoiInfo?.poiId.toString(),
                                        TYPE,
                                        ImageMessage().apply {
                                            subjectId = holderPoiInfo?.poiId.toString()
                                            isFromRoutePoiList = true
                                        }
                                    )
                                }
                            })
                        }
                    } else if (it.isNullOrEmpty() || it.size == 1) {
                        // For no days or one day, the point always goes to day index 0.
                        conversationId?.let { id ->
                            mainViewModel.appendPoint2Day(
                                id,
                                0,
                                TYPE,
                                holderPoiInfo?.poiId.toString(),
                                ImageMessage().apply {
                                    subjectId = holderPoiInfo?.poiId.toString()
                                    isFromRoutePoiList = true
                                }
                            )
                        }
                    } else {
                        // The point is added only to the day the user picks; closing the dialog
                        // sends nothing.
                        ChatAddMddBottomDialog(itemView.context, it) { day ->
                            conversationId?.let { id ->
                                mainViewModel.appendPoint2Day(
                                    id,
                                    day.index,
                                    TYPE,
                                    holderPoiInfo?.poiId.toString(),
                                    ImageMessage().apply {
                                        subjectId = holderPoiInfo?.poiId.toString()
                                        isFromRoutePoiList = true
                                    }
                                )
                            }
                        }.show()
                    }
                }
            } else {
                // Outside conversation mode, the add-to-itinerary jump opens only when the context
                // is an `AIChatXMBaseActivity`, whose `trigger` goes with it.
                if (itemView.context is AIChatXMBaseActivity<*>) {
                    WebJumpHelper.openTransparentWebViewAct(
                        itemView.context,
                        holderPoiInfo?.addToItineraryShareJump,
                        (itemView.context as AIChatXMBaseActivity<*>).trigger
                    )
                }
            }
        }
        // Posts the current `wishAdded` value, not a flipped one; the icon changes only when the
        // UI event observed in `init` arrives.
        tripLike?.fastClick {
            ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java).AI_CHAT_IMAGE_EVENT_TO_SERVER().post(
                ImageMessage().apply {
                    subjectId = holderPoiInfo?.poiId.toString()
                    subjectType = AiImageMessage.ImageType.Poi
                    isWished = holderPoiInfo?.wishAdded ?: false
                }
            )
        }

        // Tapping anywhere else on the row opens the point's share jump, under the same activity
        // check as the add button.
        itemView.fastClick {
            if (itemView.context is AIChatXMBaseActivity<*>) {
                RouterAction.startShareJump(
                    itemView.context,
                    holderPoiInfo?.poiShareJump,
                    (itemView.context as AIChatXMBaseActivity<*>).trigger
                )
            }
        }
    }

    /**
     * Must be called before the add button is tapped for the conversation branch to run.
     */
    fun setFrom(fromConversation: Boolean?) {
        isFromConversation = fromConversation
    }

    /**
     * Rebinds every view, so nothing from a point bound earlier to this recycled holder is left on
     * screen.
     */
    override fun bindData(data: PoiInfo?) {

        holderPoiInfo = data

        thumbnails?.setPics(data?.picUrlList)
        // Numbering is 1-based: position 0 shows "1".
        poiNumber?.text = (layoutPosition + 1).toString()
        poiName?.text = data?.name
        advices?.text = data?.costTime
        // A null or empty description hides the text view, so it takes up no space.
        if (data != null && data.description != null && data.description!!.isNotEmpty()) {
            poiDescribe?.visibility = View.VISIBLE
            poiDescribe?.text = data.description
        } else {
            poiDescribe?.visibility = View.GONE
        }

        // The indicator is hidden only when `layoutPosition` equals `dataSize`; for example, with
        // `dataSize` 3, the row at position 3 hides it.
        splitLineInner?.visibility =
            if (layoutPosition == dataSize) View.GONE else View.VISIBLE
        // With null data the icons keep whatever the previous binding set.
        if (data != null) {
            tripLike?.setImageResource(if (data.wishAdded) R.drawable.icon_wish_selected else R.drawable.icon_wish)
            tripAdd?.setImageResource(if (data.itineraryAdded) R.drawable.ic_finish else R.drawable.ic_add)
        }

        // A null list or an empty list hides the container; any non-empty list shows it.
        if (holderPoiInfo?.picUrlList != null) {
            if (holderPoiInfo?.picUrlList != null && holderPoiInfo?.picUrlList?.isEmpty() == true) {
                imageContainer?.visibility = View.GONE
            } else {
                imageContainer?.visibility = View.VISIBLE
            }
        } else {
            imageContainer?.visibility = View.GONE
        }

    }

    companion object {
        /**
         * Subject type passed to every itinerary call on the view model.
         */
        private const val TYPE = "poi"
    }
}
