/*
 * Bottom sheet that lists tool categories as CategoryToolAdapter rows filled through setData,
 * sized to 70% of the screen height. An ExposureManager watches the list and passes each exposed
 * view whose exposure data is a ToolModel to the listener's onShow. show() asks it to post
 * exposures once layout completes, so exposures are reported only for the list as displayed.
 */
package com.calterio.aichat.xm.japan

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.CommonSDK
import com.calterio.aichat.xm.common.base.statistic.exposure.exposurenew.ExposureManager
import com.calterio.aichat.xm.japan.tools.ToolItemListener
import com.calterio.core.exposure.ExposureHelper

class AllToolsBottomDialog(context:Context, val listener: ToolItemListener) :
    BottomSheetDialog(context, R.style.CommonBottomSheetStyle) {
    private val categoryToolAdapter = CategoryToolAdapter(listener)
    private var exposeManager: ExposureManager? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_home_all_tools)

        findViewById<View>(R.id.allToolsLayout)?.let {
            val param = it.layoutParams
            // Multiplying before dividing keeps integer precision. For example, a screen height of
            // 2000 gives 2000 * 70 / 100 = 1400 px.
            param.height = ((CommonSDK.getScreenHeight() * 70)/100)
            it.layoutParams = param
        }

        val allToolsRV = findViewById<RecyclerView>(R.id.allToolsRV)
        allToolsRV?.let {
            it.layoutManager = LinearLayoutManager(context)
        }
        allToolsRV?.let {
            it.adapter = categoryToolAdapter
        }

        allToolsRV?.let {
            // The manager is created only if the RecyclerView is found; otherwise exposeManager
            // stays null and show() skips exposure.
            exposeManager = ExposureManager(it) { view, _ ->
                if (ExposureHelper.getExposureData(view) is ToolModel){
                    val model = ExposureHelper.getExposureData(view) as ToolModel
                    listener.onShow(model)
                }
            }
        }
    }

    fun setData(allToolList: List<CategoryToolModel>){
        categoryToolAdapter.setData(allToolList)
    }

    override fun show() {
        super.show()
        // This runs after super.show(), so exposure is checked once the dialog's list has been
        // laid out.
        exposeManager?.postExposureWhenLayoutComplete()
    }
}
