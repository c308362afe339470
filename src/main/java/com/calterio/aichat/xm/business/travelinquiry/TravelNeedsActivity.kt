/*
 * Hosts a three-step travel-needs flow in one container, showing the time, partner and travel-type
 * fragments in that order. registerFragment must build the list before initFirstFragment shows the
 * step at index 0. onClickNextOrCommit pushes each later step onto the back stack, and
 * onBackPressed pops it while stepping the index back, so the index follows the visible step.
 * Fragments hand edited data back through onDataBack, and a typeId other than -1 writes the
 * purpose into that data, opens the main screen with it and finishes.
 */
package com.calterio.aichat.xm.business.travelinquiry

import android.os.Bundle
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.travelinquiry.fragment.InnerFragmentDataBack
import com.calterio.aichat.xm.business.travelinquiry.fragment.InquiryPartnerFragment
import com.calterio.aichat.xm.business.travelinquiry.fragment.InquiryTimeFragment
import com.calterio.aichat.xm.business.travelinquiry.fragment.InquiryTravelTypeFragment
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.databinding.ActivityNeedsLayoutBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(name = ["旅行需求选择页"], path = ["/aichatxm/inquiry/need"], required = ["data"])
class TravelNeedsActivity : AIChatXMBaseActivity<ActivityNeedsLayoutBinding>(), InnerFragmentDataBack {

    /**
     * Filled once by registerFragment; both navigation methods dereference it with !!, so they
     * must run after it.
     */
    private var fragmentList: ArrayList<AIChatXMBaseFragment<*>>? = null
    /**
     * Index into fragmentList of the step on screen; it starts at 0, the time step.
     */
    private var currentFragmentIndex: Int = 0

    /**
     * Bound to the route's required "data" parameter; every step fragment receives it in its
     * arguments.
     */
    @PageParams("data")
    var aiTravelInquiryData: AiTravelInquiryData? = null

    override fun getPageName(): String {
        return "旅行需求选择页"
    }

    fun getSelectNeedsViewModel(): AiTravelInquiryData? {
        return aiTravelInquiryData
    }

    override fun initContentView() {
        StatusBarUtil.setWindowStyle(this, true)
        registerFragment()
        initFirstFragment()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            // Keeps the index in line with the pop: from index 2, with two entries on the stack,
            // back shows index 1.
            if (currentFragmentIndex > 0) currentFragmentIndex--
            fm.popBackStack()
        } else {
            finish()
            super.onBackPressed()
        }
    }

    fun onClickNextOrCommit(typeId: Int) {
        // -1 means advance to the next step; any other value is the chosen travel purpose and ends
        // the flow.
        if (typeId == -1) {
            if (currentFragmentIndex < (fragmentList?.size ?: 0)) {
                currentFragmentIndex++
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.needFragmentContainer, fragmentList?.get(currentFragmentIndex)!!)
                .addToBackStack(null)
                .commit()
        } else {
            aiTravelInquiryData?.chatNeedsDTO?.purposeType = typeId
            JumpHelper.openMainAct(this, aiTravelInquiryData, true, trigger)
            closeActivity()
        }
    }

    private fun closeActivity() {
        this.finish()
    }

    /**
     * The first step is not added to the back stack, so back on it falls through to finish.
     */
    private fun initFirstFragment() {
        val transaction = supportFragmentManager.beginTransaction().replace(
            R.id.needFragmentContainer,
            fragmentList?.get(currentFragmentIndex)!!
        )
        transaction.commit()
    }

    private fun registerFragment() {
        fragmentList = ArrayList()
        val bundle = Bundle()
        // One Bundle is shared by all three fragments.
        bundle.putParcelable("data", aiTravelInquiryData)
        val timeFragment = InquiryTimeFragment().also { it.arguments = bundle }
        val inquiryPartnerFragment =
            InquiryPartnerFragment().getInstance().also { it.arguments = bundle }
        val inquiryTravelTypeFragment =
            InquiryTravelTypeFragment().getInstance().also { it.arguments = bundle }
        fragmentList?.add(timeFragment)
        fragmentList?.add(inquiryPartnerFragment)
        fragmentList?.add(inquiryTravelTypeFragment)
    }

    override fun onDataBack(aiInitData: AiTravelInquiryData?) {
        aiTravelInquiryData = aiInitData
    }
}
