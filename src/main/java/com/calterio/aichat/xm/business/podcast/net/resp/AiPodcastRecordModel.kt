package com.calterio.aichat.xm.business.podcast.net.resp

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Podcast 播放记录展示Model
 */
@Parcelize
data class AiPodcastRecordModel(
    val podcastPlayRecordId : Long = 0L,
    val ctime:Long = 0L,
    val mtime:Long = 0L,
    val podcastId : Long = 0L,
    val uid : Long = 0L,
    val reportTime : Long = 0L,
    var playPosition : Long = 0L,) : Parcelable
