/*
 * Renders one home content section: a titled header, a horizontal card list and a vertical
 * auto-playing banner. The child adapter registers this holder as its executor, so card clicks
 * reach itemClickAction and pass on to this holder's own executor. The banner is set up and
 * started once in init with an empty list. bindData later fills it or hides it.
 */
package com.calterio.aichat.xm.japan.holder

import android.view.ViewGroup
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.statistic.exposure.exposurenew.ExposureManager
import com.calterio.aichat.xm.common.view.banner.MVPager2
import com.calterio.aichat.xm.common.view.banner.transformer.ScaleInTransformer
import com.calterio.aichat.xm.japan.ContentModule
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.ExecuteAction
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.core.exposure.bindExposure
import tint.ImageTint
import color.parseColor

class ContentModuleHolder(parent: ViewGroup) :
    MfwBaseViewHolder<ContentModule>(parent, R.layout.item_main_home_content_card_layout) {

    /**
     * One adapter per holder, reused across binds; each bind replaces its items through swapData.
     */
    val horizonAdapter = ContentModuleAdapter()
    val homeContentCardSubTitle: TextView = itemView.findViewById(R.id.homeContentCardSubTitle)
    val homeContentCardIcon: View = itemView.findViewById(R.id.homeContentCardIcon)
    val homeContentCardTitle: TextView = itemView.findViewById(R.id.homeContentCardTitle)
    val vp: MVPager2 = itemView.findViewById(R.id.vp)
    val homeContentCardRv: RecyclerView = itemView.findViewById(R.id.homeContentCardRv)

    init {
        homeContentCardRv.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        homeContentCardRv.adapter = horizonAdapter
        // Routes actions from child card holders into the @ExecuteAction method below.
        horizonAdapter.registerActionExecutor(this)

        //banner配置
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(ScaleInTransformer())

        // Vertical looping banner with no swiping: it changes page every 2000 and animates for
        // 200, keeping one neighbour page off screen.
        vp.setModels(ArrayList())
            .setOffscreenPageLimit(1)
            .setLoader(CustomItemLoader())
            .setPageTransformer(compositePageTransformer)
            .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
            .setLoop(true)
            .setUserInputEnabled(false)
            .setAutoPlay(true)
            .setPageInterval(2000)
            .setAnimDuration(200)

        vp.vp2.layoutDirection = View.LAYOUT_DIRECTION_RTL

        vp.start()

        // Passes the inner list to exposure tracking, so child card exposure is tracked along with
        // this section.
        itemView.bindExposure(arrayListOf(ExposureManager(homeContentCardRv)))
    }

    @ExecuteAction
    fun itemClickAction(action: DataAction<Any>) {
        executor.doAction(action)
    }

    override fun bindData(data: ContentModule) {
        homeContentCardTitle.text = data.title
        homeContentCardSubTitle.text = data.subTitle
        // With no color given, the icon's tint is left as it is.
        if (!data.highlightColor.isNullOrEmpty()) {
            ImageTint.setTintColor(
                homeContentCardIcon,
                data.highlightColor.parseColor()
            )
        }

        // A fresh layout manager on each bind starts the list scrolled back at its first item.
        homeContentCardRv.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        horizonAdapter.swapData(data.contentList)

        //banner
        if (data.feedList.isNullOrEmpty()) {
            vp.visibility = View.GONE
        } else {
            vp.visibility = View.VISIBLE
            vp.submitList(data.feedList)
        }
    }
}
