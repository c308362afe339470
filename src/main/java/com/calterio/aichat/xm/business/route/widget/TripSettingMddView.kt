/*
 * Builds a horizontal tag with a text label and a delete icon, with the tag's own background and a
 * fixed height. The label and icon are created and added in init, and setTitle later fills the
 * label and wires the icon so that a tap reports this tag's title and id through the callback.
 */
package com.calterio.aichat.xm.business.route.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.TripSettingCallback
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp

class TripSettingMddView(context: Context, var callBack: TripSettingCallback) : LinearLayout(context) {

    private var title: TextView? = null
    private var deleteIc: ImageView? = null

    init {
        orientation = HORIZONTAL
        // The width follows the label plus icon, while the height stays fixed at 37.getDp().
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 37.getDp())
        setPadding(10.getDp(), 0, 10.getDp(), 0)
        background =
            ContextCompat.getDrawable(context, R.drawable.ai_trip_setting_mdd_tag_bg)
        title = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(ContextCompat.getColor(context, R.color.c_ff6E727A))
        }

        deleteIc = ImageView(context).apply {
            layoutParams =
                LayoutParams(
                    16.getDp(), 16.getDp()
                )
            // Left padding inside the 16-by-16 box shrinks the space left for the icon image.
            setPadding(4.getDp(), 0, 0, 0)
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ai_trip_setting_delete_mdd_ic
                )
            )
        }
        // Set on the row itself, so both children are centred vertically within the fixed height.
        gravity = Gravity.CENTER_VERTICAL

        addView(title)
        addView(deleteIc)
    }

    fun setTitle (title: String, id: String){
        this.title?.text = title
        // The handler is attached only here, so the icon reports nothing until setTitle runs. It
        // captures this call's title and id, and it reads callBack when the tap happens, so a
        // reassigned callback is the one that gets used.
        deleteIc?.fastClick {
            callBack.deleteMdd(title, id)
        }

    }
}
