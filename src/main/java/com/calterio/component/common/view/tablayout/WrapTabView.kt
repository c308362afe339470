/*
 * Shows a text-only tab whose title font weight and color follow the selected state. The init
 * block inflates the layout, exposes its ScaleConstraintLayout through the tag and gives that
 * layout the title TextView as its indicator. setSelected restyles the title and a placeholder
 * text view on every call.
 */
package com.calterio.component.common.view.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calterio.component.common.R
import font.FontUtils

class WrapTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewCache = mutableMapOf<Int, View>()
    private val rootView: ViewGroup
    var mTabData: String? = null

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_common_custom_wrap_tab, this, false)
        this.rootView = rootView.findViewById<RelativeLayout>(R.id.tabView)
        // Owners reach the ScaleConstraintLayout through getTag. That layout is given the title
        // TextView as its indicator.
        setTag(this.rootView.findViewById<ScaleConstraintLayout>(R.id.contentCl))
        this.rootView.findViewById<ScaleConstraintLayout>(R.id.contentCl).setIndicator(this.rootView.findViewById<TextView>(R.id.tvTitle))
        addView(rootView)
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun setTabFont(isSelected: Boolean) {
        val dealPixelSize = 20f
        // TextView.setTextSize(float) treats 20 as scaled pixels (sp). The placeholder text view
        // gets the same size and weight as the title on each call.
        rootView.findViewById<TextView>(R.id.tvTitle).setTextSize(dealPixelSize)
        rootView.findViewById<TextView>(R.id.placeholderTv).setTextSize(dealPixelSize)
        if (isSelected) {
            FontUtils.setBold(rootView.findViewById<TextView>(R.id.tvTitle))
            FontUtils.setBold(rootView.findViewById<TextView>(R.id.placeholderTv))
            rootView.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#242629"))
        } else {
            FontUtils.setNormal(rootView.findViewById<TextView>(R.id.tvTitle))
            FontUtils.setNormal(rootView.findViewById<TextView>(R.id.placeholderTv))
            rootView.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#484B51"))
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // This runs on every call, even when the state does not change, and always resets the
        // title color. A color set through setTabTextColor therefore lasts only until the next
        // setSelected.
        setTabFont(selected)
    }

    fun setTabTextColor(color: Int) {
        rootView.findViewById<TextView>(R.id.tvTitle).setTextColor(color)
    }
}
