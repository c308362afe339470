/*
 * Renders a centered card of recommended questions as a two-column grid of image tiles. initView
 * caches the RecyclerView, gives it a two-column GridLayoutManager and a spacing decoration, and
 * captures a RecommendQuesVHListener from mCallback. bindData then installs a new
 * RecommendCardsAdapter over message.datas. Each tile shows the question's cover, animated when a
 * GIF link exists, along with its content text, and a tap passes that content to the listener.
 */
package com.calterio.aichat.xm.business.message.message.init

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.manager.listener.RecommendQuesVHListener
import com.calterio.aichat.xm.business.message.model.AssistantInfoMessage
import com.calterio.aichat.xm.business.message.model.message.RecommendCardsMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.glide.AIChatXMGlide
import app.util.DimenUtils
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.CenterMessageVH

class RecommendCardsVH :
    BaseMessageVH<RecommendCardsMessage, CenterMessageVH<RecommendCardsMessage>>() {
    private var contentRv: RecyclerView? = null
    /**
     * Assigned in initView only if mCallback is a RecommendQuesVHListener; while it is null, tile
     * taps are ignored.
     */
    private var callback: RecommendQuesVHListener? = null
    private val spanCount = 2
    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(message: RecommendCardsMessage, configModel: IMessage?) {
        super.bindData(message, configModel)

        // A new adapter is built on every bind, so a recycled cell never keeps the previous
        // message's list.
        contentRv?.adapter =
            RecommendCardsAdapter(message.datas, callback)
        contentRv?.adapter?.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int = R.layout.item_vw_chat_recommend_card

    override fun initView(view: View) {
        super.initView(view)

        contentRv = view.findViewById(R.id.recommend_message_cards)

        contentRv?.layoutManager = GridLayoutManager(view.context, spanCount)

        contentRv?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val padding = view.context.resources.getDimensionPixelSize(R.dimen.size_12dp)
                val position = parent.getChildAdapterPosition(view)
                // Even positions form the left column and get a right gap. Positions from
                // spanCount onward sit below the first row and get a top gap. With four items,
                // position 0 gets a right gap only, 1 gets nothing, 2 gets right and top, and 3
                // gets top only.
                if (position % spanCount == 0) {
                    outRect.right = padding
                }
                if (position > spanCount - 1) {
                    outRect.top = padding
                }
            }
        })
        if (mCallback is RecommendQuesVHListener) {
            callback = mCallback as RecommendQuesVHListener
        }
    }


    class RecommendCardsAdapter(
        private val dataList: List<AssistantInfoMessage.GuidingQuestion>,
        private val callback: RecommendQuesVHListener?
    ) :
        RecyclerView.Adapter<RecommendCardViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendCardViewHolder {
            return RecommendCardViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vw_chat_recommend_card_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: RecommendCardViewHolder, position: Int) {
            // The click uses the position captured at bind time and reports that item's content.
            holder.itemView.setOnClickListener {
                callback?.onItemClick(
                    dataList[position].content
                )
            }
            // A non-empty GIF link takes precedence and is loaded as an animation; a null or empty
            // link falls back to the static coverImage. Both loads pass 15dp converted to pixels.
            val gifLink = dataList[position].coverVideoGif
            if (gifLink != null && gifLink.isNotEmpty()) {
                holder.cardImage?.let {
                    AIChatXMGlide.loadGif(
                        it,
                        dataList[position].coverVideoGif,
                        DimenUtils.dip2px(15f)
                    )
                }
            } else {
                holder.cardImage?.let {
                    AIChatXMGlide.loadImage(
                        it, dataList[position].coverImage,
                        DimenUtils.dip2px(15f)
                    )
                }
            }
            holder.cardText?.text = dataList[position].content
        }
    }


    class RecommendCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardImage: ImageView? = itemView.findViewById(R.id.card_image)
        var cardText: TextView? = itemView.findViewById(R.id.card_text)
    }
}
