/*
 * Carries an episode's base info and its play record, which arrive under separate JSON keys and
 * may each be absent.
 */
package com.calterio.aichat.xm.business.podcast.net.resp

import com.google.gson.annotations.SerializedName

data class AiPodcastItemResp(
    @SerializedName("podcastBaseInfo")
    val item: AiPodcastItemModel? = null,
    @SerializedName("podcastPlayRecord")
    val record: AiPodcastRecordModel? = null,
)
