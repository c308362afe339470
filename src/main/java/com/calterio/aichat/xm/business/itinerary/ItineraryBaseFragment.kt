/*
 * Base fragment for one day's page of an itinerary, sharing activity-scoped view models with its
 * sibling pages. Once the view exists it runs initView, then initViewModel, which observes
 * page-index and error events and acts only when the event's value equals getDay(). onResume reads
 * the day's cached page data, passing locations to onListDataFetched and map entries to the map
 * view model, or requests the day when nothing is cached. An error event replaces the adapter's
 * items with a single error model.
 */
package com.calterio.aichat.xm.business.itinerary

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryErrorViewBinder
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMapModel
import me.drakeet.multitype.MultiTypeAdapter

abstract class ItineraryBaseFragment(@LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId) {

    val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Scoped to the activity, so every day page gets the same events and filters them by its own
     * day.
     */
    val activityViewModel by activityViewModels<ItineraryDetailViewModel>()
    val mapViewModel by activityViewModels<ItineraryMapViewModel>()

    abstract fun getDay(): Int

    open fun initView() {
    }

    open fun initViewModel() {
        activityViewModel.updatePageIndexEvent
            .observe(viewLifecycleOwner) {
                val day = getDay()
                if (it != null && it == day) {
                    // A matching day with no cached data is ignored.
                    val model = activityViewModel.pageDataMap[it] ?: return@observe
                    onListDataFetched(model.locationList)
                    updateMapList(model.mapList)
                }
            }
        activityViewModel.fetchPageErrorEvent.observe(viewLifecycleOwner) {
            val day = getDay()
            if (it != null && it == day) {
                adapter.setItems(
                    arrayListOf(
                        ItineraryErrorViewBinder.Model(
                            getDay()
                        )
                    )
                )
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun updateMapList(list: List<ItineraryMapModel>) {
        mapViewModel.setData(list)
    }

    open fun onListDataFetched(list: List<ItineraryDetailModel.LocationModel>) {
    }

    override fun onResume() {
        super.onResume()
        val model = activityViewModel.pageDataMap[getDay()]
        if (model != null) {
            onListDataFetched(model.locationList)
            updateMapList(model.mapList)
        } else {
            // Nothing is cached for this day, so request it by day number.
            activityViewModel.fetchDetailByTabId(getDay())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
    }
}
