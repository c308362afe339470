/*
 * Shows an AiImageMessage's image cards as a horizontal RecyclerView in a full-width message cell.
 * initView sets up the list once and subscribes this holder to the wish-list bus event for the
 * lifetime of the context, when that context is a LifecycleOwner. bindData swaps in each message's
 * cards. A heart tap only posts the card to the server event. The heart's selected state changes
 * when the UI event comes back with a matching subjectId and subjectType, which updates the card
 * and rebinds that row.
 */
package com.calterio.aichat.xm.business.message.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.manager.listener.AiImageVHListener
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH
import com.calterio.aichat.xm.databinding.ImMsgAiImageLayoutBinding
import com.calterio.aichat.xm.databinding.ImMsgAiImageLayoutItemBinding
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import modularbus.ModularBus

/**
 * An answer's image cards (places, routes, articles) in a horizontal row: cover, title, place, and a
 * heart when the place is on the wish list. A tap hands the card and the row to the list's listener;
 * a tap on the heart asks the room to add or remove the card (AI_CHAT_IMAGE_EVENT_TO_SERVER), and the
 * heart follows the wish list's answer (AI_CHAT_IMAGE_EVENT_TO_UI).
 */
class AIImageMessageVH : BaseMessageVH<AiImageMessage, LeftRightMessageVH<AiImageMessage>>() {
    /**
     * Set in initView; null before it.
     */
    private var binding: ImMsgAiImageLayoutBinding? = null
    /**
     * One adapter per holder, reused across messages; bindData replaces its cards.
     */
    private val adapter = CardAdapter()

    override fun getLayoutResId() = R.layout.im_msg_ai_image_layout

    override fun getEndFull() = true

    override fun getMessageWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initView(view: View) {
        super.initView(view)
        binding = ImMsgAiImageLayoutBinding.bind(view).apply {
            contentRv.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            contentRv.adapter = adapter
        }
        (view.context as? LifecycleOwner)?.let { owner ->
            ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_IMAGE_EVENT_TO_UI()
                .observe(owner) { wish ->
                    adapter.cards.forEachIndexed { index, card ->
                        if (card.subjectId == wish.subjectId && card.subjectType == wish.subjectType) {
                            // Only cards matching both subjectId and subjectType change, and only
                            // their rows rebind. Because the cards are the message's own objects,
                            // the new state is still there when the message is bound again.
                            card.isWished = wish.isWished
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
        }
    }

    /**
     * toMutableList copies the list but not the ImageMessage objects inside it.
     */
    override fun bindData(message: AiImageMessage, configModel: IMessage?) {
        super.bindData(message, configModel)
        adapter.cards = message.imageList.toMutableList()
        // The whole list is replaced, so every row is refreshed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Inner so that rows can reach the holder's mCallback.
     */
    private inner class CardAdapter : RecyclerView.Adapter<CardHolder>() {
        var cards: MutableList<ImageMessage> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(
            ImMsgAiImageLayoutItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val card = cards[position]
            holder.binding.run {
                itemDescTitle.text = card.title
                imageLocationText.text = card.location
                // An empty location hides the whole location row.
                imageLocationLl.visibility = if (card.location.isEmpty()) View.GONE else View.VISIBLE
                itemImageHeart.isSelected = card.isWished
                // The loading view shows until a cover url is present; only a non-empty url is
                // loaded.
                itemGifLoading.visibility = if (card.coverImage.isEmpty()) View.VISIBLE else View.GONE
                if (card.coverImage.isNotEmpty()) itemImage.setImageUrl(card.coverImage)
                // Passes the tapped card and the whole row. Callbacks that are not
                // AiImageVHListener ignore the tap.
                root.fastClick { (mCallback as? AiImageVHListener)?.cardClick(card, cards) }
                itemImageHeart.fastClick {
                    // isSelected is left as is here; it changes only when
                    // AI_CHAT_IMAGE_EVENT_TO_UI answers.
                    ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java).AI_CHAT_IMAGE_EVENT_TO_SERVER().post(card)
                }
            }
        }
    }

    private class CardHolder(val binding: ImMsgAiImageLayoutItemBinding) : RecyclerView.ViewHolder(binding.root)
}
