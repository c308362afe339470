/*
 * Binds one stop in a day's editable itinerary list, with its order label, title, delete button,
 * drag handle and route summary. A full bind sets up everything, while a bind with a
 * DistanceResult payload writes the route figures into the item's model and redraws only the route
 * line. The delete click goes to the view model that the holder looks up, and a touch on the drag
 * handle starts a drag through the adapter's touch helper.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.route.DistanceResult
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.common.view.drag.MultiTypeDragAdapter
import com.calterio.aichat.xm.databinding.ItemItineraryDailyEditBinding

import java.math.RoundingMode
import java.text.DecimalFormat

import me.drakeet.multitype.ItemViewBinder

class ItineraryDailyEditItemBinder :
    ItemViewBinder<ItineraryDailyEditItemBinder.Model, ItineraryDailyEditItemBinder.BaseViewHolder>() {
    /**
     * Keeps at most one decimal and always rounds up, so 2.31 becomes "2.4" and 2.0 becomes "2".
     */
    private val df = DecimalFormat("#.#").also { it.roundingMode = RoundingMode.CEILING }

    /**
     * day and index place the stop; data holds the mutable route fields that the payload bind and
     * the diff callback write to.
     */
    data class Model(
        val day: Int,
        val index: Int,
        val data: ItineraryEditDetailModel.LocationModel
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) = with(vh.binding) {
        delIv.setOnClickListener {
            vh.vm?.sendDelAction(t)
        }
        /**
         * Returns false so the event is not consumed. The drag only starts when the adapter is a
         * MultiTypeDragAdapter with a touch helper.
         */
        dragIv.setOnTouchListener { _, e ->
            if (e.action == MotionEvent.ACTION_DOWN) {
                (vh.bindingAdapter as? MultiTypeDragAdapter)?.touchHelper?.startDrag(vh)
            }
            false
        }
        /**
         * The first stop gets the start label; later stops are numbered from 2, so index 1 shows
         * "2".
         */
        indexTv.text = if (t.index == 0) "起" else (t.index + 1).toString()
        titleTv.text = t.data.title
        updateDistanceUi(vh.binding, t.data)

    }

    private fun updateDistanceUi(
        binding: ItemItineraryDailyEditBinding,
        data: ItineraryEditDetailModel.LocationModel
    ) {
        // A distance and a time that are both zero mean no route is known. The line is hidden with
        // isInvisible, so the row keeps its height.
        val isEmpty = data.distance == 0f && data.time == 0f
        binding.distanceTv.isInvisible = isEmpty

        if (isEmpty) return

        val distance = df.format(data.distance)
        // Divides by 60 and drops the fraction, so 150 gives 2.
        val minTime = (data.time / 60).toInt()
        val context = binding.root.context

        // Only -1, 0, 1 and 3 change the line: -1 blanks it, 0 shows the straight-line distance
        // with no icon, 1 adds the car icon and 3 adds the walking icon.
        when (data.vehicleType) {
            -1 -> {
                binding.distanceTv.text = ""
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            0 -> {
                binding.distanceTv.text = "直线约${distance}km"
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            1 -> {
                binding.distanceTv.text = "相距${distance}km 驾车约${minTime}分钟"
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_itinerary_car
                    ), null, null, null
                )
            }
            3 -> {
                binding.distanceTv.text = "相距${distance}km 步行约${minTime}分钟"
                binding.distanceTv.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_itinerary_walk
                    ), null, null, null
                )
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val v = inflater.inflate(R.layout.item_itinerary_daily_edit, parent, false)
        return BaseViewHolder(v)
    }

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemItineraryDailyEditBinding.bind(itemView)
        /**
         * Can be null, which is why the delete click calls it with a safe call.
         */
        val vm by ViewHolderViewModelDelegate(ItineraryEditViewModel::class.java, this)
    }

    // 实现路线距离更新
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        item: Model,
        payloads: List<Any>
    ) {
        // With no payload this is a normal full bind. Otherwise only the first payload is read,
        // and it is used only when it is a DistanceResult.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            payloads.firstOrNull()?.let {
                if (it is DistanceResult) {
                    it.distanceResults.firstOrNull()?.let { first ->
                        item.data.distance = first.distance / 1000
                        item.data.time = first.duration
                        // The query type (0 straight line, 1 driving, 3 walking) becomes vehicleType.
                        item.data.vehicleType = it.distanceQuery.type
                    }
                    // Runs even when the result has no entries, and then redraws from the values
                    // the model already has.
                    updateDistanceUi(holder.binding, item.data)
                }
            }
        }
    }
}
