/*
 * Shows an itinerary's unscheduled locations in a RecyclerView. The fragment registers a view
 * binder for each row model type, then turns each fetched location list into a mixed list of row
 * models. It reacts to fold and expand events from the view model by setting isExpand on the
 * matching row model and refreshing just that row. onViewCreated calls initView before
 * initViewModel, so the binders and adapter are in place before the observers are attached.
 */
package com.calterio.aichat.xm.business.itinerary.unscheduled

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.ItineraryBaseFragment
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryAddLocationViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryEmptyListViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryErrorViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryTitleViewBinder
import com.calterio.aichat.xm.business.itinerary.daily.ItineraryDailyViewBinder
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEmptySpaceItemBinder
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.databinding.FragmentItineraryFullRoutineBinding

class ItineraryUnscheduledFragment :
    ItineraryBaseFragment(R.layout.fragment_itinerary_full_routine) {

    private val binding by FragmentViewBindingDelegate(FragmentItineraryFullRoutineBinding::class.java, this)

    private val viewModel: ItineraryUnscheduledViewModel by viewModels()

    override fun getDay(): Int {
        return 0 //0表示未规划行程
    }

    override fun initView() {
        super.initView()
        //处理添加地点
        adapter.register(ItineraryAddLocationViewBinder.Model::class.java, ItineraryAddLocationViewBinder())
        //处理标题
        adapter.register(ItineraryTitleViewBinder.Model::class.java, ItineraryTitleViewBinder())
        //处理未规划地点数据
        adapter.register(
            ItineraryUnscheduledViewBinder.Model::class.java,
            ItineraryUnscheduledViewBinder()
        )
        //处理无数据空视图
        adapter.register(
            ItineraryEmptyListViewBinder.Model::class.java,
            ItineraryEmptyListViewBinder()
        )
        //加载错误
        adapter.register(
            ItineraryErrorViewBinder.Model::class.java,
            ItineraryErrorViewBinder()
        )
        //空白页面补充
        adapter.register(
            ItineraryEmptySpaceItemBinder.Model::class.java,
            ItineraryEmptySpaceItemBinder()
        )
        // The adapter is attached only after every row model type has a binder, so each model that
        // map2UiList produces can be bound.
        binding.recyclerView.adapter = adapter
    }

    override fun initViewModel() {
        super.initViewModel()
        // The emitted model is found in the current items by indexOf. If map2UiList has since
        // replaced the list and the model is gone, the result is -1 and nothing changes.
        viewModel.foldItemEvent.observe(viewLifecycleOwner) {
            val position = adapter.items.indexOf(it)
            if (position != -1) {
                it.isExpand = false
                adapter.notifyItemChanged(position)
            }
        }
        viewModel.expandItemEvent.observe(viewLifecycleOwner) {
            val position = adapter.items.indexOf(it)
            if (position != -1) {
                //NOTE 忽略多天展开的情况 这里应该不会出现
                val lastExpandItem = adapter.items.firstOrNull {
                    it is ItineraryUnscheduledViewBinder.Model && it.isExpand
                }
                (lastExpandItem as? ItineraryUnscheduledViewBinder.Model)?.isExpand = false
                val lastExpandPosition = adapter.items.indexOf(lastExpandItem)
                if (lastExpandPosition != -1) {
                    adapter.notifyItemChanged(lastExpandPosition)
                }
                it.isExpand = true
                adapter.notifyItemChanged(position)
            }

        }
    }

    override fun onListDataFetched(list: List<ItineraryDetailModel.LocationModel>) {
        super.onListDataFetched(list)
        map2UiList(list)
    }

    private fun map2UiList(data: List<ItineraryDetailModel.LocationModel>) {
        val result = ArrayList<Any>(2 + data.size)
        // With no data, the empty view shows only when activityViewModel.pointCount is 0;
        // otherwise the title row appears. Either way, the add-location row follows.
        if (data.isEmpty()) {
            if (activityViewModel.pointCount == 0) {
                result.add(ItineraryEmptyListViewBinder.Model(getDay(), "未规划"))
            } else {
                result.add(ItineraryTitleViewBinder.Model("未规划", true, "一键规划"))
            }
            result.add(ItineraryAddLocationViewBinder.Model(0))
        } else {
            // With two locations, the list becomes title, location, location, add-location and
            // spacer: five rows in all.
            result.add(ItineraryTitleViewBinder.Model("未规划", true, "一键规划"))
            result.addAll(data.map { ItineraryUnscheduledViewBinder.Model(it, false) })
            result.add(ItineraryAddLocationViewBinder.Model(0))
            result.add(ItineraryEmptySpaceItemBinder.Model())
        }
        // The whole list is replaced and fully redrawn, and every location row starts collapsed,
        // so any earlier expand state is lost.
        adapter.items = result
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
    }
}
