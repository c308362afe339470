/*
 * Binds each unscheduled location row in a multitype list: it fills the title, hours, address and
 * image, and wires taps to link routing, map navigation, and the move and delete dialogs. The
 * expanded state lives in Model.isExpand. Tapping the row does not flip that flag here; it hands
 * the model to ItineraryUnscheduledViewModel through expand or fold, so the row only changes when
 * it is bound again. Move and delete confirmations go to ItineraryDetailViewModel, which is
 * obtained through the view holder's delegates.
 */
package com.calterio.aichat.xm.business.itinerary.unscheduled

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.ItineraryConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.ItineraryMoveDialogFragment
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.glide.loadRoundCornerImage
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.utils.ViewHolderFragmentViewModelDelegate
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.databinding.LayoutItineraryDetailUnscheduledBinding
import com.calterio.base.utils.OpenMapUtils
import me.drakeet.multitype.ItemViewBinder

class ItineraryUnscheduledViewBinder :
    ItemViewBinder<ItineraryUnscheduledViewBinder.Model, ItineraryUnscheduledViewBinder.BaseViewHolder>() {


    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        val binding = LayoutItineraryDetailUnscheduledBinding.bind(vh.itemView)
        binding.titleTv.text = t.data.title

        // Items of type "mdd" get an empty time line. Other items show an opening-hours label, or
        // a "being verified" text when openTime is empty.
        binding.timeTv.text = if (t.data.type == "mdd") {
            ""
        } else if (t.data.openTime.isNotEmpty()) {
            "开放时间：${t.data.openTime}"
        } else {
            "当前营业时间验证中"
        }
        binding.locationTv.text = if (t.data.address.isNotEmpty()) {
            "地址：${t.data.address}"
        } else {
            "地址信息验证中"
        }

        binding.iconIv.loadRoundCornerImage(
            t.data.imageUrl,
            12.getDp,
            placeholder = R.drawable.ai_link_assistant_cover_placeholder
        )
        binding.moreInfoTv.setOnClickListener {
            RouterAction.startShareJump(
                vh.itemView.context, t.data.jumpUrl,
                (vh.itemView.context as? AIChatXMBaseActivity<*>)?.trigger
            )
        }

        // Navigation is hidden when there is no address. When shown, its click passes the title
        // and coordinates to the map app.
        binding.navigationTv.setVisibility(if (t.data.address.isNotEmpty()) View.VISIBLE else View.GONE)
        binding.navigationTv.setOnClickListener {
            OpenMapUtils.openMapApp(
                vh.itemView.context as AppCompatActivity,
                t.data.title,
                t.data.coordinate.lat,
                t.data.coordinate.lng
            )
        }
        binding.moveLayout.setOnClickListener {
            showMoveSelectDialog(vh, t)
        }
        binding.delLayout.setOnClickListener {
            showDelConfirmDialog(vh, t)
        }
        // The divider and the more-info link are hidden together when jumpUrl is empty, so an
        // empty link is never routed.
        binding.divider.setVisibility(if (t.data.jumpUrl.isNotEmpty()) View.VISIBLE else View.GONE)
        binding.moreInfoTv.setVisibility(if (t.data.jumpUrl.isNotEmpty()) View.VISIBLE else View.GONE)

        // Both branches set padding, corner radius and background. Recycled holders would
        // otherwise keep the previous row's expanded styling.
        if (t.isExpand) {
            binding.contentLayout.setPadding(12.getDp, 12.getDp, 12.getDp, 12.getDp)
            val radius = 20f.getDp
            binding.contentLayout.setRadius(radius, radius, radius, radius)
            binding.contentLayout.setBackgroundColor(0xFFF1F4F9.toInt())
        } else {
            binding.contentLayout.setPadding(0, 0, 0, 0)
            binding.contentLayout.setRadius(0f, 0f, 0f, 0f)
            binding.contentLayout.setBackgroundColor(0xF1F4F9)
        }
        // The branch reads isExpand from the model captured at bind time. A stale binding would
        // therefore send the opposite event.
        binding.contentLayout.setOnClickListener {
            if (t.isExpand) {
                vh.viewModel?.fold(t)
            } else {
                vh.viewModel?.expand(t)
            }
        }
        // Registering a listener makes the location block consume its own taps, so they do not
        // fall through to a clickable parent.
        binding.locationLayout.setOnClickListener {
            //拦截
        }

        binding.foldTv.setVisibility(if (t.isExpand) View.VISIBLE else View.GONE)
        binding.locationLayout.setVisibility(if (t.isExpand) View.VISIBLE else View.GONE)

        // Swiping is turned off while the row is expanded and enabled again when it is folded.
        binding.swipeLayout.setSwipeEnable(!t.isExpand)
    }

    /**
     * The confirm callback deletes by the location's index converted to a string. The dialog is
     * shown on the child FragmentManager of the Fragment that hosts the row, and findFragment
     * throws if the row is not inside a Fragment.
     */
    private fun showDelConfirmDialog(vh: BaseViewHolder, data: Model) {
        val dialog = ItineraryConfirmDialogFragment()
        dialog.title = "确认需删除此地点？"
        dialog.confirmText = "确认"
        dialog.onConfirmClick = {
            vh.activityViewModel?.deleteLocation(data.data.index.toString(), 0)
        }
        dialog.show(
            vh.itemView.findFragment<Fragment>().childFragmentManager,
            "ItineraryConfirmDialogFragment"
        )
    }

    /**
     * The chosen destination and name from the dialog are forwarded, with the item's index, to
     * moveLocation on the activity-level view model.
     */
    private fun showMoveSelectDialog(vh: BaseViewHolder, data: Model) {
        val dialog = ItineraryMoveDialogFragment()
        dialog.startIndex = 0
        dialog.onConfirmClick = { dst, name ->
            vh.activityViewModel?.moveLocation(data.data.index, 0, dst, name)
        }
        dialog.show(
            vh.itemView.findFragment<Fragment>().childFragmentManager,
            "ItineraryMoveDialogFragment"
        )
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder {
        val layoutView =
            inflater.inflate(R.layout.layout_itinerary_detail_unscheduled, parent, false)
        return BaseViewHolder(layoutView)
    }

    /**
     * isExpand is mutable and part of the data-class equality, so two models with the same
     * location but different expansion states are not equal.
     */
    data class Model(
        val data: ItineraryDetailModel.LocationModel,
        var isExpand: Boolean
    )

    /**
     * Both ViewModels are resolved through delegates and used through safe calls. If either is
     * null, the matching taps do nothing.
     */
    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val activityViewModel by ViewHolderViewModelDelegate(
            ItineraryDetailViewModel::class.java,
            this
        )
        val viewModel by ViewHolderFragmentViewModelDelegate(
            ItineraryUnscheduledViewModel::class.java,
            this
        )
    }
}
