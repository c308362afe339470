/*
 * Runs the podcast player screen: a two-page ViewPager2, playback buttons, a seek bar with
 * highlight markers and a blurred cover background. It is driven by the activity-scoped
 * AiPodcastPlayerViewModel and the AiPodcastManager object. init() calls initView() to bind views
 * and listeners, then initVm() to observe the view model and register a play-state listener with
 * the manager. Progress flows from the manager into the seek bar, and from a user drag back out
 * through AiPodcastManager.seekTo. The isSeeking and needIgnoreProgress flags keep these two
 * directions from overwriting each other. On each podcast change the pager returns to page 0 and,
 * after three seconds, moves to page 1 unless auto-scroll has been switched off.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.annotation.SuppressLint
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.podcast.floating.AiFloatingPlayerManager
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.view.BlurWebImageView
import com.calterio.aichat.xm.databinding.AichatFragmentPodcastPlayerBinding
import com.facebook.drawee.drawable.ScalingUtils
import java.text.DecimalFormat

// 播客播放页
class AiPodcastPlayerFragment : AIChatXMBaseFragment<AichatFragmentPodcastPlayerBinding>() {
    override fun getPageName() = ""
    override fun needPageEvent() = false

    companion object {
        /**
         * Stores both click triggers in the arguments bundle under fixed keys, so they are kept
         * when the system re-creates the fragment.
         */
        fun newInstance(
            preTrigger: ClickTriggerModel?,
            trigger: ClickTriggerModel?
        ): AiPodcastPlayerFragment {
            return AiPodcastPlayerFragment().apply {
                arguments = bundleOf(
                    "click_trigger_model" to preTrigger,
                    "click_trigger_model_for_next_fragment" to trigger
                )
            }
        }
    }

    /**
     * Scoped to the host activity, so other fragments of the same activity that ask for this type
     * get the same instance and the same LiveData.
     */
    private val playerVm: AiPodcastPlayerViewModel by activityViewModels()

    private var playIv: ImageView? = null
    private var indicatorIv1: ImageView? = null
    private var indicatorIv2: ImageView? = null
    private var indicatorLayout: LinearLayout? = null
    private var seekBar: SeekBar? = null
    private var totalTimeTv: TextView? = null
    private var currentTimeTv: TextView? = null
    private var seekLeftTv: TextView? = null
    private var seekRightTv: TextView? = null
    private var speedTv: TextView? = null
    private var backwardIv: View? = null
    private var forwardIv: View? = null
    private var listIv: ImageView? = null
    private var bgIv: BlurWebImageView? = null
    private var bgCoverView: View? = null
    private var statusBar: View? = null
    private var viewPager2: ViewPager2? = null
    private var floatingSeekingLayout: View? = null
    private var contentTv: TextView? = null
    private var seekBarHighlightLayout: FrameLayout? = null

    /**
     * Created on the first speed click. The callback writes the chosen speed into
     * AiPodcastPlayerConfig before calling AiPodcastManager.setSpeed(), which takes no argument.
     * It then updates the label and logs the choice.
     */
    private val speedPopupWindow: AIPodcastSpeedPopupWindow by lazy {
        AIPodcastSpeedPopupWindow(requireContext()) {
            AiPodcastPlayerConfig.speed = it
            AiPodcastManager.setSpeed()
            setSpeedText(it)
            playerVm.track(
                "click_ai_podcast_detail", "speed", it.toString(),
                "倍速弹窗", it.toString(), (activity as? BaseEventActivity)?.trigger)
        }
    }

    /**
     * One instance is reused for every list click; the isAdded check in the click handler stops it
     * from being shown twice.
     */
    private val listFragment: AiPodcastListBottomSheetDialogFragment by lazy {
        AiPodcastListBottomSheetDialogFragment()
    }

    private val viewPagerAdapter: AiPodcastPlayerViewPagerAdapter by lazy {
        AiPodcastPlayerViewPagerAdapter(this)
    }

    /**
     * Holds the last progress reported while the user was not dragging the bar.
     */
    private var seekBarProgress = 0
    private var currentPageIndex: Int = 0
    /**
     * Measured in pixels. A pager drag must move further than this before it counts as the user's
     * own swipe and turns auto-scroll off.
     */
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(requireContext()).scaledPagingTouchSlop
    }

    /**
     * Posted 3000 ms after each podcast change. The conditions are checked when it runs, so a
     * drag, a page change or an empty list during the delay cancels the move to page 1.
     */
    private val autoScrollRunnable = Runnable {
        if (currentPageIndex == 0 && canAutoScrollToDetail) {
            viewPager2?.setCurrentItem(1, true)
        }
    }
    private var canAutoScrollToDetail = true
    private var isSeeking = false // 是否正处于滑动seek状态
    /**
     * Set when a drag starts. The floating seek overlay only appears once the drag has lasted more
     * than 300 ms, so a short tap on the bar does not flash it.
     */
    private var lastSeekbarTouchTime = 0L
    private var needIgnoreProgress = false // 用于忽略播放器的进度更新

    /**
     * Looks up every view into the nullable fields, then wires the pager, background blur, buttons
     * and seek bar listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        playIv = rootView.findViewById(R.id.playIv)
        indicatorIv1 = rootView.findViewById(R.id.indicatorIv1)
        indicatorIv2 = rootView.findViewById(R.id.indicatorIv2)
        speedTv = rootView.findViewById(R.id.speedTv)
        forwardIv = rootView.findViewById(R.id.forwardIv)
        backwardIv = rootView.findViewById(R.id.backwardIv)
        listIv = rootView.findViewById(R.id.listIv)
        seekBar = rootView.findViewById(R.id.seekBar)
        bgIv = rootView.findViewById(R.id.bgIv)
        bgCoverView = rootView.findViewById(R.id.bgCoverView)
        indicatorLayout = rootView.findViewById(R.id.indicatorLayout)
        statusBar = rootView.findViewById(R.id.statusBar)
        currentTimeTv = rootView.findViewById(R.id.currentTimeTv)
        seekRightTv = rootView.findViewById(R.id.seekRightTv)
        seekLeftTv = rootView.findViewById(R.id.seekLeftTv)
        totalTimeTv = rootView.findViewById(R.id.totalTimeTv)
        viewPager2 = rootView.findViewById(R.id.viewPager2)
        floatingSeekingLayout = rootView.findViewById(R.id.floatingSeekingLayout)
        contentTv = rootView.findViewById(R.id.contentTv)
        seekBarHighlightLayout = rootView.findViewById(R.id.seekBarHighlightLayout)
        val backIv = rootView.findViewById<View>(R.id.backIv)
        backIv.fastClick {
            requireActivity().onBackPressed()
        }
        // Sends the raw touch events from this separate touch area to the seek bar, so dragging
        // there moves the thumb; returns false when the bar is missing.
        rootView.findViewById<View>(R.id.seekbarTouchView).setOnTouchListener { _, event ->
            seekBar?.onTouchEvent(event) ?: false
        }
        viewPager2?.adapter = viewPagerAdapter

        // 设置没有边缘滑动效果
        viewPager2?.overScrollMode = View.OVER_SCROLL_NEVER
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the latest scroll state so onPageScrolled can tell a finger drag from the
            // settling of a programmatic scroll.
            private var state = 0
            override fun onPageScrollStateChanged(currentState: Int) {
                state = currentState
                super.onPageScrollStateChanged(currentState)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Only a finger drag past touchSlop disables auto-scroll. The smooth scroll
                // started by setCurrentItem reports SETTLING, so it does not count.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING && positionOffsetPixels > touchSlop) {
                    canAutoScrollToDetail = false
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Swaps the two indicator images. Reaching page 1 by any route, including the
            // auto-scroll itself, disables auto-scroll until the next podcast change sets the flag
            // again.
            override fun onPageSelected(position: Int) {
                currentPageIndex = position
                if (position == 0) {
                    indicatorIv1?.setImageResource(R.drawable.aichat_icon_podcast_player_page_indicator_selected)
                    indicatorIv2?.setImageResource(R.drawable.aichat_icon_podcast_player_page_indicator)
                } else {
                    canAutoScrollToDetail = false
                    indicatorIv1?.setImageResource(R.drawable.aichat_icon_podcast_player_page_indicator)
                    indicatorIv2?.setImageResource(R.drawable.aichat_icon_podcast_player_page_indicator_selected)
                }
            }
        })
        StatusBarUtil.setFakeStatusBarHeight(statusBar)
        bgIv?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        bgIv?.setFadeDuration(0)
        // On Android 12 and later the blur is a RenderEffect on the view; older versions use
        // BlurWebImageView's own blur settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bgIv?.setRenderEffect(
                RenderEffect.createBlurEffect(
                    200f, 200f, Shader.TileMode.REPEAT
                )
            )
        } else {
            bgIv?.setNeedBlur(true)
            bgIv?.setBlurQuotiety(200)
        }

        // Reads isPlaying after play() returns and logs "pause" when it reports playing, "play"
        // otherwise. When no item is set, play() is skipped and the lookup uses podcastId 0.
        playIv?.fastClick {
            playerVm.currentPodcastData.value?.let {
                AiPodcastManager.play(it)
            }
            val isPlaying = AiPodcastManager.isPlaying(playerVm.currentPodcastData.value?.podcastId ?: 0L)
            track(
                "click_ai_podcast_detail",
                "play_op",
                if (isPlaying) "pause" else "play",
                "播放操作",
                if (isPlaying) "暂停" else "播放"
            )
        }
        forwardIv?.fastClick {
            track(
                "click_ai_podcast_detail",
                "play_op", "forward",
                "播放操作", "前进")
            AiPodcastManager.forward()
        }
        backwardIv?.fastClick {
            track(
                "click_ai_podcast_detail",
                "play_op", "back",
                "播放操作", "后退")
            AiPodcastManager.rewind()
        }
        listIv?.fastClick {
            // The same lazy sheet instance is shown each time, so a click while it is still
            // attached does nothing.
            if (listFragment.isAdded) return@fastClick
            track(
                "click_ai_podcast_detail",
                "play_op", "play_list",
                "播放操作", "待播列表")
            listFragment.show(parentFragmentManager, "listFragment")
        }
        setSpeedText(AiPodcastPlayerConfig.speed)
        speedTv?.fastClick {
            track(
                "click_ai_podcast_detail",
                "play_op", "speed",
                "播放操作", "倍速")
            // The vertical offset is negative: the anchor's height plus getDp(210), so the popup
            // opens upward over speedTv rather than below it.
            speedPopupWindow.showAsDropDown(
                speedTv, 0,
                -((speedTv?.height ?: 0) + getDp(210))
            )
        }
        // Removes the SeekBar's default padding so the progress range spans the view's full width.
        seekBar?.setPadding(0, 0, 0, 0)
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // While dragging, the highlight text follows the thumb. The overlay only becomes
                // visible once the drag is older than 300 ms.
                if (isSeeking) {
                    findHighlightItem(progress)
                    if (System.currentTimeMillis() - lastSeekbarTouchTime > 300) {
                        floatingSeekingLayout?.visibility = View.VISIBLE
                    }
                }
                // While dragging, currentTimeTv keeps showing the playing time and only seekLeftTv
                // follows the thumb. Progress uses the same units as audioDuration, which initVm
                // sets as the bar's max.
                playerVm.currentPodcastData.value?.let { currentPodcastItem ->
                    if (!isSeeking) {
                        seekBarProgress = progress
                        currentTimeTv?.text = currentPodcastItem.formattedCurrentTime
                    }
                    seekLeftTv?.text = currentPodcastItem.formatTime(progress.toLong())
                }
                updateHighlightState()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                lastSeekbarTouchTime = System.currentTimeMillis()
                track(
                    "click_ai_podcast_detail",
                    "play_op", "progress_bar",
                    "播放操作", "进度条")
            }

            // Commits a drag. The thumb position is written into the item's progress and passed to
            // seekTo. needIgnoreProgress is set first so playback progress arriving before the
            // seek settles cannot snap the bar back; onStateChange clears it.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isSeeking) {
                    needIgnoreProgress = true
                    playerVm.currentPodcastData.value?.let {
                        it.progress = seekBar?.progress?.toLong() ?: 0L
                        AiPodcastManager.seekTo(it, (seekBar?.progress ?: 0).toLong())
                    }
                }
                isSeeking = false
                floatingSeekingLayout?.visibility = View.GONE
                updateHighlightState()
            }
        })

    }

    /**
     * Compared with == against the incoming list, so an observer update carrying an equal list
     * skips rebuilding the markers.
     */
    private var lastHighlightInfoList: List<AiPodcastItemModel.HighlightInfo> = emptyList()
    private fun initHighlightView(
        totalTime: Long,
        highlightInfoList: List<AiPodcastItemModel.HighlightInfo>?
    ) {
        if (highlightInfoList.isNullOrEmpty()) {
            seekBarHighlightLayout?.removeAllViews()
            lastHighlightInfoList = emptyList()
            return
        }
        if (lastHighlightInfoList == highlightInfoList) {
            return
        }
        lastHighlightInfoList = highlightInfoList
        // Posted so the layout has a measured width. It returns early if the activity is gone,
        // destroyed or finishing.
        seekBarHighlightLayout?.post {
            if (activity == null || requireActivity().isDestroyed || requireActivity().isFinishing) {
                return@post
            }
            seekBarHighlightLayout?.removeAllViews()
            highlightInfoList.forEach {
                // The marker's right edge sits at the time point. For example, 30000 of 120000 ms
                // on a 1000 px layout gives 250 px; if getDp(8) is 24 px, the left margin is 226
                // px. Negative results are clamped to 0.
                val progressRatio = it.timePointMS.toDouble() / totalTime
                val realProgress = seekBarHighlightLayout!!.width * progressRatio - getDp(8)
                // Markers are added in list order, so child index equals list index;
                // updateHighlightState relies on this.
                val view = View(activity).apply {
                    setBackgroundResource(R.drawable.aichat_selector_podcast_seekbar_key_point)
                }
                seekBarHighlightLayout?.addView(view, ViewGroup.MarginLayoutParams(
                    getDp(8),
                    getDp(8)
                ).apply {
                    leftMargin = (if (realProgress < 0) 0.0 else realProgress).toInt()
                })
            }
        }
    }

    /**
     * findLast returns the last entry at or before the thumb, which is the latest point passed
     * when the list is in ascending order. With points 10000 and 40000 and progress 25000 it picks
     * the first. If nothing matches, the text is left unchanged.
     */
    private fun findHighlightItem(progress: Int) {
        val currentPodcastItem = playerVm.currentPodcastData.value
        currentPodcastItem?.highlightInfoList?.findLast {
            it.timePointMS <= progress
        }?.let {
            contentTv?.text = it.highlightText
            contentTv?.visibility = if (it.highlightText.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

    }

    /**
     * Fills the time labels and seek bar from the current item; does nothing while the manager's
     * play list is empty, leaving the placeholders from updateEmptyUi. Sets max from audioDuration
     * so progress and timePointMS share units.
     */
    private fun initVm() {
        playerVm.currentPodcastData.observe(viewLifecycleOwner) {
            if (AiPodcastManager.currentPlayList.isEmpty()) {
                return@observe
            }
            totalTimeTv?.text = it.formatedTotalTime
            seekRightTv?.text = it.formatedTotalTime
            currentTimeTv?.text = it.formattedCurrentTime
            seekBar?.max = it.audioDuration.toInt()
            if (!isSeeking) {
                seekLeftTv?.text = it.formattedCurrentTime
            }
            initHighlightView(it.audioDuration, it.highlightInfoList)
        }
        playerVm.podcastListData.observe(viewLifecycleOwner) {
            updateEmptyUi(it.isEmpty())
        }
        // Returns to page 0, restarts the three-second auto-scroll timer and loads the new cover.
        // The removeCallbacks call keeps only one timer pending. The bar then jumps to the item's
        // saved progress.
        playerVm.podcastChangeEvent.observe(viewLifecycleOwner) {
            if (viewPager2?.currentItem != 0) {
                viewPager2?.setCurrentItem(0, true)
            }

            viewPager2?.removeCallbacks(autoScrollRunnable)
            viewPager2?.postDelayed(autoScrollRunnable, 3000)
            playerVm.currentPodcastData.value?.let { currentPodcastItem ->
                bgIv?.setImageUrl(currentPodcastItem.coverUrl)
                seekBar?.progress = currentPodcastItem.progress.toInt()
            }
            canAutoScrollToDetail = true
        }
        // 注册播放状态监听
        AiPodcastManager.registerPlayListener(
            this,
            object : AiPodcastManager.PlayStateListener {
                // Applies only to the displayed item and only when no drag is active. While
                // needIgnoreProgress is set, every update is dropped.
                override fun onProgressChange(item: AiPodcastItemModel, progress: Long) {
                    val currentPodcastItem = playerVm.currentPodcastData.value ?: return
                    // 手动seek后暂不更新seekbar状态
                    if (needIgnoreProgress) return
                    if (item.podcastId == currentPodcastItem.podcastId && !isSeeking) {
                        seekLeftTv?.text = item.formattedCurrentTime
                        seekBar?.progress = progress.toInt()
                    }
                }

                override fun onStateChange(
                    item: AiPodcastItemModel,
                    isPlaying: Boolean,
                    playState: Int
                ) {
                    // The play icon follows only the displayed item. The ignore flag is cleared on
                    // state 6 for any item.
                    val currentPodcastItem = playerVm.currentPodcastData.value ?: return
                    if (item.podcastId == currentPodcastItem.podcastId) {
                        updatePlayState(isPlaying)
                    }
                    if (needIgnoreProgress && playState == 6) {
                        needIgnoreProgress = false
                    }
                }
            })
    }

    /**
     * For example, 1.0 shows as "1x", 1.5 as "1.5x" and 1.25 as "1.25x"; at most two decimals are
     * kept.
     */
    fun setSpeedText(speed: Double) {
        val df = DecimalFormat("0.##") // 自动去掉末尾的 0
        speedTv?.text  = df.format(speed) + "x"
    }

    /**
     * Attaches the host activity's trigger when the activity is a BaseEventActivity, and null
     * otherwise.
     */
    private fun track(eventCode: String, posModule: String, posIndex: String, moduleName: String, itemName: String) {
        playerVm.track(eventCode, posModule, posIndex, moduleName, itemName, (activity as? BaseEventActivity)?.trigger)
    }

    /**
     * Disables each given view and dims it to 40% opacity when the list is empty, or restores it
     * otherwise; null views are skipped.
     */
    private fun updateEmptyAlpha(isEmpty: Boolean, vararg views: View?) {
        views.forEach {
            it?.isEnabled = !isEmpty
            it?.alpha = if (isEmpty) 0.4f else 1f
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateEmptyUi(isEmpty: Boolean) {
        bgIv?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        indicatorLayout?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        viewPagerAdapter.isEmpty = isEmpty
        viewPagerAdapter.notifyDataSetChanged()
        updateEmptyAlpha(isEmpty, seekBar, playIv, speedTv, backwardIv, forwardIv, listIv)
        if (isEmpty) {
            currentTimeTv?.text = "--:--"
            totalTimeTv?.text = "--:--"
            bgCoverView?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.aichat_bg_podcast_player)
            seekBarHighlightLayout?.removeAllViews()
            lastHighlightInfoList = emptyList()
            updatePlayState(false)
            // 暂停自动滑动
            canAutoScrollToDetail = false
            viewPager2?.removeCallbacks(autoScrollRunnable)
        } else {
            bgCoverView?.background = ColorDrawable(0x20272727)
        }
    }


    /**
     * Marks each marker at or before the current progress as selected, matching list index to
     * child index. IndexOutOfBoundsException is ignored, since the markers are built in a posted
     * block and may not exist yet.
     */
    private fun updateHighlightState() {
        val progress = seekBar?.progress ?: 0
        val currentPodcastItem = playerVm.currentPodcastData.value
        currentPodcastItem?.highlightInfoList?.forEachIndexed { index, item ->
            try {
                val view = seekBarHighlightLayout?.get(index)
                view?.isSelected = item.timePointMS <= progress
            } catch (e: IndexOutOfBoundsException) {
            }
        }
    }

    private fun updatePlayState(isPlaying: Boolean) {
        playIv?.setImageResource(if (isPlaying) R.drawable.aichat_icon_podcast_pause else R.drawable.aichat_icon_podcast_play)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Binds the views before the observers are registered, so the observers find the fields set.
     */
    override fun init() {
        initView()
        initVm()
    }

    /**
     * Leaving the page shows the floating player when permission is granted; onResume hides it
     * again.
     */
    override fun onPause() {
        super.onPause()
        if (AiFloatingPlayerManager.hasFloatingPermission()) {
            AiFloatingPlayerManager.showFloatingPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (AiFloatingPlayerManager.hasFloatingPermission()) {
            AiFloatingPlayerManager.dismissFloatingPlayer()
        }
    }
}
