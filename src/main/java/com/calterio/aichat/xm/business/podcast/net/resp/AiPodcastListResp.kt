/*
 * Gson maps this podcast list response, in which each entry bundles a podcast's base info, its
 * play record and a tracking item.
 */
package com.calterio.aichat.xm.business.podcast.net.resp

import com.google.gson.annotations.SerializedName

data class AiPodcastListResp(
    @SerializedName("podcastItemList")
    val podcastItemList: List<PodcastItemWrap>? = null) {

    /**
     * Any part missing from the JSON is left null.
     */
    data class PodcastItemWrap(
        @SerializedName("podcastBaseInfo") val podcastItem: AiPodcastItemModel? = null,
        @SerializedName("podcastPlayRecord") val record: AiPodcastRecordModel? = null,
        @SerializedName("event_item") val trackInfo: AiPodcastTrackModel? = null,
    )
}
