/*
 * Holds the podcast player screen's state as LiveData: the current podcast, the playlist and an
 * event carrying the id of a newly selected podcast. On creation it registers with
 * AiPodcastManager for list and playback callbacks, and it unregisters in onCleared. Detail and
 * list requests report back through SimpleCallBack, and detail replies are merged into the current
 * item. Playback callbacks pass two gates, isStateChangeEnable and innerEnableFlag. Setting
 * podcastId clears both gates, and a playing callback for the active podcast sets innerEnableFlag
 * again.
 */
package com.calterio.aichat.xm.business.podcast.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.business.podcast.AiPodcastEventController
import com.calterio.aichat.xm.business.podcast.net.req.AiPodcastItemRequest
import com.calterio.aichat.xm.business.podcast.net.req.AiPodcastListRequest
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemResp
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastListResp
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class AiPodcastPlayerViewModel : ViewModel(), AiPodcastManager.ListUpdateListener, AiPodcastManager.PlayStateListener {
    /**
     * setCurrentPodcast is the only place in this class that writes this value.
     */
    private var _currentPodcastData = MutableLiveData<AiPodcastItemModel>()
    val currentPodcastData: LiveData<AiPodcastItemModel>
        get() = _currentPodcastData
    private var _podcastListData = MutableLiveData<List<AiPodcastItemModel>>()
    val podcastListData: LiveData<List<AiPodcastItemModel>>
        get() = _podcastListData
    /**
     * Fires only when setCurrentPodcast moves to a different id. Refreshes of the same item do not
     * fire it.
     */
    private var _podcastChangeEvent = MutableLiveData<Long>()
    val podcastChangeEvent: LiveData<Long>
        get() = _podcastChangeEvent

    /**
     * Second gate behind isStateChangeEnable. While it is false, progress callbacks are dropped
     * and a playing callback for another podcast does not switch the page.
     */
    private var innerEnableFlag = false

    // 使能标志
    var isStateChangeEnable = false
        set(value) {
            field = value
            // 如果不生效了，需要重置标志位
            if (!value) {
                innerEnableFlag = false
            }
        }

    val netState = MutableLiveData<NetState>()

    // 最近一次请求详情的播客id
    private var latestDetailRequestId = -1L

    // 活跃播客id
    var podcastId = -1L
        set(value) {
            field = value
            // Choosing a new active podcast turns off state-change handling, and through that
            // setter it also clears innerEnableFlag.
            isStateChangeEnable = false
        }

    init {
        AiPodcastManager.apply {
            addListUpdateListener(this@AiPodcastPlayerViewModel)
            addPlayStateListener(this@AiPodcastPlayerViewModel)
        }
    }

    /**
     * 更新播客列表数据
     */
    private fun updatePodcastListData(list: List<AiPodcastItemModel>) {
        _podcastListData.value = list
    }

    /**
     * 获取播客详情信息
     */
    fun fetchPodcastDetailInfo(id: Long) {
        // -1 is the default of both podcastId and latestDetailRequestId and means no podcast, so
        // no request is sent.
        if (id == -1L) return
        // Recorded before sending so onSuccess can drop stale replies. For example, after
        // requesting 5 and then 7, a late reply for 5 is ignored. onError is not filtered this
        // way.
        latestDetailRequestId = id
        AiPodcastItemRequest(id = id).executeRequest(object : SimpleCallBack<AiPodcastItemResp>() {
            override fun onError(e: ApiException?) {
                netState.value = NetState.Fail
                e?.run { MfwToast.showMessage(displayMessage) }
            }

            override fun onSuccess(data: AiPodcastItemResp?) {
                // 只处理最近一次请求的响应
                if (id != latestDetailRequestId) return
                data?.run {
                    // Attaches the response's record to the item. A null item ends handling and
                    // leaves netState unchanged.
                    val podcast = this.item.apply {
                        this?.recordInfo = this@run.record
                    }
                    podcast ?: return@run
                    netState.value = NetState.Success
                    // If a current item has the same id, its highlights, record and script are
                    // overwritten in place and it is republished. If there is no current item, the
                    // fetched item becomes current.
                    _currentPodcastData.value?.apply {
                        // 如果当前播客id不是活跃id，更新content，就不再进行额外的的信息处理了
                        if (this.podcastId != podcast.podcastId) {
                            setCurrentPodcast(podcast)
                            return@onSuccess
                        }

                        this.highlightInfoList = podcast.highlightInfoList
                        this.recordInfo = podcast.recordInfo
                        this.script = podcast.script

                        // 更新当前播客数据
                        setCurrentPodcast(this)
                    } ?: setCurrentPodcast(podcast)
                }
            }
        })
    }

    /**
     * 获取曲目列表数据
     */
    fun fetchPodcastListData() {
        AiPodcastListRequest().executeRequest(object : SimpleCallBack<AiPodcastListResp>() {
            override fun onError(e: ApiException?) {
                e?.run { MfwToast.showMessage(displayMessage) }
            }

            override fun onSuccess(data: AiPodcastListResp?) {
                // Entries with a null podcastItem are filtered out first, so the !! below cannot
                // fail. Each kept item receives its entry's record and trackInfo. A null response
                // yields an empty list.
                val podcastList = data?.podcastItemList?.filter {
                    it.podcastItem != null
                }?.map {
                    it.run {
                        podcastItem.apply {
                            this?.recordInfo = record
                            this?.trackInfo = it.trackInfo
                        }
                    }!!
                } ?: emptyList()
                // 通知模块有新列表
                AiPodcastManager.updatePlayList(podcastList)
                _podcastListData.value = podcastList
            }

        })
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the two registrations made in init.
        AiPodcastManager.apply {
            removeListUpdateListener(this@AiPodcastPlayerViewModel)
            removePlayStateListener(this@AiPodcastPlayerViewModel)
        }
    }

    override fun onListUpdate(list: List<AiPodcastItemModel>) {
        updatePodcastListData(list)
    }

    /**
     * Republishes the playing item on every progress tick once the inner gate is open. The text
     * page relies on this to keep the script current.
     */
    override fun onProgressChange(item: AiPodcastItemModel, progress: Long) {
        // 只有在内部使能生效的时候，进行变更通知
        if (innerEnableFlag) setCurrentPodcast(item)
    }

    /**
     * Only playing callbacks are handled. If the id matches the current item, the inner gate opens
     * and the current item is republished. If the id differs and the gate is open, the page
     * switches to the playing item and refetches its details. If the id differs, the gate is
     * closed and the id equals podcastId, only the gate opens.
     */
    override fun onStateChange(item: AiPodcastItemModel, nowIsPlaying: Boolean, playState: Int) {
        if (!isStateChangeEnable) return
        val currentPodcast = _currentPodcastData.value
        // 如果当前播放状态是播放状态
        if (nowIsPlaying) {
            // 切播指令，需要更新数据到当前页面，防止使用旧信息
            if (currentPodcast?.podcastId == item.podcastId) {
                innerEnableFlag = true
                setCurrentPodcast(currentPodcast)
            } else {
                // 不是播客切歌造成的状态更新，并且内部使能标志位生效的时候，播客切换了才需要更新播客页数据，否则没修改就不生效
                if (innerEnableFlag) {
                    setCurrentPodcast(item)
                    fetchPodcastDetailInfo(item.podcastId)
                } else if (item.podcastId == podcastId) {
                    // 与活跃播客id一致，生效内部标志位，后续内部数据更新
                    innerEnableFlag = true
                }
            }
        }
    }

    /**
     * For the same id, non-null highlights and script already held win over the incoming ones. For
     * a new id, missing highlights or script start a detail fetch, and that reply returns here
     * with the same id.
     */
    fun setCurrentPodcast(podcast: AiPodcastItemModel) {
        val preId = currentPodcastData.value?.podcastId
        val data = _currentPodcastData.value

        // 切播客内容会存在的空白问题，做数据初始化处理
        if (preId == podcast.podcastId) {
            podcast.apply {
                highlightInfoList = data?.highlightInfoList ?: highlightInfoList
                script = data?.script ?: script
            }
        } else if (podcast.highlightInfoList.isNullOrEmpty() || podcast.script.isNullOrEmpty()) {
            // 当基础数据没有的时候，主动走一次数据更新
            fetchPodcastDetailInfo(podcast.podcastId)
        }

        // 更新当前数据
        _currentPodcastData.value = podcast
        // preId is null before the first item, so the first podcast set also fires the change
        // event.
        if (preId != podcast.podcastId) _podcastChangeEvent.value = podcast.podcastId
    }

    /**
     * 全局埋点上报
     */
    fun track(
        eventCode: String,
        posModule: String,
        posIndex: String,
        moduleName: String,
        itemName: String,
        trigger: ClickTriggerModel?,
        podcastId: Long? = null
    ) {
        // Uses the given podcastId, else the current podcast's id. With neither, itemId becomes
        // the text "null".
        AiPodcastEventController.sendEvent(
            eventCode = eventCode,
            posBusiness = "ai",
            posPage = "ai_podcast_detail",
            posModule = posModule,
            posIndex = posIndex,
            moduleName = moduleName,
            itemName = itemName,
            itemType = "podcast_id",
            itemId = podcastId?.toString() ?: currentPodcastData.value?.podcastId.toString(),
            trigger = trigger,
        )
    }
}
