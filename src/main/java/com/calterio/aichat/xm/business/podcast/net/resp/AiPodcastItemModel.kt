/*
 * Holds one podcast episode parsed from JSON with Gson and passed between Android screens as a
 * Parcelable. Playback progress falls back to the saved play record, and the total, current and
 * remaining-time strings are worked out on each read from audioDuration and progress.
 */
package com.calterio.aichat.xm.business.podcast.net.resp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiPodcastItemModel(
    val podcastId: Long = 0,
    val title: String? = null,
    val podcastTip: String? = null,
    val podcastTipUrl: String? = null,
    val coverUrl: String? = null,
    val audioUrl: String? = null,
    var audioDuration: Long = 0,
    @SerializedName("dialogueScript")
    var script: String? = "",
    val updateTimeTip: String? = null,
    val jumpUrl: String? = null,
    @SerializedName("podcastPlayRecord")
    var recordInfo: AiPodcastRecordModel? = null,
    @SerializedName("event_item")
    var trackInfo: AiPodcastTrackModel? = null,
    var highlightInfoList: List<HighlightInfo>? = null,
) : Parcelable {

    // Falls back to the saved play position while no progress has been set
    var progress = 0L
        get() {
            // Zero counts as unset, so reads keep checking recordInfo until a nonzero position is
            // stored; as a body property it is not written to the Parcel, so it falls back again
            // after unparceling.
            if (field == 0L) {
                field = recordInfo?.playPosition ?: 0L
            }
            return field
        }

    // Durations are formatted in UTC so the device's zone offset isn't added
    fun formatTime(time: Long): String {
        // An hour or more uses hours: 3,725,000 ms gives "01:02:05", while 125,000 ms gives
        // "02:05".
        return if (time / 1000 / 3600 > 0) {
            SimpleDateFormat("HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(time)
        } else {
            SimpleDateFormat("mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(time)
        }
    }

    val formatedTotalTime: String
        get() {
            return formatTime(audioDuration)
        }

    val formattedCurrentTime: String
        get() {
            return formatTime(progress)
        }

    val remainTime: String
        get() {
            var timeMills = audioDuration - progress
            if (timeMills < 0) timeMills = 0
            val timeM = timeMills / 1000
            return if (timeM < 60) {
                "${timeM}秒"
            } else {
                // Minutes are rounded up only when the leftover seconds exceed 30, so 150 s shows
                // "2分" and 151 s shows "3分".
                val timeNew = if (timeM % 60 > 30) {
                    timeM / 60 + 1
                } else {
                    timeM / 60
                }
                "${timeNew}分"
            }
        }

    @Parcelize
    data class HighlightInfo(
        val timePointMS: Long = 0,
        val timePoint: String? = null,
        val highlightText: String? = null,
        @SerializedName("event_item")
        val trackInfo: AiPodcastTrackModel? = null,
    ) : Parcelable
}
