/*
 * Shows a horizontally snapping carousel of demo images with a matching indicator row, and hands
 * the chosen index to the activity-scoped view model when the confirm button is tapped. The image
 * list from vm.demoImageList is pushed into both adapters together, so image positions and
 * indicator positions line up. AiCameraDemoSnapHelper and AiCameraScrollListener drive the
 * snapping. A second scroll listener copies the first fully visible position into
 * indicatorAdapter.selectedIndex whenever scrolling stops, and that is the value the confirm click
 * submits. newInstance builds the fragment with the incoming click trigger and a newly created one
 * in its arguments.
 */
package com.calterio.aichat.xm.business.camera.demo

import app.analytics.EventFacade
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.page.PageEventCollection
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.view.adapter.BaseSingleTypeAdapter
import com.calterio.aichat.xm.databinding.AichatFragmentCameraDemoSelectBinding

class AiCameraDemoSelectFragment : AIChatXMBaseFragment<AichatFragmentCameraDemoSelectBinding>() {
    /**
     * activityViewModels shares one instance with the host activity, so selectImage is visible
     * beyond this fragment.
     */
    private val vm: AiCameraDemoViewModel by activityViewModels()
    private val adapter by lazy {
        BaseSingleTypeAdapter<Int>(R.layout.aichat_item_camera_demo_select).apply {
            onCreateViewHolder {
                val iv = it.findViewById<ShapeableImageView>(R.id.iv)
                val layoutParams = (iv.layoutParams as ViewGroup.LayoutParams).apply {
                    // Items are created at 95% of 300x400 dp, about 285x380 dp; the post block
                    // below resets the first fully visible item to the full 300x400 dp.
                    width = (300.getDp() * 0.95).toInt()
                    height = (400.getDp() * 0.95).toInt()
                }
                iv.layoutParams = layoutParams
            }
            // Each list element is a drawable resource id, bound straight into the image view.
            onBindViewHolder { holder, resId, _ ->
                holder.findViewById<ShapeableImageView>(R.id.iv)?.setImageResource(resId)
            }
        }
    }
    internal val indicatorAdapter by lazy { AiCameraDemoIndicatorAdapter() }
    private var imageRv: RecyclerView? = null
    private var indicatorRv: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.statusBar)?.let { StatusBarUtil.setFakeStatusBarHeight(it) }
        view.findViewById<View>(R.id.confirmTv).fastClick {
            trackClickEvent("try", "-", "试一试", "-")
            // selectedIndex changes only when scrolling goes idle, so a tap during a scroll
            // submits the last settled position.
            vm.selectImage(indicatorAdapter.selectedIndex)
        }
        view.findViewById<View>(R.id.closeIv).fastClick { activity?.finish() }
        indicatorRv = view.findViewById<RecyclerView>(R.id.indicatorRv)?.apply { adapter = indicatorAdapter }
        imageRv = view.findViewById<RecyclerView>(R.id.imageRv)?.apply {
            adapter = this@AiCameraDemoSelectFragment.adapter
            val snapHelper = AiCameraDemoSnapHelper(this@AiCameraDemoSelectFragment.adapter)
            snapHelper.attachToRecyclerView(this)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position: Int = parent.getChildAdapterPosition(view)
                    val lastPosition: Int = this@AiCameraDemoSelectFragment.adapter.itemCount - 1
                    // The first item gets 24 dp on its left and the last 24 dp on its right; every
                    // other edge gets 6 dp, leaving 12 dp between neighbours. A single item gets
                    // 24 dp on both sides.
                    outRect.left = if (position == 0) 24.getDp() else 6.getDp()
                    outRect.right = if (position == lastPosition) 24.getDp() else 6.getDp()
                }
            })
            // Because apply is inline, this return leaves onViewCreated itself, which skips the
            // listeners, the post block, the imageRv assignment and initViewModel.
            val layoutManager: LinearLayoutManager = (layoutManager as? LinearLayoutManager) ?: return
            val listener = AiCameraScrollListener(this, layoutManager, snapHelper)
            addOnScrollListener(listener)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // This is NO_POSITION (-1) when no item is fully visible, and it is stored
                        // unchanged.
                        val pos: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                        indicatorAdapter.selectedIndex = pos
                    }
                }
            })
            // Posting waits for the first layout so that children exist. If fewer than two
            // children are laid out, the whole block is skipped.
            post {
                val secondChild: View = layoutManager.getChildAt(1) ?: return@post
                val list: IntArray? = snapHelper.calculateDistanceToFinalSnap(layoutManager, secondChild)
                // Index 0 of the returned array is the horizontal snap distance of the second
                // child. A null result gives 0.
                listener.maxScrollDistance = list?.get(0) ?: 0
                // 修复图片尺寸
                layoutManager.getChildAt(layoutManager.findFirstCompletelyVisibleItemPosition())
                    ?.findViewById<View>(R.id.iv)?.run {
                        layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                            width = 300.getDp()
                            height = 400.getDp()
                        }
                        // Full alpha marks the resized item as the fully shown one.
                        alpha = 1f
                    }
                // Calling the listener directly runs its idle handling once without any user
                // scroll. The anonymous indicator listener is not called, so selectedIndex is not
                // set here.
                listener.onScrollStateChanged(this, RecyclerView.SCROLL_STATE_IDLE)
            }
        }
        initViewModel()
    }

    private fun initViewModel() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. Each
        // emission fully refreshes both adapters with the same list.
        vm.demoImageList.observe(viewLifecycleOwner) {
            adapter.setList(it)
            adapter.notifyDataSetChanged()
            indicatorAdapter.setList(it)
            indicatorAdapter.notifyDataSetChanged()
        }
    }

    private fun trackClickEvent(posModule: String, posIndex: String, moduleName: String, itemName: String) {
        // For the confirm tap, pos_id becomes "ai.menu_translation_example_selection.try.-".
        EventFacade.trackClick(
            EVENT_ID,
            hashMapOf(
                "pos_id" to "$BASE_POS_ID.$posModule.$posIndex",
                "module_name" to moduleName,
                "item_name" to itemName,
            ),
            trigger
        )
    }

    companion object {
        private const val PAGE_NAME = "菜单示例选择页"
        private const val BASE_POS_ID = "ai.menu_translation_example_selection"
        private const val EVENT_ID = "click_menu_translation_example_selection"
        fun newInstance(preTrigger: ClickTriggerModel?): AiCameraDemoSelectFragment {
            // The new trigger gets a fresh uuid and takes preTrigger as its last argument. Both
            // triggers go into the arguments bundle.
            val nextTrigger = ClickTriggerModel(
                PAGE_NAME,
                PageEventCollection.getPageUri(PAGE_NAME, null),
                PAGE_NAME,
                null, null,
                ClickTriggerModel.newUuid(), preTrigger
            )
            return AiCameraDemoSelectFragment().apply {
                arguments = bundleOf(
                    "click_trigger_model" to preTrigger,
                    "click_trigger_model_for_next_fragment" to nextTrigger
                )
            }
        }
    }

    override fun init() {
    }

    override fun needPageEvent(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return PAGE_NAME
    }
}
