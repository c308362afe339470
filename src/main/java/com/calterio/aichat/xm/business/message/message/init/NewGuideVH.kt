/*
 * Renders a centered welcome card that greets the user by name and shows up to four inspiration
 * questions in a two-column grid. initView runs first: it caches the views, sizes the wave image
 * to the name's width after layout, installs the grid and its spacing, and captures the listener
 * from mCallback. bindData then fills the greeting, toggles the two spacer views and swaps in a
 * fresh NewGuideAdapter. Tapping a grid item sends that question's content to the captured
 * listener.
 */
package com.calterio.aichat.xm.business.message.message.init

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.manager.listener.NewGuideVHListener
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.CenterMessageVH
import com.calterio.aichat.xm.net.response.InspirationQuestion

class NewGuideVH : BaseMessageVH<NewGuideMessage, CenterMessageVH<NewGuideMessage>>() {
    private var contentRv: RecyclerView? = null
    private var waveLine: ImageView? = null
    private var userName: TextView? = null
    private var space: View? = null
    private var extraSpace: View? = null
    /**
     * Set in initView only when mCallback implements NewGuideVHListener; otherwise it stays null
     * and taps on grid items do nothing.
     */
    private var callback: NewGuideVHListener? = null
    /**
     * The GridLayoutManager and the item decoration both use this column count, so they agree on
     * which positions start a row.
     */
    private val spanCount = 2
    override fun initView(view: View) {
        super.initView(view)
        contentRv = view.findViewById(R.id.inspirationRv)
        userName = view.findViewById(R.id.userName)
        space = view.findViewById(R.id.space)
        waveLine = view.findViewById(R.id.waveLine)
        extraSpace = view.findViewById(R.id.extraSpace)

        // Posted so it runs after layout, when userName has a measured width; the wave image then
        // takes that width, or keeps its own width if userName is null. The cast requires
        // waveLine's parent to be a FrameLayout.
        userName?.post {
            waveLine?.let { imageView ->
                val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = userName?.width ?: layoutParams.width
                imageView.layoutParams = layoutParams
            }
        }

        contentRv?.layoutManager = GridLayoutManager(view.context, spanCount)

        contentRv?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val padding = view.context.resources.getDimensionPixelSize(R.dimen.size_8dp)
                val position = parent.getChildAdapterPosition(view)
                // Even positions, such as 0 and 2, form the left column and get right padding as
                // the gap between columns. Every row after the first gets top padding, so position
                // 3 gets only a top offset. A position of -1 matches neither test and gets no
                // offset.
                if (position % spanCount == 0) {
                    outRect.right = padding
                }
                if (position > spanCount - 1) {
                    outRect.top = padding
                }
            }
        })

        if (mCallback is NewGuideVHListener) {
            callback = mCallback as NewGuideVHListener
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun bindData(message: NewGuideMessage, configModel: IMessage?) {
        super.bindData(message, configModel)

        extraSpace?.let {
            it.visibility = if (message.needAddExtraMargin) View.VISIBLE else View.GONE
        }

        userName?.text = "Hi ${message.model.userName}"
        space?.visibility = if (message.needBottomSpace) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // take(4) caps the grid at four questions, which is two rows. A null list stays null, and
        // the adapter then reports zero items.
        contentRv?.adapter =
            NewGuideAdapter(message.model.inspirationList?.take(4), callback)
        contentRv?.adapter?.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
       return R.layout.item_vw_chat_new_guide_card
    }

    class NewGuideAdapter(
        private val dataList: List<InspirationQuestion>?,
        private val callback: NewGuideVHListener?
    ) :
        RecyclerView.Adapter<NewGuideViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewGuideViewHolder {
            return NewGuideViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vw_chat_new_guide_card_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: NewGuideViewHolder, position: Int) {
            holder.itemView.setOnClickListener {
                // If the item or its content is missing, an empty string is sent.
                callback?.onItemClick(dataList?.get(position)?.content ?: "", false)
            }
            holder.title?.text = dataList?.get(position)?.title
            holder.content?.text = Html.fromHtml(dataList?.get(position)?.htmlContent)
        }
    }


    class NewGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView? = itemView.findViewById(R.id.title)
        var content: TextView? = itemView.findViewById(R.id.content)
    }

}
