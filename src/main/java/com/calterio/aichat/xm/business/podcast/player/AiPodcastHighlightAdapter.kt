/*
 * Shows a list of podcast highlights and marks one row as selected. The selected row is fully
 * opaque and shows either an animated image while playing or a play icon while paused. Other rows
 * are dimmed and show a circle icon. Tapping a row logs a click event through the activity's
 * player view model and seeks the current play item to that highlight's time. The selection
 * changes only through updateSelectedIndex, which redraws the old and new rows; changing isPlaying
 * redraws only the selected row.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel
import com.calterio.aichat.xm.common.utils.checkFragmentActivity
import com.calterio.aichat.xm.common.view.adapter.BaseSingleTypeAdapter
import com.calterio.web.image.WebImageView

class AiPodcastHighlightAdapter :
    BaseSingleTypeAdapter<AiPodcastItemModel.HighlightInfo>(R.layout.aichat_podcast_item_highlight) {

    /**
     * -1 means no row is selected. The private setter leaves updateSelectedIndex as the only way
     * to change it.
     */
    var selectedIndex = -1
        private set
    /**
     * The setter does nothing when the value is unchanged, and it redraws nothing while no row is
     * selected.
     */
    var isPlaying = false
        set(value) {
            if (field != value) {
                field = value
                if (selectedIndex > -1)
                    notifyItemChanged(selectedIndex)
            }
        }

    init {
        onCreateViewHolder {
            // This runs once per created holder, so the animated drawable and the zero fade
            // duration are not set again on every bind.
            val img = it.findViewById<WebImageView>(R.id.loadingIv)
            img.setImageResource(R.drawable.aichat_icon_podcast_playing_animated)
            img.setFadeDuration(0)
        }
        onBindViewHolder { vh, data, pos ->
            vh.findViewById<TextView>(R.id.timeTv).text = data.timePoint
            vh.findViewById<TextView>(R.id.contentTv).text = data.highlightText
            // The selected row is drawn at alpha 1 and every other row at 0.6.
            if (selectedIndex == pos) {
                vh.alpha = 1f
            } else {
                vh.alpha = 0.6f
            }

            val isSelectedItem = pos == selectedIndex
            val loadingIv = vh.findViewById<WebImageView>(R.id.loadingIv)
            val playIv = vh.findViewById<ImageView>(R.id.playIv)
            // There are three looks: selected and playing shows the animated image; selected and
            // paused shows the play icon; any unselected row shows the circle icon.
            if (isSelectedItem) {
                if (isPlaying) {
                    loadingIv.visibility = View.VISIBLE
                    playIv.visibility = View.GONE
                } else {
                    loadingIv.visibility = View.INVISIBLE
                    playIv.visibility = View.VISIBLE
                    playIv.setImageResource(R.drawable.aichat_icon_podcast_playing)
                }
            } else {
                loadingIv.visibility = View.INVISIBLE
                playIv.visibility = View.VISIBLE
                playIv.setImageResource(R.drawable.aichat_icon_podcast_highlight_circle)
            }
        }
        onItemClick { view, item, pos ->
            val activity = view.context as? BaseEventActivity
            // The click is logged only when the context is a BaseEventActivity, but the seek below
            // runs either way.
            if (activity != null) {
                checkFragmentActivity(activity)
                ViewModelProviders.of(activity).get(AiPodcastPlayerViewModel::class.java).track(
                    "click_ai_podcast_detail",
                    "highlight",
                    pos.toString(),
                    "亮点",
                    pos.toString(),
                    activity.trigger
                )
            }
            // The seek happens only when the manager has a current play item; the highlight's
            // timePointMS is the target position.
            AiPodcastManager.currentPlayItem?.let {
                AiPodcastManager.seekTo(it, item.timePointMS)
            }
        }
    }

    fun updateSelectedIndex(index: Int) {
        val old = selectedIndex
        // Returning early on an unchanged index avoids extra redraws. For example, moving from 2
        // to 3 redraws rows 3 and 2.
        if (old == index) return
        selectedIndex = index
        notifyItemChanged(index)
        notifyItemChanged(old)
    }

}
