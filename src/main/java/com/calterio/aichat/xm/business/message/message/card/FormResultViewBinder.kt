/*
 * Renders the answers of a whole form as one wrapping row of tag-style TextViews. Like the finish
 * binder, it builds a FlexboxLayout in code. On bind, it walks the items of formItemList in order
 * and appends the pairs from each item's model resultMap, so the answers from all items share one
 * flow.
 */
package com.calterio.aichat.xm.business.message.message.card

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.dp2px

import me.drakeet.multitype.ItemViewBinder

class FormResultViewBinder : ItemViewBinder<FormResultModel, FormResultViewBinder.ViewHolder>() {
    class ViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(vh: ViewHolder, t: FormResultModel) {
        val viewGroup = vh.itemView as? ViewGroup ?: return
        /**
         * Recycled holders keep their earlier tags, so clearing first stops duplicates.
         */
        viewGroup.removeAllViews()
        t.form.formItemList.forEach { item ->
            val formData = item.model?.resultMap ?: return@forEach
            val displayText = formData.map {
                it.value
            }.flatten()
            displayText.forEach {
                val textView = TextView(vh.itemView.context)
                textView.id = View.generateViewId()
                val lpInfo = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margins of 6dp on the right and 4dp below, converted to pixels, keep the tags
                // apart within a line and across wrapped lines.
                lpInfo.setMargins(0,0,(6.dp2px()).toInt(),(4.dp2px()).toInt())
                textView.layoutParams = lpInfo
                textView.setBackgroundResource(R.drawable.bg_shape_vh_form)

                textView.setPadding(
                    vh.itemView.resources.getDimensionPixelSize(R.dimen.size_10dp),
                    vh.itemView.resources.getDimensionPixelSize(R.dimen.size_2dp),
                    vh.itemView.resources.getDimensionPixelSize(R.dimen.size_10dp),
                    vh.itemView.resources.getDimensionPixelSize(R.dimen.size_2dp)
                )
                textView.setTextColor(Color.parseColor("#7C7C7C"))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                // Joins the answer and its unit, e.g. ("5", "cm") gives 5cm. Pairs from
                // FakeEditTextModel always show the bare answer.
                textView.text = "${it.first}${it.second ?: ""}"
                viewGroup.addView(textView)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val flexboxLayout = FlexboxLayout(parent.context)
        // Wrapping lets tags move onto new lines instead of overflowing a single row.
        flexboxLayout.flexWrap = FlexWrap.WRAP
        flexboxLayout.layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return FormResultViewBinder.ViewHolder(flexboxLayout)
    }


}
