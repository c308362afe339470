/*
 * The ExoPlayer is created on the first play and kept through pauses, so pause and play continue
 * from the same position until release or the next bind drops it. The click handlers read model
 * and bindingAdapterPosition when the click happens, so a reused holder reports the card it shows
 * now. The play button only tells the listener which state is wanted. Playback changes only when
 * play, pause or playOrPause is called on the holder.
 */
package com.calterio.aichat.xm.business.experience.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.glide.loadImage
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ItemExperienceInfoBinding
import com.calterio.aichat.xm.databinding.ItemExperiencePoiBinding
import com.calterio.aichat.xm.net.response.ExperienceInfoModel
import com.calterio.aichat.xm.net.response.ExperiencePoiModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * One experience card: its cover picture, or its video played through ExoPlayer in playView, the
 * title, introduction and places, and the back, wish and map buttons.
 */
class ExperienceInfoVH(
    val binding: ItemExperienceInfoBinding,
    statusBarHeight: Int,
    private val listener: ExperienceInfoAdapter.OnExperienceInfoClickListener
) : RecyclerView.ViewHolder(binding.root) {
    private var model: ExperienceInfoModel? = null
    private var player: SimpleExoPlayer? = null

    init {
        // The top bar is padded by the status-bar height.
        binding.llTop.setPadding(0, statusBarHeight, 0, 0)
        binding.rvPoi.layoutManager = LinearLayoutManager(itemView.context)
        binding.ivBack.fastClick { listener.clickBack() }
        binding.ivCollect.fastClick {
            // isAdd is the opposite of the current wish state: false or null wishAdded asks to
            // add.
            model?.let { listener.clickCollect(bindingAdapterPosition, it.id, it.wishAdded != true, it.assistantMddName) }
        }
        binding.ivMap.fastClick { listener.clickMap(model?.poiList) }
        // A holder with no player asks to play.
        binding.ivPlay.fastClick { listener.playVideo(bindingAdapterPosition, player?.isPlaying != true) }
    }

    fun bind(data: ExperienceInfoModel) {
        // The old player is released before new data arrives, so a reused holder never plays the
        // previous card.
        release()
        model = data
        binding.tvTitle.text = data.title
        binding.tvContent.text = data.introduction
        // Every bind starts in picture state: cover shown, video view and spinner hidden.
        binding.ivCover.visibility = View.VISIBLE
        binding.ivCover.loadImage(data.cover?.image)
        // Only a card with a video URL gets the play button.
        binding.ivPlay.visibility = if (data.cover?.video.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.playView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.ivMap.visibility = if (data.poiList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new place adapter is made on every bind; a null list shows no rows.
        binding.rvPoi.adapter = PoiAdapter(data.poiList ?: emptyList())
        bindCollect(data)
    }

    fun bindCollect(data: ExperienceInfoModel) {
        binding.ivCollect.setImageResource(if (data.wishAdded == true) R.drawable.icon_wish_selected else R.drawable.icon_wish)
    }

    fun playOrPause() {
        // A missing player counts as not playing, so the first call plays.
        if (player?.isPlaying == true) pause() else play()
    }

    /** Plays the card's video from where it stopped; a picture card has none. */
    fun play() {
        val video = model?.cover?.video
        // Picture cards return here without creating a player.
        if (video.isNullOrEmpty()) return
        // An existing player is reused; the media item is set and prepared only when the player is
        // created, so a later play continues instead of starting over.
        val exo = player ?: SimpleExoPlayer.Builder(itemView.context).build().also {
            player = it
            binding.playView.player = it
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // The loading view shows only in STATE_BUFFERING.
                    binding.loadingView.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                }
            })
            it.setMediaItem(MediaItem.fromUri(video))
            it.prepare()
        }
        binding.playView.visibility = View.VISIBLE
        binding.ivCover.visibility = View.GONE
        binding.ivPlay.visibility = View.GONE
        exo.play()
    }

    fun pause() {
        player?.pause()
        // The play icon comes back only once a player exists; a card that never played keeps its
        // bind-time icon.
        if (player != null) binding.ivPlay.visibility = View.VISIBLE
    }

    fun release() {
        // After release the reference and the view's player are cleared, so the next play builds a
        // new player that starts from the beginning.
        player?.release()
        player = null
        binding.playView.player = null
    }

    private class PoiAdapter(private val pois: List<ExperiencePoiModel>) : RecyclerView.Adapter<PoiHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PoiHolder(ItemExperiencePoiBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = pois.size

        override fun onBindViewHolder(holder: PoiHolder, position: Int) {
            holder.binding.tvPoi.text = pois[position].name
        }
    }

    private class PoiHolder(val binding: ItemExperiencePoiBinding) : RecyclerView.ViewHolder(binding.root)
}
