/*
 * Lets the user pick a travel companion option and answer whether elderly people or children come
 * along, as one step inside TravelNeedsActivity. On init it reads the option lists from the "data"
 * argument and restores earlier answers from the activity's shared AiTravelInquiryData. It packs
 * the partner list and the two question lists into a single adapter item. Holder callbacks update
 * selectId, selectPartnerName, hasOldPersons and hasChildren. The next button writes these into
 * chatNeedsDTO before the activity advances, while back clears them.
 */
package com.calterio.aichat.xm.business.travelinquiry.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.calterio.aichat.xm.business.travelinquiry.TravelNeedsActivity
import com.calterio.aichat.xm.business.travelinquiry.holder.InquiryPartnerHolder
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityInquiryPartnerLayoutBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.BaseOptionModel
import com.calterio.chihiro.MfwMultiTypeAdapter

class InquiryPartnerFragment :
    AIChatXMBaseFragment<ActivityInquiryPartnerLayoutBinding>() {

    // TODO 上游接口数据
    private var aiInitData: AiTravelInquiryData? = null

    // TODO fragment 操作引用
    private var instance: InquiryPartnerFragment? = null

    /**
     * Id of the chosen companion option, compared with each option's id to set isSelected; init
     * replaces this default whenever companion data exists.
     */
    private var selectId: Int? = 2
    private var selectPartnerName: String = ""
    /**
     * Hold ids picked from the elderly and children question lists; 0 is the unanswered value that
     * the next button and back restore.
     */
    private var hasChildren: Int = 0
    private var hasOldPersons: Int = 0

    // TODO adapter适配数据
    private var partnerListData: MutableList<List<BaseOptionModel>>? = null
    private var partnerAdapter: MfwMultiTypeAdapter<List<BaseOptionModel>>? = null

    /**
     * The activity's own selection object, so writes to its chatNeedsDTO are seen by the activity
     * without copying back.
     */
    private var tempSelectedInquiryData: AiTravelInquiryData? = null


    /**
     * Only these companion names keep the elderly and children answers when moving on.
     */
    private val defaultPartner = mutableListOf<String>("家人", "朋友")

    private var needReSetFragment: Boolean? = false

    // to fresh the data to show in holder viewtype
    private fun refreshDataSelect() {
        // Only the partner model's options are re-marked; the question options keep the isSelected
        // values set in init, and each partner option gets the current answers.
        partnerListData?.forEach {
            it.firstOrNull { it.style == "type_partner" }?.data?.forEach {
                val id = it.id
                it.isSelected = id == selectId
                it.hasOld = hasOldPersons
                it.hasChild = hasChildren
            }
        }
    }

    override fun getPageName(): String {
        return ""
    }

    companion object {
        const val TYPE_PARTNER: String = "type_partner"
        const val TYPE_QUESTION_HAS_OLD: String = "type_question_has_old"
        const val TYPE_QUESTION_HAS_CHILD: String = "type_question_has_child"
        const val TYPE_NULL: String = "type_null"
    }

    /**
     * Creates and caches a new fragment in this object's field, so the result is a different
     * instance from the receiver.
     */
    fun getInstance(): InquiryPartnerFragment {
        if (instance == null) instance = InquiryPartnerFragment()
        return instance!!
    }

    override fun init() {
        // TODO inquiry 1 获取activity
        val parentActivity = activity
        if (parentActivity is TravelNeedsActivity) {
            // TODO inquiry 2 设置按钮点击和adapter绑定

            _AIChatXMFBinding.nextStep.fastClick {
                // A name such as 朋友 keeps both answers, while 独自旅行 resets both to 0 before they
                // are stored.
                if (!defaultPartner.contains(selectPartnerName)) {
                    hasChildren = 0
                    hasOldPersons = 0
                }
                tempSelectedInquiryData?.chatNeedsDTO?.hasChildren = hasChildren
                tempSelectedInquiryData?.chatNeedsDTO?.hasOldPersons = hasOldPersons
                tempSelectedInquiryData?.chatNeedsDTO?.companionType = selectId
                tempSelectedInquiryData?.chatNeedsDTO?.companionTypeAlias = selectPartnerName
                parentActivity.onClickNextOrCommit(-1)
            }

            _AIChatXMFBinding.back.fastClick {
                this.onBackPress()
            }

            partnerAdapter = adapter() // create the adapter
            _AIChatXMFBinding.partner.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            _AIChatXMFBinding.partner.adapter = partnerAdapter


            arguments?.let {
                // TODO 获取init的数据
                aiInitData = it.getParcelable<AiTravelInquiryData>("data")
            }

            // Must run before the restore below, which reads earlier answers from this object.
            tempSelectedInquiryData = parentActivity.getSelectNeedsViewModel()

            // TODO 数据准备
            partnerListData = arrayListOf<List<BaseOptionModel>>()

            val tempList = arrayListOf<BaseOptionModel>()

            // When no "data" argument was given, nothing is added and the adapter stays empty.
            aiInitData?.let {
                it.companion?.let { companionList ->
                    // 未选择同行人时默认独自旅行
                    val selectedId = tempSelectedInquiryData?.chatNeedsDTO?.companionType
                    // With no earlier choice, the option named 独自旅行 is preselected; if the list
                    // lacks it, selectId becomes null and no option is marked.
                    if (selectedId == null) {
                        val selectedCompanion = companionList.firstOrNull { it.optionName.equals("独自旅行", false) }
                        selectId = selectedCompanion?.id
                        selectPartnerName = "独自旅行"
                    } else {
                        selectId = selectedId
                        selectPartnerName = tempSelectedInquiryData?.chatNeedsDTO?.companionTypeAlias ?: ""
                        hasChildren = tempSelectedInquiryData?.chatNeedsDTO?.hasChildren ?: 0
                        hasOldPersons = tempSelectedInquiryData?.chatNeedsDTO?.hasOldPersons ?: 0
                    }
                    // The flags are read from the stored DTO rather than the fields above, so in
                    // the default branch they still carry any stored answers.
                    companionList.forEach {
                        it.hasOld = tempSelectedInquiryData?.chatNeedsDTO?.hasOldPersons ?: 0
                        it.hasChild = tempSelectedInquiryData?.chatNeedsDTO?.hasChildren ?: 0
                        it.isSelected = it.id == selectId
                    }

                    tempList.add(BaseOptionModel(TYPE_PARTNER, companionList))

                    // Each question is added only when its option list is present, so tempList
                    // holds one to three models with the partner model first.
                    it.hasElderlyCompanionsOption?.let {
                        it.forEach {
                            it.isSelected = (tempSelectedInquiryData?.chatNeedsDTO?.hasOldPersons == it.id)
                        }

                        tempList.add(BaseOptionModel(TYPE_QUESTION_HAS_OLD, it))
                    }

                    it.hasChildrenCompanionsOption?.let {
                        it.forEach {
                            it.isSelected = (tempSelectedInquiryData?.chatNeedsDTO?.hasChildren == it.id)
                        }
                        tempList.add(BaseOptionModel(TYPE_QUESTION_HAS_CHILD, it))
                    }
                }
                // Runs even when companion is null; the item is then an empty list and getStyle
                // reports TYPE_NULL.
                partnerListData?.add(tempList)
                partnerAdapter?.swapData(partnerListData)
            }
        }
    }

    inner class adapter : MfwMultiTypeAdapter<List<BaseOptionModel>>() {

        init {
            // A null type is ignored. Choosing a partner rebinds the list; an old/child answer is
            // stored here and its question's row redraws itself.
            registerHolder(TYPE_PARTNER, InquiryPartnerHolder::class.java, trigger, { id: Int?, name: String?, type: String? ->
                type?.let {
                    when (type) {
                        TYPE_PARTNER -> {
                            selectId = id
                            selectPartnerName = name ?: ""
                            refreshDataSelect()
                            partnerAdapter?.swapData(partnerListData)
                        }

                        TYPE_QUESTION_HAS_OLD -> hasOldPersons = id ?: 0
                        TYPE_QUESTION_HAS_CHILD -> hasChildren = id ?: 0
                    }
                }
            })
        }

        /**
         * The row's type is the style of its first model, so the built item maps to TYPE_PARTNER;
         * an empty item or missing data gives TYPE_NULL, and a null style gives an empty string.
         */
        override fun getStyle(dataPosition: Int): String {
            return partnerListData?.let {
                if (it[dataPosition].isNotEmpty()) {
                    it[dataPosition][0].style ?: ""
                } else {
                    TYPE_NULL
                }
            } ?: TYPE_NULL
        }
    }


    /**
     * Clears this step's answers in the shared DTO so a later visit starts from the default, then
     * lets the activity handle back before returning the base result.
     */
    override fun onBackPress(): Boolean {
        // 返回上级时清空本页的选择
        tempSelectedInquiryData?.chatNeedsDTO?.hasChildren = 0
        tempSelectedInquiryData?.chatNeedsDTO?.hasOldPersons = 0
        tempSelectedInquiryData?.chatNeedsDTO?.companionType = null
        tempSelectedInquiryData?.chatNeedsDTO?.companionTypeAlias = null

        if (activity is TravelNeedsActivity) {
            activity?.onBackPressed()
        }
        return super.onBackPress()
    }
}
