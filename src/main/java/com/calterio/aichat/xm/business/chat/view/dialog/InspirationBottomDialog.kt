/*
 * Shows a bottom sheet of suggested questions that opens in a loading state and is filled in
 * later. Building the dialog inflates its layout, expands the sheet, starts a looping Lottie
 * animation and shows the loading container. setData then stops the animation, hides the loader,
 * and either inflates the empty view or gives the list and click listener to the adapter. The
 * adapter passes its current listener to each holder it creates. Each holder keeps its bound
 * model, so a tap reports that item's content string. The dialog stays in its loading state until
 * setData is called.
 */
package com.calterio.aichat.xm.business.chat.view.dialog

import android.content.Context
import android.graphics.Rect
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.net.response.InspirationQuestion
import com.calterio.chihiro.HolderFullSpan

class InspirationBottomDialog(context: Context) :
    BottomSheetDialog(context, R.style.FeedbackDialog) {

    private var layoutContainer: View? = null
    private var close: ImageView? = null
    private var title: TextView? = null
    private var inspirationRv: RecyclerView? = null

    private var loadingContainer: View? = null
    private var publishFinishAnimator: LottieAnimationView? = null
    private var viewStubEmpty: ViewStub? = null
    private var adapter: InspirationAdapter? = null

    /**
     * setContentView has to run before the findViewById calls; otherwise the views are not found
     * and every later ?. call does nothing.
     */
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        this.setContentView(R.layout.dialog_view_chat_inspiration)
        behavior.isDraggable = true
        // Opens fully expanded rather than at the peek height, and the sheet can still be dragged
        // down.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dismissWithAnimation = true
        layoutContainer = findViewById(R.id.layoutContainer)
        close = findViewById(R.id.close)
        title = findViewById(R.id.dialogTitle)
        inspirationRv = findViewById(R.id.inspirationRv)
        loadingContainer = findViewById(R.id.loadingContainer)
        publishFinishAnimator = findViewById(R.id.publishFinishAnimator)
        viewStubEmpty = findViewById(R.id.viewStubEmpty)

        // The adapter starts with null data, so the list shows no rows until setData gives it
        // items.
        adapter = InspirationAdapter(context)

        inspirationRv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        inspirationRv?.adapter = adapter
        inspirationRv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The first row gets 16 dp above it. Every other row gets 12 dp above it, and the last
            // row also gets 55 dp below it. With three items that is 16, 12, and 12 plus 55. With
            // one item, position 0 matches the first branch, so no bottom gap is added.
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildLayoutPosition(view)
                if (position == 0) {
                    outRect.top = getDp(16)
                } else if (position == (adapter?.itemCount ?: 0) - 1) {
                    outRect.top = getDp(12)
                    outRect.bottom = getDp(55)
                } else {
                    outRect.top = getDp(12)
                }
            }
        })

        // A tap on the outer container or on the close icon dismisses the sheet.
        layoutContainer?.fastClick { dismiss() }
        close?.fastClick { dismiss() }
        loadingContainer?.visibility = View.VISIBLE
        publishFinishAnimator?.playAnimation()
        publishFinishAnimator?.loop(true)
    }

    fun setData(data: ArrayList<InspirationQuestion>?, listener: OnItemClickListener?) {
        publishFinishAnimator?.cancelAnimation()
        publishFinishAnimator?.loop(false)
        loadingContainer?.visibility = View.GONE
        // For null or empty data the empty stub is shown and the adapter's list and listener are
        // left unchanged.
        if (data.isNullOrEmpty()) {
            viewStubEmpty?.inflate()
            return
        }
        // The listener is set before the refresh because holders take the adapter's listener when
        // they are created, not when they are bound.
        adapter?.listener = listener
        adapter?.data = data

        adapter?.notifyDataSetChanged()
    }

    /**
     * As a fun interface it can be passed as a Kotlin lambda.
     */
    fun interface OnItemClickListener {
        fun onItemClick(message: String?)
    }

    class InspirationAdapter(var context: Context) :
        RecyclerView.Adapter<InspirationHolder>() {

        var data: ArrayList<InspirationQuestion>? = null

        var listener: OnItemClickListener? = null

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onBindViewHolder(holder: InspirationHolder, position: Int) {
            holder.setData(data?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InspirationHolder {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.dialog_view_chat_inspiration_item, parent, false)
            return InspirationHolder(v, listener)
        }
    }

    @HolderFullSpan(true)
    class InspirationHolder(itemView: View, var listener: OnItemClickListener?) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The model is replaced on every bind, so a recycled holder reports the item it currently
         * shows.
         */
        var model: InspirationQuestion? = null

        private var itemTitle: TextView? = null
        private var itemSubTitle: TextView? = null

        init {
            itemTitle = itemView.findViewById(R.id.itemTitle)
            itemSubTitle = itemView.findViewById(R.id.itemSubTitle)
            itemView.fastClick { listener?.onItemClick(model?.content) }
        }

        fun setData(model: InspirationQuestion?) {
            this.model = model
            itemTitle?.text = model?.title ?: ""
            // The subtitle is parsed as HTML, while the title is plain text and shows "" when
            // missing.
            itemSubTitle?.text = Html.fromHtml(model?.htmlContent)
        }
    }
}
