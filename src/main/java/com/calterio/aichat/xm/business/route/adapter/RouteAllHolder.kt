/*
 * Binds a route overview card: a header with name, day count, month and a three-slot stamina star
 * row, a nested vertical list of per-day entries and a markdown description. The init block finds
 * every view once and attaches one RouteAllItemAdapter for the holder's lifetime. bindData fills
 * the header through setCardInfo, hands lineInfoList to that adapter, then sets the visibility of
 * infos and extraView from isShow. refreshMarkDownByStream is separate from bindData and redraws
 * only the description.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.PhysicalDescriptionDialog
import com.calterio.aichat.xm.business.message.view.markdown.MarkDownView
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.net.response.LineOverviewDtoModel
import com.calterio.chihiro.MfwBaseViewHolder
import color.ColorUtils
import kotlinx.android.extensions.LayoutContainer

class RouteAllHolder(parent: ViewGroup, context: Context) : MfwBaseViewHolder<LineOverviewDtoModel>(parent, R.layout.ai_route_line_detail_item), LayoutContainer {

    override val containerView: View
        get() = itemView

    /**
     * Has no initializer, so it must be assigned in the init block before anything reads it; the
     * star ImageViews are created with it.
     */
    var context: Context

    var routeTitle: TextView? = null
    var day: TextView? = null
    var month: TextView? = null
    var stamina: ViewGroup? = null
    var streamDescribe: MarkDownView? = null
    private var physicalDescription: TextView? = null
    var infos: View? = null
    var extraView: View? = null
    var routeAll: RecyclerView? = null
    var isShow = false
    private var routeAllAdapter: RouteAllItemAdapter? = null

    private fun setCardInfo(data: LineOverviewDtoModel?) {
        routeTitle?.text = data?.name
        day?.text = "${data?.days}"
        month?.text = data?.showMonth
        // Holders are recycled, so old stars are cleared first; without this each bind would
        // append stars to the previous ones.
        stamina?.removeAllViews()
        // Filled stars for the stamina level
        for (index in 0 until (data?.stamina ?: 0)) {
            stamina?.apply {
                val img = ImageView(this@RouteAllHolder.context).apply {
                    layoutParams = ViewGroup.LayoutParams(20.getDp, 20.getDp)
                    val ll = ContextCompat.getDrawable(this.context, R.drawable.ai_route_info_light_start)
                    ll?.setBounds(0, 0, 20.getDp, 20.getDp)
                    setImageDrawable(ll)
                }
                addView(img)
            }
        }
        // Gray stars for the remainder up to three
        for (index in (data?.stamina ?: 0) until 3) {
            stamina?.apply {
                val img = ImageView(this@RouteAllHolder.context).apply {
                    layoutParams = ViewGroup.LayoutParams(20.getDp, 20.getDp)
                    val ll = ContextCompat.getDrawable(this.context, R.drawable.ai_route_info_gray_start)
                    ll?.setBounds(0, 0, 20.getDp, 20.getDp)
                    setImageDrawable(ll)
                }
                addView(img)
            }
        }
        // bindData runs its own isShow check right after this call, so the visibility left on
        // screen after a bind is the one set there.
        if (isShow) {
            infos?.visibility = View.GONE
            extraView?.visibility = View.GONE
        } else {
            infos?.visibility = View.VISIBLE
            extraView?.visibility = View.VISIBLE
        }
    }

    /**
     * Each call replaces the whole description with the builder's current content rather than
     * appending, and reapplies the 15sp size and the text color.
     */
    fun refreshMarkDownByStream(sb: StringBuilder) {
        streamDescribe?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        streamDescribe?.setTextColor(ColorUtils.parseColorOrDefaultRes("#575A60", R.color.mt_color_000000))
        streamDescribe?.setMarkDownText(sb.toString())
    }

    /**
     * Runs after the property initializers above, which set the view fields to null; moved above
     * those declarations, it would have its found views wiped out by them.
     */
    init {
        this.context = context
        routeTitle = itemView.findViewById(R.id.routeTitle)
        day = itemView.findViewById(R.id.day)
        month = itemView.findViewById(R.id.month)
        stamina = itemView.findViewById(R.id.stamina)
        streamDescribe = itemView.findViewById(R.id.streamDescribe)
        infos = itemView.findViewById(R.id.infos)
        extraView = itemView.findViewById(R.id.extraView)
        routeAll = itemView.findViewById(R.id.routeAll)
        routeAllAdapter = RouteAllItemAdapter()
        physicalDescription = itemView.findViewById(R.id.physicalDescription)
        physicalDescription?.fastClick {
            val dialog = PhysicalDescriptionDialog(itemView.context)
            dialog.show()
        }
        // Later binds only swap the data of this one adapter instead of creating a new one.
        routeAll?.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        routeAll?.adapter = routeAllAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(data: LineOverviewDtoModel?) {
        setCardInfo(data)
        val value = data?.lineInfoList
        // When lineInfoList is null the nested adapter is left unchanged and keeps the list from
        // the previously bound item.
        if (value != null) {
            routeAllAdapter?.data = value
            // Redraws the whole nested list, which is why the NotifyDataSetChanged lint warning is
            // suppressed.
            routeAllAdapter?.notifyDataSetChanged()
        }
        if (!isShow) {
            infos?.visibility = View.GONE
            extraView?.visibility = View.GONE
        } else {
            infos?.visibility = View.VISIBLE
            extraView?.visibility = View.VISIBLE
        }
    }
}
