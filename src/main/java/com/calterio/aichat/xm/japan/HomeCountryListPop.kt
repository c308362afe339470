/*
 * Dropdown popup showing a list of countries. The RecyclerView and its adapter are built once in
 * init, setData replaces the list, and show anchors the popup under a view. A tapped row is turned
 * into an MddItem and handed to the callback.
 */
package com.calterio.aichat.xm.japan

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.getDp

import v7.ViewStyleBuilder

class HomeCountryListPop(val context: Context, val callback: CountrySelectedCallback): PopupWindow() {
    /**
     * The adapter item's numeric mddId is turned into a string to build the MddItem passed to the
     * callback.
     */
    private val adapter = CountryListAdapter(context) { callback.onSelected(MddItem(it.mddId.toString(), it.mddName, it.icon)) }
    private val countryRV : RecyclerView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_japan_home_country_list,null, false)
        countryRV = view.findViewById(R.id.countryRV)
        countryRV.layoutManager = LinearLayoutManager(context)
        countryRV.addItemDecoration(CustomDividerItemDecoration(context))
        countryRV.adapter = adapter

        width = getDp(140)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        // Transparent background drawable, so the popup draws no fill of its own behind the
        // inflated view.
        setBackgroundDrawable(ColorDrawable(0))

        ViewStyleBuilder(view).setCornerRadius(10f).build()
    }

    fun setData(list: List<MddItem>){
        adapter.setData(list)
    }

    fun show(view: View){
        // Shows the popup below the anchor view, 5dp lower, with no horizontal shift.
        showAsDropDown(view, 0, getDp(5))
    }
}
