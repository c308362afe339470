/*
 * A fixed list of experiences is shown as full-height cards built by ExperienceInfoVH. Each card's
 * player stays alive only while the card is in use: detaching pauses it and recycling releases it.
 * Clicks go straight from the holder to the listener. The host answers them with notifyItemChanged
 * payloads, which this adapter routes to the holder's partial rebinds.
 */
package com.calterio.aichat.xm.business.experience.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.ItemExperienceInfoBinding
import com.calterio.aichat.xm.net.response.ExperienceInfoModel
import com.calterio.aichat.xm.net.response.ExperiencePoiModel

/**
 * One full-screen card per experience. Payloads rebind a part only: "ivCollect" the wish heart,
 * "playPause" toggles the card's video, "playVideo" starts it once the card has snapped in.
 */
class ExperienceInfoAdapter(
    private val statusBarHeight: Int,
    private val list: List<ExperienceInfoModel>,
    private val listener: OnExperienceInfoClickListener
) : RecyclerView.Adapter<ExperienceInfoVH>() {

    interface OnExperienceInfoClickListener {
        fun clickBack()
        fun clickCollect(position: Int, cardId: Int?, isAdd: Boolean, assistantMddName: String?)
        fun clickMap(poiList: List<ExperiencePoiModel>?)
        fun playVideo(position: Int, play: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceInfoVH {
        val binding = ItemExperienceInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every card takes the list's full height, so one card fills the screen.
        binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.height)
        return ExperienceInfoVH(binding, statusBarHeight, listener)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ExperienceInfoVH, position: Int) {
        // A full bind also releases the holder's player, through holder.bind.
        holder.bind(list[position])
    }

    override fun onBindViewHolder(holder: ExperienceInfoVH, position: Int, payloads: MutableList<Any>) {
        // No payload means a full rebind; payload strings this adapter does not know are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Payloads merged into one call are applied in order.
        payloads.forEach {
            when (it) {
                "ivCollect" -> holder.bindCollect(list[position])
                "playPause" -> holder.playOrPause()
                "playVideo" -> holder.play()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ExperienceInfoVH) {
        // Detaching only pauses, so a card scrolled back before it is recycled resumes where it
        // stopped.
        holder.pause()
    }

    override fun onViewRecycled(holder: ExperienceInfoVH) {
        // Recycling frees the player; bind releases too, so a reused holder never carries the
        // previous card's video.
        holder.release()
    }
}
