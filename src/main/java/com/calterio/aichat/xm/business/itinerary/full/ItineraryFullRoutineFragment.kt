/*
 * Shows the whole itinerary as one scrolling list of locations, on top of ItineraryBaseFragment.
 * initView registers one item binder per UI model class on the inherited adapter and attaches that
 * adapter to the RecyclerView. When the base class hands over fetched locations, onListDataFetched
 * turns them into a mixed list of title, row, empty-state and spacer models and replaces the
 * adapter's contents. Registration has to happen before any list is set, because an item whose
 * model class has no registered binder cannot be shown.
 */
package com.calterio.aichat.xm.business.itinerary.full

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.ItineraryBaseFragment
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryEmptyListViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryErrorViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryTitleViewBinder
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEmptySpaceItemBinder
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.databinding.FragmentItineraryFullRoutineBinding

class ItineraryFullRoutineFragment :
    ItineraryBaseFragment(R.layout.fragment_itinerary_full_routine) {

    /**
     * Gives typed access to the recyclerView in the layout passed to the superclass constructor.
     */
    private val binding : FragmentItineraryFullRoutineBinding by FragmentViewBindingDelegate(
        FragmentItineraryFullRoutineBinding::class.java, this
    )

    override fun initView() {
        super.initView()
        binding.apply {
            // Each model class gets exactly one binder, and map2UiList only builds instances of
            // these five classes.
            adapter.apply {
                register(
                    ItineraryTitleViewBinder.Model::class.java,
                    ItineraryTitleViewBinder()
                )
                register(
                    ItineraryFullRoutineViewBinder.Model::class.java,
                    ItineraryFullRoutineViewBinder()
                )
                register(
                    ItineraryEmptyListViewBinder.Model::class.java,
                    ItineraryEmptyListViewBinder()
                )
                register(
                    ItineraryErrorViewBinder.Model::class.java,
                    ItineraryErrorViewBinder()
                )
                register(
                    ItineraryEmptySpaceItemBinder.Model::class.java,
                    ItineraryEmptySpaceItemBinder()
                )
            }
            recyclerView.adapter = adapter
        }
    }

    // The overview tab does not belong to a single day
    override fun getDay() = -1

    /**
     * The base handling runs first, then the list is rebuilt from the same locations.
     */
    override fun onListDataFetched(list: List<ItineraryDetailModel.LocationModel>) {
        super.onListDataFetched(list)
        map2UiList(list)
    }

    /**
     * Example: three locations give a title, rows numbered 1, 2 and 3 with dividers true, true and
     * false, and then a spacer, so five items in all.
     */
    private fun map2UiList(list: List<ItineraryDetailModel.LocationModel>) {
        val uiList = ArrayList<Any>(list.size + 1)
        // With no locations, the only item is an empty-state model built with getDay(), which is
        // -1 here, and the same title string.
        if (list.isEmpty()) {
            uiList.add(
                ItineraryEmptyListViewBinder.Model(
                    getDay(),
                    "全览"
                )
            )
        } else {
            uiList.add(
                ItineraryTitleViewBinder.Model("全览", false)
            )
            // The number shown is the 1-based position, and only the last row is built without a
            // divider.
            uiList.addAll(
                list.mapIndexed { index, locationModel ->
                    ItineraryFullRoutineViewBinder.Model(
                        locationModel,
                        index + 1,
                        index != list.size - 1
                    )
                }
            )
            // A trailing spacer item is added after the last location row.
            uiList.add(
                ItineraryEmptySpaceItemBinder.Model()
            )
        }

        // The whole item list is replaced with no diffing, so every visible row is redrawn.
        adapter.apply {
            setItems(uiList)
        }.notifyDataSetChanged()
    }
}
