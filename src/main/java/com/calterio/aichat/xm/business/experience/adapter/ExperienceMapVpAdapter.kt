/*
 * Shows a fixed list of POI models as ViewPager pages, one inflated card per entry.
 * instantiateItem inflates a binding, fills it through initData, adds the root to the container
 * and returns that same root as the page key. isViewFromObject and destroyItem rely on that key
 * being the view itself. Taps on the navigation icon go to the optional listener, and taps on the
 * card open the model's link in a transparent web page.
 */
package com.calterio.aichat.xm.business.experience.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ItemExperienceMapBinding
import com.calterio.aichat.xm.net.response.ExperiencePoiModel

class ExperienceMapVpAdapter(
    private val list: List<ExperiencePoiModel>,
    val listener: OnExperienceMapClickListener?
) : PagerAdapter() {


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemExperienceMapBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )
        // Views and click handlers are bound once per instantiation, so a page that is destroyed
        // and rebuilt is filled again from list[position].
        initData(binding, list[position])
        container.addView(binding.root, ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    private fun initData(binding: ItemExperienceMapBinding, model: ExperiencePoiModel) {
        // 基础信息
        binding.tvName.text = model.name ?: ""
        // TextUtils.isEmpty treats both null and "" as empty, and either one shows the fixed
        // placeholder text instead.
        binding.tvBusinessHours.text = if (TextUtils.isEmpty(model.openTime)) "营业时间验证中" else model.openTime
        binding.tvAddress.text = model.address ?: ""
        binding.ivNavigation.fastClick {
            listener?.clickNavigation(model)
        }
        binding.root.fastClick {
            val url = model.linkUrl
            if (!url.isNullOrEmpty()) {
                // The trigger comes from the host activity when it is an AIChatXMBaseActivity;
                // otherwise null is passed. A null or empty linkUrl makes the tap do nothing.
                WebJumpHelper.openTransparentWebViewAct(it.context, url, (it.context as? AIChatXMBaseActivity<*>)?.trigger)
            }
        }

    }

    interface OnExperienceMapClickListener{
        fun clickNavigation(selectedPoi: ExperiencePoiModel)
    }
}
