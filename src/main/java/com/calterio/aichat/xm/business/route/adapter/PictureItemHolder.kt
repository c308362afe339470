/*
 * Holds one picture cell: it finds its thumbnail view once, when constructed, and hands each bound
 * URL to that view for loading.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.web.image.WebImageView

class PictureItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var thumbnail: WebImageView?

    init {
        thumbnail = itemView.findViewById(R.id.thumbnail)
    }

    fun setImage(url: String) {
        // Does nothing when the inflated layout has no thumbnail view.
        thumbnail?.setImageUrl(url)
    }
}
