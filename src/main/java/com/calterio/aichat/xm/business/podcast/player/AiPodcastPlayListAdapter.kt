/*
 * Binds podcast list rows and marks the row whose podcastId equals playingId. That row gets a
 * filled background plus either the playing or the paused icon, chosen by isPlaying.
 * updatePlayingItem swaps the tracked id and refreshes only the old and new rows. Changing
 * isPlaying redraws the whole list, because the icon on the marked row depends on it. Each row's
 * more button passes its view and item to onRemoveShow.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.adapter.BaseSingleTypeAdapter
import com.calterio.component.common.view.RCWebImage
import com.calterio.core.exposure.bindExposure
import com.calterio.core.exposure.setExposureKey
import com.calterio.web.image.WebImageView

class AiPodcastPlayListAdapter :
    BaseSingleTypeAdapter<AiPodcastItemModel>(R.layout.aichat_item_podcast_list) {

    /**
     * -1 means no row is marked. Every bind compares each row's podcastId against this value.
     */
    private var playingId: Long = -1L

    /**
     * Only a real change triggers a full rebind, so setting the same state repeatedly costs
     * nothing.
     */
    var isPlaying: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var onRemoveShow: (View, AiPodcastItemModel) -> Unit = { _, _ -> }

    init {
        onCreateViewHolder {
            it.bindExposure()
            it.findViewById<RCWebImage>(R.id.coverIv).setRadius(12)
            it.findViewById<WebImageView>(R.id.playStateIv)
                .setImageResource(R.drawable.aichat_icon_podcast_playing_animated)

        }

        onBindViewHolder { holder, bean, position ->

            holder.setExposureKey(position to bean)

            holder.findViewById<RCWebImage>(R.id.coverIv).setImageUrl(bean.coverUrl)
            holder.findViewById<TextView>(R.id.titleTv).text = bean.title
            holder.findViewById<TextView>(R.id.remainTimeTv).text = "剩余${bean.remainTime}"
            holder.findViewById<TextView>(R.id.updateTimeTv).text = bean.updateTimeTip

            holder.findViewById<View>(R.id.moreIv).fastClick {
                onRemoveShow(it, bean)
            }
            // On the marked row exactly one of the two icons shows, and other rows show neither.
            // For example, with playingId 7 and isPlaying false, row 7 shows pauseIv.
            holder.findViewById<WebImageView>(R.id.playStateIv)
                .isVisible = bean.podcastId == playingId && isPlaying

            holder.findViewById<WebImageView>(R.id.pauseIv)
                .isVisible = bean.podcastId == playingId && !isPlaying

            holder.setBackgroundColor(
                if (bean.podcastId == playingId) {
                    0xfff5f6f7.toInt()
                } else {
                    Color.TRANSPARENT
                }
            )
        }
    }

    /**
     * Null clears the mark by storing -1. If the item is absent from the list, indexOfFirst yields
     * -1 and takeIf skips the refresh. If the old and new ids match, the same row is notified
     * twice.
     */
    fun updatePlayingItem(item: AiPodcastItemModel?) {
        // Saved before overwriting so the previously marked row can still be found and
        // un-highlighted.
        val prePosId = playingId
        playingId = item?.podcastId ?: -1L
        getList().indexOfFirst {
            it.podcastId == prePosId
        }.takeIf {
            it >= 0
        }?.apply {
            notifyItemChanged(this)
        }
        getList().indexOfFirst {
            it.podcastId == playingId
        }.takeIf {
            it >= 0
        }?.apply {
            notifyItemChanged(this)
        }

    }
}
