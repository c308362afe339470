/*
 * Shows the podcast play queue in a bottom sheet and lets the user switch to another episode or
 * remove one. The activity-scoped view model's list feeds the adapter, and the list or the empty
 * text is shown depending on whether that list has items. The playing row's state comes from
 * AiPodcastManager, both in onResume and through a listener. A tap on a row starts that podcast
 * and closes the sheet, and the row's more button opens a small popup that removes the item.
 * Exposure events are sent only after the RecyclerView finishes its first layout, which the layout
 * manager callback signals to the ExposureManager.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel
import com.calterio.aichat.xm.common.base.statistic.exposure.exposurenew.ExposureManager
import com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure.LinearLayoutManagerWithCompleteCallback
import com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure.OnLayoutCompletedListener
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.core.exposure.getExposureData

class AiPodcastListBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or the dialog will
        // not use it.
        setStyle(STYLE_NORMAL, R.style.AiChatPodcastDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet behavior is configured only once the dialog is shown. With skipCollapsed,
        // dragging down hides the sheet instead of stopping at a collapsed height.
        dialog.setOnShowListener {
            val d = it as? BottomSheetDialog
            val behavior = d?.behavior
            behavior?.apply {
                peekHeight = 708.getDp()
                skipCollapsed = true
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aichat_fragment_podcast_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // 更新当前播放 Item 状态
        val isPlaying = AiPodcastManager.playBackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                AiPodcastManager.playBackState.state == PlaybackStateCompat.STATE_PLAYING
        playListAdapter.updatePlayingItem(AiPodcastManager.currentPlayItem)
        playListAdapter.isPlaying = isPlaying
        rv?.scrollToPosition(0)
    }

    /**
     * These stay null until onViewCreated sets them, which is why every use goes through ?.
     */
    private var exposureManager: ExposureManager? = null
    private var rv: RecyclerView? = null
    private var emptyTv: TextView? = null

    /**
     * This is the activity's instance, so podcastId and the current podcast set here are seen by
     * everything else scoped to that activity.
     */
    internal val vm: AiPodcastPlayerViewModel by activityViewModels()

    private val playListAdapter = AiPodcastPlayListAdapter().apply {
        // Tapping the podcast that is already playing does nothing. When nothing is playing, any
        // tap starts that row's podcast. The click is tracked with its adapter position.
        onItemClick { _, item, pos ->
            val podcastId = item.podcastId
            // 点击的不是当前播放的播客时才切换播放
            if (AiPodcastManager.currentPlayingId == null || podcastId != AiPodcastManager.currentPlayingId) {
                vm.podcastId = item.podcastId
                AiPodcastManager.play(item)
                vm.setCurrentPodcast(item)
                dismiss()
                vm.track(
                    "click_ai_podcast_detail", "play_list",
                    posIndex = pos.toString(),
                    itemName = item.title ?: "",
                    moduleName = "待播列表弹窗",
                    trigger = (activity as? BaseEventActivity)?.trigger
                )
            }
        }

        // view is the row's anchor button. The popup's click handler is set again on each show, so
        // the remove action applies to the item whose menu was opened last.
        onRemoveShow = { view, item ->
            delPopupWindow.contentView?.fastClick {
                // hit item 埋点
                vm.track(
                    eventCode = "click_ai_podcast_detail",
                    posModule = "play_list",
                    posIndex = "remove",
                    moduleName = "待播列表弹窗",
                    itemName = "移除",
                    trigger = (activity as? BaseEventActivity)?.trigger
                )
                AiPodcastManager.remove(item)
                delPopupWindow.dismiss()
            }

            // 点击更多按钮时的hit埋点
            vm.track(
                "click_ai_podcast_detail",
                "play_list",
                posIndex = "more",
                moduleName = "待播列表弹窗",
                itemName = "更多",
                trigger = (activity as? BaseEventActivity)?.trigger
            )

            delPopupWindow.showAsDropDown(view, (-102).getDp(), -(view.height))
            delPopupWindow.contentView?.apply {
                // The dim flag goes on the popup's window root after showAsDropDown, because only
                // then is that root attached with WindowManager.LayoutParams. This dims the screen
                // behind the popup by 0.3.
                val windowManager = this@AiPodcastListBottomSheetDialogFragment.context
                    ?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                windowManager?.apply {
                    val layoutParams = rootView.layoutParams as? WindowManager.LayoutParams
                    layoutParams?.let {
                        it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        it.dimAmount = 0.3f
                        updateViewLayout(rootView, it)
                    }
                }
            }
        }
    }

    /**
     * Built on first use with requireContext, so it must first be touched while the fragment is
     * attached. The transparent background leaves the look to the inflated layout, and a touch
     * outside closes it.
     */
    private val delPopupWindow: PopupWindow by lazy {
        PopupWindow(requireContext()).apply {
            setBackgroundDrawable(ColorDrawable(0x00000000))
            contentView = LayoutInflater.from(requireContext()).inflate(
                R.layout.aichat_layout_podcast_del_popup, null
            )
            width = 102.getDp()
            height = 40.getDp()
            isOutsideTouchable = true
        }
    }

    private fun initVm() {
        val podcastListData = vm.podcastListData
        // Each emission replaces the whole list. An empty list hides the RecyclerView and shows
        // emptyTv.
        podcastListData.observe(this) {
            playListAdapter.setList(it)
            rv?.isVisible = it.isNotEmpty()
            emptyTv?.isVisible = it.isEmpty()
        }

        AiPodcastManager.registerPlayListener(viewLifecycleOwner,
            object : AiPodcastManager.PlayStateListener {
                // The item argument is ignored. The adapter is refreshed from currentPlayItem, the
                // same way onResume does it.
                override fun onStateChange(
                    item: AiPodcastItemModel, isPlaying: Boolean, playState: Int
                ) {
                    playListAdapter.updatePlayingItem(AiPodcastManager.currentPlayItem)
                    playListAdapter.isPlaying = isPlaying
                }

                // Progress is not shown in this list.
                override fun onProgressChange(item: AiPodcastItemModel, progress: Long) {
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rv = view.findViewById<RecyclerView?>(R.id.rv)?.apply {
            (this as RecyclerView).apply {
                LinearLayoutManagerWithCompleteCallback(context).apply {
                    // 列表曝光注册layout complete 的监听回调
                    setOnLayoutCompletedListener(object : OnLayoutCompletedListener {
                        // The first completed layout opens the exposure cycle. Before that, item
                        // exposures are reset rather than reported.
                        override fun onLayoutCompleted(state: RecyclerView.State) {
                            // 已经完成列表布局，设置开始曝光周期
                            exposureManager?.startExposureCycle = true

                            // 布局完成后上报曝光
                            exposureManager?.postExposureWhenLayoutComplete()
                        }
                    })
                }.apply {
                    layoutManager = this
                }

                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Only the last adapter position gets 60dp of bottom space. For example,
                        // with 5 items, position 4 gets 60dp. With an empty list, size - 1 is -1,
                        // which equals NO_POSITION, so the isNotEmpty check keeps the offset at 0.
                        when (parent.getChildAdapterPosition(view)) {
                            playListAdapter.getList().size - 1 ->
                                if (playListAdapter.getList().isNotEmpty())
                                    outRect.bottom = 60.getDp() else outRect.bottom = 0
                            else -> outRect.bottom = 0
                        }
                    }
                })

                adapter = playListAdapter

                // With no item animator, the playing-state updates redraw rows without change
                // animations.
                itemAnimator = null

                // Each exposed row carries a Pair of its position and its AiPodcastItemModel. Rows
                // without such data are skipped. The position becomes posIndex in the show event.
                exposureManager = ExposureManager(this, viewLifecycleOwner) { itemView, manager ->
                    val pair = itemView.getExposureData() as? Pair<*, *>
                        ?: return@ExposureManager
                    val item = pair.second as? AiPodcastItemModel ?: return@ExposureManager
                    if (manager.startExposureCycle.not()) {
                        // 重置每个 item 的曝光数据
                        manager.resetExposureData(pair)
                        return@ExposureManager
                    }
                    vm.track(
                        eventCode = "show_ai_podcast_detail",
                        posModule = "play_list",
                        posIndex = (pair.first as? Int)?.toString() ?: "",
                        moduleName = "待播列表弹窗",
                        itemName = item.title ?: "",
                        trigger = (activity as? BaseEventActivity)?.trigger,
                        podcastId = item.podcastId
                    )
                }.apply {
                    // 布局完成前不开始曝光
                    startExposureCycle = false
                }
            }
        }

        emptyTv = view.findViewById<TextView>(R.id.emptyTv)

        // Clicks on the root that no child consumes close the sheet.
        view.fastClick { dismiss() }

        // This runs last so that rv and emptyTv are bound before the observer toggles their
        // visibility.
        initVm()
    }
}
