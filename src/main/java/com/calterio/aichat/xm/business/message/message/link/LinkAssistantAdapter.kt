/*
 * Backs the list of extracted locations inside a link-assistant bubble. setDataNotify swaps in the
 * whole list and redraws, onCreateViewHolder inflates rows and attaches clickAction, and
 * onBindViewHolder hands each Location to its row holder.
 */
package com.calterio.aichat.xm.business.message.message.link

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.business.message.model.message.Location
import com.calterio.aichat.xm.databinding.ItemLinkAssistantExtractBinding

/**
 * clickAction is read when a row is created, so it must be assigned before rows are inflated.
 * Reassigning it later leaves existing rows on the old handler.
 */
class LinkAssistantAdapter(var clickAction: (v: View) -> Unit = {}) :
    RecyclerView.Adapter<LinkAssistantViewHolder>() {

    private var extractLinks: List<Location> = emptyList()

    override fun getItemCount(): Int {
        return extractLinks.size
    }

    // A null list clears the current items and still triggers a full refresh.
    @SuppressLint("NotifyDataSetChanged")
    fun setDataNotify(locations: List<Location>?) {
        extractLinks = locations ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LinkAssistantViewHolder, position: Int) {
        // Positions outside the list are skipped, which leaves that row showing what it had
        // before.
        if (position in 0..<extractLinks.size) {
            holder.refreshData(extractLinks[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkAssistantViewHolder {
        val binding = ItemLinkAssistantExtractBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        binding.root.setOnClickListener(clickAction)
        return LinkAssistantViewHolder(binding)
    }
}
