package com.calterio.aichat.xm.business.podcast.player.service

import android.support.v4.media.MediaMetadataCompat
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel

/**
 * The media the service prepares for one podcast: its id, audio url, title, cover, duration and
 * the position to start from (KEY_SEEK_TO, the podcast's saved progress).
 */
class LocalSource(val item: AiPodcastItemModel) {

    val mediaMetaData: MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.podcastId.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, item.audioUrl)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.title)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, item.coverUrl)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.audioDuration)
        .putLong(AiPodcastPlayService.KEY_SEEK_TO, item.progress)
        .build()

    val metaDataList: List<MediaMetadataCompat> = listOf(mediaMetaData)
}
