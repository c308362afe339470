/*
 * Shows one day of an itinerary as a recycler list of location rows between a title and an
 * add-location row, with at most one row expanded at a time. newInstance stores the day and the
 * title in the arguments. onListDataFetched rebuilds every row through map2UiList, then
 * updateDistance refreshes each location row once its distance arrives. Expand and fold requests
 * reach initViewModel through ItineraryDailyViewModel's LiveData.
 */
package com.calterio.aichat.xm.business.itinerary.daily

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.ItineraryBaseFragment
import com.calterio.aichat.xm.business.itinerary.ItineraryDistanceHelper
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryAddLocationViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryEmptyListViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryErrorViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryTitleViewBinder
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEmptySpaceItemBinder
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.databinding.FragmentItineraryFullRoutineBinding

class ItineraryDailyRoutineFragment :
    ItineraryBaseFragment(R.layout.fragment_itinerary_full_routine) {

    companion object {
        private const val ARG_DAY = "day"
        private const val ARG_TITLE = "title"

        /**
         * Use this factory rather than the constructor, so that getDay and title can read their
         * values back from the arguments.
         */
        fun newInstance(day: Int, title: String): ItineraryDailyRoutineFragment =
            ItineraryDailyRoutineFragment().apply {
                arguments = bundleOf(ARG_DAY to day, ARG_TITLE to title)
            }
    }

    private val binding: FragmentItineraryFullRoutineBinding by FragmentViewBindingDelegate(
        FragmentItineraryFullRoutineBinding::class.java, this
    )
    /**
     * Lazy because requireContext works only while the fragment is attached.
     */
    private val mapHelper by lazy { ItineraryDistanceHelper(requireContext()) }
    private val viewModel: ItineraryDailyViewModel by viewModels()
    private val title: String
        get() = arguments?.getString(ARG_TITLE) ?: ""

    /**
     * Falls back to day 0 when no arguments were set.
     */
    override fun getDay(): Int = arguments?.getInt(ARG_DAY) ?: 0

    override fun initView() {
        super.initView()
        // Each row model type that map2UiList emits gets its binder here, before the adapter is
        // attached.
        adapter.register(
            ItineraryAddLocationViewBinder.Model::class.java, ItineraryAddLocationViewBinder()
        )
        adapter.register(
            ItineraryTitleViewBinder.Model::class.java, ItineraryTitleViewBinder()
        )
        adapter.register(
            ItineraryDailyViewBinder.Model::class.java, ItineraryDailyViewBinder()
        )
        adapter.register(
            ItineraryEmptyListViewBinder.Model::class.java, ItineraryEmptyListViewBinder()
        )
        adapter.register(
            ItineraryErrorViewBinder.Model::class.java, ItineraryErrorViewBinder()
        )
        adapter.register(
            ItineraryEmptySpaceItemBinder.Model::class.java, ItineraryEmptySpaceItemBinder()
        )
        binding.recyclerView.adapter = adapter
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel.foldItemEvent.observe(viewLifecycleOwner) { model ->
            val pos = adapter.items.indexOfFirst { it == model }
            if (pos == -1) {
                return@observe
            }
            model.isExpand = false
            adapter.notifyItemChanged(pos)
        }
        viewModel.expandItemEvent.observe(viewLifecycleOwner) { model ->
            val pos = adapter.items.indexOfFirst { it == model }
            if (pos == -1) {
                return@observe
            }
            // Collapse the currently expanded item, if any, before expanding the new one
            val oldModel = adapter.items.find { it is ItineraryDailyViewBinder.Model && it.isExpand }
            if (oldModel != null) {
                if (oldModel is ItineraryDailyViewBinder.Model) {
                    oldModel.isExpand = false
                }
            }
            val oldPos = adapter.items.indexOf(oldModel)
            if (oldPos != -1) {
                adapter.notifyItemChanged(oldPos)
            }
            model.isExpand = true
            adapter.notifyItemChanged(pos)
        }
    }

    override fun onListDataFetched(list: List<ItineraryDetailModel.LocationModel>) {
        super.onListDataFetched(list)
        map2UiList(list)
        // The distance lookups are posted to the recycler view, so they start on a later
        // main-thread pass.
        binding.recyclerView.post {
            updateDistance()
        }
    }

    private fun map2UiList(list: List<ItineraryDetailModel.LocationModel>) {
        val uiList = mutableListOf<Any>()
        // With no locations, the empty-list row appears only while activityViewModel.pointCount is
        // 0, and a plain title appears otherwise. An add-location row follows in both cases.
        if (list.isEmpty()) {
            if (activityViewModel.pointCount == 0) {
                uiList.add(ItineraryEmptyListViewBinder.Model(getDay(), title))
            } else {
                uiList.add(ItineraryTitleViewBinder.Model(title, false))
            }
            uiList.add(ItineraryAddLocationViewBinder.Model(getDay()))
        } else {
            uiList.add(ItineraryTitleViewBinder.Model(title, false))
            // For example, three locations give a title and daily rows at indexes 0, 1 and 2,
            // where only 0 and 1 get a destination and a true last flag. An add-location row and a
            // spacer follow, six rows in all.
            val lastIndex = list.lastIndex
            uiList.addAll(list.mapIndexed { index, location ->
                if (index != lastIndex) {
                    // This changes the passed-in location so that it points at the next stop.
                    location.destination = list[index + 1]
                }
                ItineraryDailyViewBinder.Model(location, getDay(), index, false, index != lastIndex)
            })
            uiList.add(ItineraryAddLocationViewBinder.Model(getDay()))
            uiList.add(ItineraryEmptySpaceItemBinder.Model())
        }
        // New models start collapsed, so a rebuild clears any expansion.
        adapter.items = uiList
        adapter.notifyDataSetChanged()
    }

    private fun updateDistance() {
        adapter.items.forEachIndexed { index, any ->
            if (any is ItineraryDailyViewBinder.Model) {
                mapHelper.fetchDistance(any.data) { result, _ ->
                    val pos = adapter.items.indexOfFirst { it === any }
                    if (pos != -1) {
                        adapter.notifyItemChanged(pos, result)
                    }
                }
            }
        }
    }
}
