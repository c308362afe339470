package com.calterio.aichat.xm.business.itinerary.edit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.ItineraryDistanceHelper
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryAddLocationViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryEmptyListViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryTitleViewBinder
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.databinding.FragmentItineraryFullRoutineBinding

/**
 * The edit page's list: the trip's days with their stops (ItineraryEditViewModel.itineraryData),
 * reordered by dragging a stop's handle (each drop rebuilds the view model's days and marks the
 * trip changed); a deleted row leaves the list the same way. A new list is diffed against the shown
 * one (ItineraryEditDiffCallback keeps the legs whose stops did not change), and the legs between
 * stops are asked of ItineraryDistanceHelper. A tab click scrolls to its day, and scrolling tells
 * the view model which day is at the top. It loads the page's trip on first show.
 */
class ItineraryEditFragment : Fragment(R.layout.fragment_itinerary_full_routine) {

    private val binding by FragmentViewBindingDelegate(FragmentItineraryFullRoutineBinding::class.java, this)
    private val viewModel: ItineraryEditViewModel by activityViewModels()
    private val distanceHelper by lazy { ItineraryDistanceHelper(requireContext()) }
    private val adapter: ItineraryEditAdapter by lazy {
        ItineraryEditAdapter {
            viewModel.updateDataMap(adapter.list)
            viewModel.onItemMove()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.register(ItineraryTitleViewBinder.Model::class.java, ItineraryTitleViewBinder())
        adapter.register(ItineraryAddLocationViewBinder.Model::class.java, ItineraryAddLocationViewBinder())
        adapter.register(ItineraryEmptyListViewBinder.Model::class.java, ItineraryEmptyListViewBinder())
        adapter.register(ItineraryEmptySpaceItemBinder.Model::class.java, ItineraryEmptySpaceItemBinder())
        adapter.register(ItineraryDailyEditItemBinder.Model::class.java, ItineraryDailyEditItemBinder())
        adapter.register(ItineraryUnspecifiedEditItemBinder.Model::class.java, ItineraryUnspecifiedEditItemBinder())
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                viewModel.onListScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                dayAt(layoutManager.findFirstVisibleItemPosition())?.let { viewModel.onListScrolled(it) }
            }
        })
        viewModel.itineraryData.observe(viewLifecycleOwner) {
            val diff = DiffUtil.calculateDiff(ItineraryEditDiffCallback(adapter, it))
            adapter.items = it.toMutableList()
            diff.dispatchUpdatesTo(adapter)
            binding.recyclerView.post { updateDistance() }
        }
        viewModel.onTabCLickEvent.observe(viewLifecycleOwner) { day ->
            val position = adapter.list.indexOfFirst { it is ItineraryTitleViewBinder.Model && it.day == day }
            if (position >= 0) {
                layoutManager.startSmoothScroll(ItinerarySmoothScroller(requireContext()).apply { targetPosition = position })
            }
        }
        viewModel.delActionEvent.observe(viewLifecycleOwner) { item ->
            val position = adapter.list.indexOf(item)
            if (position >= 0) {
                adapter.list.removeAt(position)
                adapter.notifyItemRemoved(position)
                viewModel.updateDataMap(adapter.list)
            }
        }
        if (viewModel.itineraryData.value == null) {
            viewModel.itineraryId = requireActivity().intent.getStringExtra("itineraryId") ?: ""
            viewModel.fetchData()
        }
    }

    /** Asks the leg from each stop to the next one of its day that has none yet; a leg comes back as its row's payload. */
    private fun updateDistance() {
        adapter.list.filterIsInstance<ItineraryDailyEditItemBinder.Model>()
            .filter { it.data.destination != null && it.data.vehicleType == -1 }
            .forEach { model ->
                distanceHelper.fetchDistance(model.data) { result, _ ->
                    val position = adapter.list.indexOf(model)
                    if (result != null && position >= 0) {
                        adapter.notifyItemChanged(position, result)
                    }
                }
            }
    }

    /** The day of the row at the position: the nearest title row at or above it. */
    private fun dayAt(position: Int): Int? {
        for (i in position.coerceAtMost(adapter.list.lastIndex) downTo 0) {
            (adapter.list[i] as? ItineraryTitleViewBinder.Model)?.let { return it.day }
        }
        return null
    }
}
