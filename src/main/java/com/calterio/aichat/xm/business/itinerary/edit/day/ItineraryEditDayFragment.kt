/*
 * Lets the user review and change the itinerary's day list, then write the result back to the
 * activity-scoped view model. Each resume reads the activity's response, turns tabs with a
 * positive index into day rows and passes them to the local view model. The view model's live list
 * feeds the adapter, and adapter edits flow back through the same setter. Saving sends the rows'
 * tabs to updateTab and removes the fragment. Back compares day indices with the response and
 * either closes at once or asks first.
 */
package com.calterio.aichat.xm.business.itinerary.edit.day

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.ItineraryConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditViewModel
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.view.setVerticalLinearLayoutManager
import com.calterio.aichat.xm.databinding.FragmentItineraryEditDayBinding
import com.calterio.base.toast.MfwToast

class ItineraryEditDayFragment : Fragment(R.layout.fragment_itinerary_edit_day) {

    private val binding: FragmentItineraryEditDayBinding by FragmentViewBindingDelegate(
        FragmentItineraryEditDayBinding::class.java,
        this
    )

    private val activityViewModel: ItineraryEditViewModel by activityViewModels()

    private val viewModel: ItineraryEditDayViewModel by viewModels()

    /**
     * The callback reads the adapter's own current list, so it refers to this lazy property. It
     * keeps only day rows, dropping the add-day row, and hands them to the view model, whose
     * observer then rebuilds the items.
     */
    private val adapter: ItineraryEditDayAdapter by lazy {
        ItineraryEditDayAdapter {
            val list = adapter.getList().filterIsInstance(ItineraryEditDayItemBinder.Model::class.java)
            viewModel.setDayList(list)
        }
    }

    /**
     * Removes the fragment even after its state is saved. Any exception is printed rather than
     * thrown.
     */
    private fun dismiss() {
        try {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every resume, so coming back to this screen reloads the rows from the response and
     * replaces unsaved edits. Tabs with index 0 or below are skipped, so indices 0, 1 and 2 give
     * two rows at positions 0 and 1. A row's title is its first location's title, or empty when
     * there is none.
     */
    private fun initData() {
        val itineraryList = activityViewModel.resp?.itineraryList
        val list = itineraryList?.filter {
            it.tab.index > 0
        }?.mapIndexed { index, model ->
            val title = model.locationList.firstOrNull()?.title.orEmpty()
            ItineraryEditDayItemBinder.Model(index, model.tab, title)
        }.orEmpty()
        viewModel.setDayList(list)
    }

    private fun initView() {
        //设置占位栏的高度等同于安全区
        StatusBarUtil.setFakeStatusBarHeight(binding.fakeStatusBar)
        adapter.register(
            ItineraryEditAddDayViewBinder.Model::class.java,
            ItineraryEditAddDayViewBinder()
        )
        adapter.register(
            ItineraryEditDayItemBinder.Model::class.java,
            ItineraryEditDayItemBinder()
        )
        binding.backIv.setOnClickListener {
            onBackPressed()
        }
        binding.recyclerView.setVerticalLinearLayoutManager()
        binding.recyclerView.adapter = adapter
        binding.saveTv.setOnClickListener {
            if (saveDate()) {
                dismiss()
            }
        }
        // The callback is tied to the view's lifecycle. It routes the system back action through
        // the same check as the back icon.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initViewModel() {
        // The add-day row always goes last, after every day row. The full refresh is posted so it
        // runs after the current layout pass.
        viewModel.dayList.observe(viewLifecycleOwner) { list ->
            val items = mutableListOf<Any>().apply {
                addAll(list)
                add(ItineraryEditAddDayViewBinder.Model())
            }
            adapter.setItems(items)
            binding.recyclerView.post {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onBackPressed() {
        // Both closing and the dialog need the fragment to still be attached.
        if (!isAdded) {
            return
        }
        //判断排序是否有更新
        val itineraryList = activityViewModel.resp?.itineraryList
        val oldTabList = itineraryList?.filter {
            it.tab.index > 0
        }?.map {
            it.tab.index
        }
        val newTabList = adapter.getList().filterIsInstance(ItineraryEditDayItemBinder.Model::class.java)
            .map {
                it.tab.index
            }
        // The rows hold renamed copies of the tabs, so the days are compared by their index. List
        // equality is order-sensitive, so any reorder, deletion or added day shows the dialog. A
        // null response gives a null old list, which never equals the new one.
        if (oldTabList == newTabList) {
            dismiss()
        } else {
            showConfirmDialog()
        }
    }

    /**
     * Collects the tabs in their current row order. With no day rows it shows a toast and returns
     * false, so callers keep the screen open. Otherwise it hands the tabs to updateTab and returns
     * true.
     */
    private fun saveDate(): Boolean {
        val list = adapter.getList().filterIsInstance(ItineraryEditDayItemBinder.Model::class.java)
            .map {
                it.tab
            }
        if (list.isEmpty()) {
            MfwToast.showMessage("请至少添加一天吧")
            return false
        }
        activityViewModel.updateTab(list)
        return true
    }

    private fun showConfirmDialog() {
        val dialog = ItineraryConfirmDialogFragment()
        dialog.title = "排序有更新，是否保存？"
        dialog.confirmText = "保存"
        dialog.cancelText = "不保存"
        // Confirm closes the screen only if saving succeeded. With no days left, the toast appears
        // and the screen stays. Cancel closes without saving.
        dialog.onConfirmClick = {
            if (saveDate()) {
                dismiss()
            }
        }
        dialog.onCancelClick = {
            dismiss()
        }
        dialog.show(childFragmentManager, "ItineraryConfirmDialogFragment")
    }

}
