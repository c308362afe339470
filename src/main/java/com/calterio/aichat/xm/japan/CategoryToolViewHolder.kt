/*
 * Row for one tool category, made of a title plus a four-column grid of tools fed by the row's own
 * SmallToolsAdapter. The grid's decoration, layout manager, adapter and exposure manager are set
 * up once per holder in init. Because of that, setData on each rebind only swaps the title and the
 * tool list. The same ToolItemListener given to the holder is passed to the grid adapter.
 */
package com.calterio.aichat.xm.japan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.statistic.exposure.exposurenew.ExposureManager
import com.calterio.aichat.xm.japan.tools.SmallToolsAdapter
import com.calterio.aichat.xm.japan.tools.ToolItemListener
import com.calterio.core.exposure.ExposureHelper

class CategoryToolViewHolder(view: View, listener: ToolItemListener): RecyclerView.ViewHolder(view) {
    private var categoryToolModel: CategoryToolModel? = null
    private val categoryTitle: TextView = itemView.findViewById(R.id.categoryTitle)
    private val categoryRv: RecyclerView = itemView.findViewById(R.id.categoryRv)
    private val smallToolsAdapter = SmallToolsAdapter(listener)

    init {
        // The decoration is added once here; adding it on every bind would stack the spacing each
        // time the row is reused.
        categoryRv.addItemDecoration(SpacesItemDecoration(12))
        categoryRv.layoutManager = GridLayoutManager(itemView.context, 4)
        categoryRv.adapter = smallToolsAdapter
        val exposureObjects = arrayListOf<ExposureManager>()
        // The grid's exposure manager is stored on the row view through ExposureHelper, so it can
        // be found from the row.
        exposureObjects.add(ExposureManager(categoryRv))
        ExposureHelper.setExposureManagers(itemView, exposureObjects)
    }

    fun setData(categoryToolModel: CategoryToolModel) {
        this.categoryToolModel = categoryToolModel
        categoryTitle.text = categoryToolModel.categoryName
        // Reusing one adapter per holder means that rebinding to another category replaces the
        // grid's items instead of building a new adapter.
        smallToolsAdapter.setData(categoryToolModel.toolList)
    }
}
