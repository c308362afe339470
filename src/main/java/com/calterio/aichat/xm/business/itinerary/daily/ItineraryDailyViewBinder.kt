/*
 * Binds one stop of an itinerary day into a RecyclerView row for the multitype adapter. It shows
 * the stop's title, opening hours, address, order badge, route distance and fold/expand card
 * styling. A full bind sets every view and wires the click actions. A payload bind that carries a
 * route DistanceResult only stores the distance in the row's model and refreshes the distance
 * text. Fold and expand go through the fragment-scoped daily view model, while move and delete go
 * through the activity-scoped detail view model after a dialog hosted on the row's enclosing
 * fragment.
 */
package com.calterio.aichat.xm.business.itinerary.daily

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.route.DistanceResult
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.ItineraryConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.ItineraryMoveDialogFragment
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.glide.loadRoundCornerImage
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.ViewHolderFragmentViewModelDelegate
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.databinding.LayoutItineraryDetailDailyBinding
import com.calterio.base.utils.OpenMapUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import me.drakeet.multitype.ItemViewBinder

class ItineraryDailyViewBinder : ItemViewBinder<ItineraryDailyViewBinder.Model, ItineraryDailyViewBinder.BaseViewHolder>() {

    /**
     * Keeps at most one decimal and always rounds up, so 2.01 km prints as "2.1" and 3.0 prints as
     * "3".
     */
    private val oneDigitDf = DecimalFormat("#.#").apply {
        roundingMode = RoundingMode.CEILING
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.layout_itinerary_detail_daily, parent, false))
    }

    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        with(vh.binding) {
            titleTv.text = t.data.title
            // Rows whose type is "mdd" get an empty time line; other rows show the opening hours,
            // or a placeholder text when the hours are empty.
            timeTv.text = when {
                t.data.type == "mdd" -> ""
                t.data.openTime.isNotEmpty() -> "开放时间：${t.data.openTime}"
                else -> "当前营业时间验证中"
            }
            locationTv.text = if (t.data.address.isNotEmpty()) "地址：${t.data.address}" else "地址信息验证中"
            // The first stop shows a start label; later stops show their 1-based position, e.g.
            // index 2 shows "3".
            indexTv.text = if (t.index == 0) "起" else "${t.index + 1}"
            iconIv.loadRoundCornerImage(
                url = t.data.imageUrl,
                radius = 12.getDp(),
                placeholder = R.drawable.ai_link_assistant_cover_placeholder
            )
            moreInfoTv.fastClick {
                RouterAction.startShareJump(
                    vh.itemView.context, t.data.jumpUrl,
                    (vh.itemView.context as? AIChatXMBaseActivity<*>)?.trigger
                )
            }
            // Navigation is offered only when there is an address; the tap hard-casts the item
            // context, so the row must be hosted in an AppCompatActivity.
            navigationTv.isVisible = t.data.address.isNotEmpty()
            navigationTv.fastClick {
                OpenMapUtils.openMapApp(
                    vh.itemView.context as AppCompatActivity,
                    t.data.title, t.data.coordinate.lat, t.data.coordinate.lng
                )
            }
            moveLayout.fastClick {
                showMoveSelectDialog(vh, t)
            }
            delLayout.fastClick {
                showDelConfirmDialog(vh, t)
            }
            divider.isVisible = t.data.jumpUrl.isNotEmpty()
            moreInfoTv.isVisible = t.data.jumpUrl.isNotEmpty()
            // Expanded rows become a padded, rounded card; the collapsed branch resets padding and
            // radius because a recycled holder may still carry the expanded look.
            if (t.isExpand) {
                contentLayout.setPadding(12.getDp(), 12.getDp(), 12.getDp(), 12.getDp())
                contentLayout.setRadius(
                    20f.getDp(), 20f.getDp(), 20f.getDp(), 20f.getDp()
                )
                contentLayout.setBackgroundColor(0xFFF1F4F9.toInt())
            } else {
                contentLayout.setPadding(0, 0, 0, 0)
                contentLayout.setRadius(0f, 0f, 0f, 0f)
                contentLayout.setBackgroundColor(0xF1F4F9)
            }
            // The choice between fold and expand uses isExpand from the model bound at this point,
            // not from the current view state.
            contentLayout.fastClick {
                // 展开收起
                if (t.isExpand) {
                    vh.viewModel?.fold(t)
                } else {
                    vh.viewModel?.expand(t)
                }
            }
            // 消费点击事件
            locationLayout.fastClick { }
            foldTv.isVisible = t.isExpand
            locationLayout.isVisible = t.isExpand
            // Swiping is disabled while the row is expanded.
            swipeLayout.setSwipeEnable(!t.isExpand)
            verticalDivider.isVisible = t.isDividerVisible
            updateDistanceUi(vh.binding, t.data)
        }
    }

    /**
     * A non-empty payload list whose first element is not a DistanceResult is ignored, so such
     * partial updates change nothing on screen.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, item: Model, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            val distanceResult = payloads.firstOrNull() as? DistanceResult ?: return
            val distanceItem = distanceResult.distanceResults.firstOrNull()
            if (distanceItem != null) {
                // Writing into the model lets a later full bind repaint the same distance through
                // updateDistanceUi; the division turns meters into km, e.g. 2345 becomes 2.345,
                // shown as "2.4". If the result has no items, the values already stored are
                // redrawn.
                item.data.coordinate.distance = distanceItem.distance / 1000
                item.data.coordinate.time = distanceItem.duration
                item.data.coordinate.vehicleType = distanceResult.distanceQuery.type
            }
            updateDistanceUi(holder.binding, item.data)
        }
    }

    private fun showDelConfirmDialog(vh: BaseViewHolder, data: Model) {
        ItineraryConfirmDialogFragment().apply {
            title = "确认需删除此地点？"
            confirmText = "确认"
            // The stop is deleted by its own index, passed as a string, together with the row's
            // day.
            onConfirmClick = {
                vh.activityViewModel?.deleteLocation(data.data.index.toString(), data.day)
            }
            // findFragment throws if the row is not inside a fragment's view, so this binder only
            // works in lists hosted by a fragment.
            show(
                vh.itemView.findFragment<Fragment>().childFragmentManager,
                "ItineraryConfirmDialogFragment"
            )
        }
    }

    private fun showMoveSelectDialog(vh: BaseViewHolder, data: Model) {
        ItineraryMoveDialogFragment().apply {
            // The dialog starts on the row's current day; the chosen day and day type are
            // forwarded together with the original day and stop index.
            startIndex = data.day
            onConfirmClick = { day, dayType ->
                vh.activityViewModel?.moveLocation(data.data.index, data.day, day, dayType)
            }
            show(
                vh.itemView.findFragment<Fragment>().childFragmentManager,
                "ItineraryMoveDialogFragment"
            )
        }
    }

    /**
     * 联动更新距离展示
     */
    private fun updateDistanceUi(binding: LayoutItineraryDetailDailyBinding, data: ItineraryDetailModel.LocationModel) {
        val distanceValue = data.coordinate.distance
        // The distance view is hidden only when both distance and time are zero; isInvisible keeps
        // its space so the row height does not change.
        val isEmpty = distanceValue == 0f && data.coordinate.time == 0f
        binding.distanceTv.isInvisible = isEmpty
        if (isEmpty) return
        val distance = oneDigitDf.format(distanceValue)
        // Time is divided by 60 and truncated, e.g. 750 gives 12 minutes.
        val time = (data.coordinate.time / 60).toInt()
        val mContext = binding.root.context
        // Type 1 shows a driving text with the car icon, and 3 shows a walking text with the walk
        // icon. Type 0 shows a straight-line distance without an icon, and -1 clears both text and
        // icon. Any other value leaves the view as it was.
        when (data.coordinate.vehicleType) {
            1 -> {
                binding.distanceTv.text = "相距${distance}km 驾车约${time}分钟"
                val drawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_itinerary_car)
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            3 -> {
                binding.distanceTv.text = "相距${distance}km 步行约${time}分钟"
                val drawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_itinerary_walk)
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            -1 -> {
                binding.distanceTv.text = ""
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            0 -> {
                binding.distanceTv.text = "直线约${distance}km"
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            else -> {}
        }
    }

    /**
     * Day and index locate the stop, isExpand is the only mutable field so the fold state can
     * change in place, and isDividerVisible controls the vertical connector.
     */
    data class Model(
        val data: ItineraryDetailModel.LocationModel,
        val day: Int,
        val index: Int,
        var isExpand: Boolean,
        val isDividerVisible: Boolean,
    )

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created on first access and then reused. Both view models are resolved
         * through delegates from this holder and may be null, so callers use safe calls.
         */
        val binding by lazy { LayoutItineraryDetailDailyBinding.bind(itemView) }
        val activityViewModel by ViewHolderViewModelDelegate(ItineraryDetailViewModel::class.java, this)
        val viewModel by ViewHolderFragmentViewModelDelegate(ItineraryDailyViewModel::class.java, this)
    }
}
