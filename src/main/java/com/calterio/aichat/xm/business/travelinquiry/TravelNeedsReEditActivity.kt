/*
 * An Android screen that lets the user re-edit a travel inquiry's destinations, dates, travel-type
 * tags, companion type and the follow-up questions about elderly people and children. It receives
 * the inquiry and assistant id through page parameters, and edits the inquiry's needs object
 * through selectNeedsViewModel. initContentView builds every section in a fixed order. Destination
 * picks come back through onActivityResult, and date picks come back through a dialog callback.
 * onClickNextOrCommit writes the working lists into the needs object, stores it on the inquiry,
 * opens the main screen with the inquiry and finishes.
 */
package com.calterio.aichat.xm.business.travelinquiry

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel
import com.calterio.aichat.xm.business.search.ReSearchMddActivity
import com.calterio.aichat.xm.business.search.SearchPrepareModel
import com.calterio.aichat.xm.business.travelinquiry.adapter.PartnerReEditAdapter
import com.calterio.aichat.xm.business.travelinquiry.holder.InquiryPartnerQuestionHolder
import com.calterio.aichat.xm.business.travelinquiry.widget.ReSetDataDialog
import com.calterio.aichat.xm.business.travelinquiry.widget.TravelTypeHorizontalView
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.utils.IntegerUtil
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityInquiryReeditLayoutBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.aichat.xm.net.response.BaseOptionModel
import com.calterio.aichat.xm.net.response.LineTag
import com.calterio.base.toast.MfwToast
import com.calterio.chihiro.MfwMultiTypeAdapter
import com.calterio.router.interfaces.annotation.RouterUri
import router.Router
import router.RouterRequest
import java.util.StringJoiner

@RouterUri(
    name = ["旅行需求编辑页"],
    path = ["/aichatxm/inquiry/reedit"],
    required = ["data"]
)
class TravelNeedsReEditActivity :
    AIChatXMBaseActivity<ActivityInquiryReeditLayoutBinding>() {
    @PageParams("M_ASSISTANT_ID")
    private var mAssistantId: String? = null


    @PageParams("SELECT_INQUIRY_MODEL")
    private var selectInquiryModel: AiTravelInquiryData? = null
    /**
     * Points at the inquiry's own chatNeedsDTO when it exists at start, so edits made here change
     * the inquiry in place; otherwise it is a separate fresh RequirementNeeds.
     */
    internal var selectNeedsViewModel: RequirementNeeds? = null

    private var adapter: PartnerReEditAdapter? = null
    /**
     * Adapter for the two follow-up questions, created in initPartner and fed the entries of
     * questionListData.
     */
    internal var quesionAdapter: MfwMultiTypeAdapter<BaseOptionModel>? = null
    /**
     * Built lazily by showQuestion the first time the questions are shown, then reused, so option
     * selection flags survive hiding and re-showing.
     */
    internal var questionListData: MutableList<BaseOptionModel>? = null

    private var travelRecommendMdds: ArrayList<BaseMddModel>? = null
    /**
     * Working copies of the selected travel tag ids and names, written back to the needs object
     * only on commit.
     */
    private var travelTagIds: MutableList<Int>? = null
    private var travelTagNames: MutableList<String>? = null

    /**
     * Companion aliases for which the elderly and children questions are shown and kept on commit.
     */
    private val defaultPartner = listOf("家人", "朋友")
    /**
     * Working destination names and ids, which stay parallel by index; onActivityResult hands
     * these same list instances to the needs object.
     */
    private val mddNames = arrayListOf<String>();
    private val mddIds = arrayListOf<String>();

    private val inquiryViewModel: TravelInquiryViewModel by viewModels()

    private fun closeActivity() {
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun initClickEvent() {
        aiChatXMBinding.editMdd.fastClick {
            val list = ArrayList<BaseMddModel>()
            // Rebuilds the current destinations as BaseMddModel objects, pairing each name with
            // the id at the same index. With three names and two ids, the third name gets an empty
            // id and so id 0.
            selectNeedsViewModel?.mddNames?.forEachIndexed { index, name ->
                val mddId = if (selectNeedsViewModel?.mddIds?.size ?: 0 > index) {
                    selectNeedsViewModel?.mddIds?.get(index)
                } else {
                    ""
                }
                list.add(BaseMddModel(if (mddId.isNullOrEmpty()) 0 else IntegerUtil.parseInt(mddId), name))
            }
            val prepareModel = SearchPrepareModel(
                travelRecommendMdds ?: arrayListOf(),
                list,
                "",
                "猜你想去",
                "请输入你想去的目的地",
                mAssistantId ?: "",
                null,
                null
            )
            // The search screen gets the recommended destinations as suggestions and the current
            // picks as preselected items.
            ReSearchMddActivity.open(this@TravelNeedsReEditActivity, prepareModel, trigger)
        }
        aiChatXMBinding.back.fastClick {
            finish()
        }
        aiChatXMBinding.editTime.fastClick {
            // The dialog edits selectInquiryModel, and its callback redraws the time label and the
            // bottom-button mask from the updated needs.
            val editTimeDialog = ReSetDataDialog(selectInquiryModel) { _, _ ->
                initTime()
                setBottomBtnStatus()
            }

            if (!editTimeDialog.isVisible) {
                editTimeDialog.show(supportFragmentManager, "MyBottomSheetDialog")
            }
        }
        aiChatXMBinding.getRoute.fastClick {
            // The number passed here becomes purposeType on commit: 1 for the route button and 2
            // for the destination button.
            onClickNextOrCommit(1)
        }
        aiChatXMBinding.getMdd.fastClick {
            onClickNextOrCommit(2)
        }

    }


    private fun initMdd() {
        // Fills the destination label by joining names with a bare comma, so ["A", "B"] shows
        // "A,B". With no names it shows the prompt text instead.
        if (!selectNeedsViewModel?.mddNames.isNullOrEmpty()) {
            mddNames.clear()
            mddNames.addAll(selectNeedsViewModel?.mddNames ?: arrayListOf())
            val sjMddNames = StringJoiner(",")
            for (mddName in mddNames) {
                sjMddNames.add(mddName)
            }
            aiChatXMBinding.mddName.text = sjMddNames.toString()
        } else {
            aiChatXMBinding.mddName.text = "请输入目的地"
        }
        // Ids are copied only when non-empty, so an empty id list leaves mddIds as it was.
        if (!selectNeedsViewModel?.mddIds.isNullOrEmpty()) {
            mddIds.clear()
            mddIds.addAll(selectNeedsViewModel?.mddIds ?: arrayListOf())
        }
    }

    private fun initObserver() {
        inquiryViewModel.recommendLiveData.observe(this) {
            // The list is created on the first emission even when the value is null. A null value
            // leaves the previous contents; a non-null one replaces them.
            if (null == travelRecommendMdds) {
                travelRecommendMdds = ArrayList()
            }
            if (it != null) {
                travelRecommendMdds?.clear()
                for (travelRecommend in it.filterNotNull()) {
                    travelRecommendMdds?.add(
                        BaseMddModel(
                            (travelRecommend.id ?: "0").toInt(),
                            travelRecommend.name
                        )
                    )
                }
            }
        }
    }

    private fun initPartner() {
        // Guarantees chatNeedsDTO is non-null for the partner adapter. If it was null when
        // initContentView ran, this creates a second object distinct from selectNeedsViewModel.
        if (null == selectInquiryModel?.chatNeedsDTO) {
            selectInquiryModel?.chatNeedsDTO = RequirementNeeds()
        }
        adapter =
            PartnerReEditAdapter(
                selectInquiryModel
            ) { id, name ->
                selectInquiryModel?.chatNeedsDTO?.companionType = id
                selectInquiryModel?.chatNeedsDTO?.companionTypeAlias = name
                adapter?.data = selectInquiryModel
                adapter?.notifyDataSetChanged()
                selectNeedsViewModel?.companionType = id
                selectNeedsViewModel?.companionTypeAlias = name

                // The questions are shown only when the picked alias is one of defaultPartner.
                showQuestion(defaultPartner.contains(name))
            }
        aiChatXMBinding.partnerRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every chip except the first gets an 8dp left gap; at density 3.0 that is 24
                // pixels.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = (8 * view.resources.displayMetrics.density).toInt()
                }
            }
        })

        aiChatXMBinding.partnerRv.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        aiChatXMBinding.partnerRv.adapter = adapter


        quesionAdapter = QuestionAdapter()

        aiChatXMBinding.questionRv.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        aiChatXMBinding.questionRv.adapter = quesionAdapter
        // The initial visibility of the questions follows the companion alias the inquiry already
        // carries.
        showQuestion(defaultPartner.contains(selectInquiryModel?.chatNeedsDTO?.companionTypeAlias))
    }


    private fun initTime() {
        // Day mode gives an optional month prefix plus the day count: month 5 with 3 days gives
        // "5月 - 3天", and month 0 or null gives "3天". Calendar mode with a departure date gives a
        // single date when it equals the return date, otherwise "start - end". Every other case
        // gives an empty string.
        val sb: String? = when {
            selectNeedsViewModel != null && selectNeedsViewModel!!.timeRangeType == ChatDetailViewModel.TIME_RANGE_DAY -> {
                val stringBuilder = StringBuilder()
                val date: Int? = selectNeedsViewModel!!.departureMonth
                if (null != date && date != 0) {
                    stringBuilder.append(date).append("月 - ")
                }
                stringBuilder.append(selectNeedsViewModel!!.playDays).append('天').toString()
            }

            selectNeedsViewModel != null && selectNeedsViewModel!!.departureDate != null -> {
                val startDate = selectNeedsViewModel?.departureDate
                when {
                    selectNeedsViewModel!!.timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER -> {
                        val endDate = selectNeedsViewModel!!.returnDate
                        if (startDate == endDate) {
                            "$startDate"
                        } else {
                            "$startDate - $endDate"
                        }
                    }

                    else -> {
                        ""
                    }
                }
            }

            else -> {
                ""
            }
        }

        if (sb.isNullOrEmpty()) {
            aiChatXMBinding.time.text = "请选择时间"
        } else {
            aiChatXMBinding.time.text = sb
        }
    }

    private fun initTravelType() {
        // Copies are taken so that toggling tags changes nothing in the needs object until commit;
        // a null source gives an empty list.
        travelTagIds =
            if (selectNeedsViewModel?.travelTagIds == null) ArrayList() else selectNeedsViewModel?.travelTagIds?.toMutableList()
        travelTagNames =
            if (selectNeedsViewModel?.travelTagNames == null) ArrayList() else selectNeedsViewModel?.travelTagNames?.toMutableList()
        aiChatXMBinding.travelType.let {
            // Initial chip selection follows the tag ids the needs object already holds.
            selectInquiryModel?.lineTags?.forEach {
                it.isSelected = selectNeedsViewModel?.travelTagIds?.contains(it.id) == true
            }
            it.setTravelTypeData(selectInquiryModel?.lineTags)
            it.setItemClickListener(object : TravelTypeHorizontalView.ItemClickListener {
                override fun onItemClick(model: LineTag?, pageNum: Int, position: Int) {
                    model?.id?.let {
                        // Tapping a selected tag deselects it, removing its id and its name.
                        if (travelTagIds?.contains(it) == true) {
                            travelTagIds?.remove(it)
                            model.optionName?.let { travelTagNames?.remove(it) }
                        } else {
                            // At most three tags can be selected. A fourth tap shows a toast and
                            // returns without redrawing.
                            if ((travelTagIds?.size ?: 0) >= 3) {
                                MfwToast.showMessage("我知道世界很大，慢慢来，最多选3个你最想去的地方即可")
                                return
                            } else {
                                travelTagIds?.add(it)
                                travelTagNames?.add(model.optionName ?: "")
                            }
                        }
                        // After each change, the selection flags are recomputed from travelTagIds
                        // and the view is given the full list again.
                        selectInquiryModel?.lineTags?.forEach {
                            it.isSelected = travelTagIds?.contains(it.id) == true
                        }
                        aiChatXMBinding.travelType.setTravelTypeData(selectInquiryModel?.lineTags)
                    }

                }
            })
        }
    }


    private fun showQuestion(isShowQuestion: Boolean = true) {
        if (isShowQuestion) {
            if (null == questionListData) {
                questionListData = ArrayList()
                val listHasOld = selectInquiryModel?.hasElderlyCompanionsOption
                listHasOld?.forEach {
                    // Each option is marked selected when its id equals the stored answer, and a
                    // null answer counts as 0. The same rule applies to the children options
                    // below.
                    it.isSelected = (it.id == (selectInquiryModel?.chatNeedsDTO?.hasOldPersons ?: 0))
                }
                // The style strings must match the keys registered in QuestionAdapter, so that
                // getStyle can choose the holder.
                questionListData?.add(BaseOptionModel("type_question_has_old", listHasOld))
                val listHasChild = selectInquiryModel?.hasChildrenCompanionsOption
                listHasChild?.forEach {
                    it.isSelected = (it.id == (selectInquiryModel?.chatNeedsDTO?.hasChildren ?: 0))
                }
                questionListData?.add(BaseOptionModel("type_question_has_child", listHasChild))
            }
            aiChatXMBinding.partnerQuestion.visibility = View.VISIBLE
            quesionAdapter?.swapData(questionListData)
        } else {
            aiChatXMBinding.partnerQuestion.visibility = View.GONE
        }

    }


    /**
     * Marks only the option whose id matches as selected, within the entry of the given style. It
     * changes flags only and does not notify the adapter.
     */
    internal fun refreshQuestion(questionId: Int?, questionStyle: String) {
        questionListData?.forEach {
            if (it.style == questionStyle) {
                it.data?.forEach {
                    it.isSelected = (it.id == questionId)
                }
            }
        }
    }


    internal fun setBottomBtnStatus() {
        // The mask covers the bottom buttons unless a time range type above 0 is set and at least
        // one destination id exists.
        aiChatXMBinding.enableMask.visibility =
            if ((selectNeedsViewModel?.timeRangeType ?: 0) > 0 && !selectNeedsViewModel?.mddIds.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE

    }

    override fun getPageName(): String {
        return "旅行需求选择页"
    }

    override fun initContentView() {
        StatusBarUtil.setWindowStyle(this, true)
        // Must run first, because every init method below reads selectNeedsViewModel.
        selectNeedsViewModel =
            if (selectInquiryModel?.chatNeedsDTO != null) selectInquiryModel?.chatNeedsDTO else RequirementNeeds()
        // Marks the month option that matches the stored departure month.
        selectInquiryModel?.months?.forEach {
            try {
                if (it.id == selectNeedsViewModel?.departureMonth) {
                    it.isSelected = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Requests up to 10 recommended destinations before observing. LiveData replays its latest
        // value to a new observer, so a result set earlier is still delivered.
        inquiryViewModel.getRecommendMdd(mAssistantId, 10)
        initObserver()

        initMdd()
        initTime()

        // the mask swallows clicks on the bottom buttons while they are disabled
        aiChatXMBinding.enableMask.fastClick { }
        // Runs after initMdd and initTime, so the mask reflects the initial destinations and time.
        setBottomBtnStatus()
        initTravelType()
        initPartner()
        initClickEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)
        if (intentData != null && resultCode == RESULT_OK) {
            when (requestCode) {
                NEEDS_RESULT_LIST_REQUEST_CODE -> {
                    // On API 33 and above, the typed getSerializableExtra overload is used; older
                    // versions use the untyped call.
                    val searchList = if (Build.VERSION.SDK_INT >= 33) {
                        intentData.getSerializableExtra(
                            "search_result_list",
                            ArrayList::class.java
                        )
                    } else
                        intentData.getSerializableExtra("search_result_list")
                    var showMddName = ""
                    // The destination lists are replaced only when the first item is a
                    // BaseMddModel. Otherwise they keep their contents, but the label below is
                    // still set to the empty string.
                    if (searchList is ArrayList<*> && searchList.firstOrNull() is BaseMddModel) {
                        mddNames.clear()
                        mddIds.clear()
                        // [A(1), B(2)] gives the label "A, B", names [A, B] and ids ["1", "2"].
                        searchList.forEachIndexed { index, item ->
                            if (item is BaseMddModel) {
                                showMddName += item.name ?: ""
                                if (index != searchList.size - 1) {
                                    showMddName += ", "
                                }
                                mddNames.add(item.name ?: "")
                                mddIds.add(item.id.toString())
                            }
                        }
                    }
                    // Assigns the activity's own list instances, so later changes to mddNames and
                    // mddIds are also seen through the needs object.
                    selectNeedsViewModel?.mddNames = mddNames
                    selectNeedsViewModel?.mddIds = mddIds
                    aiChatXMBinding.mddName.text = showMddName
                    setBottomBtnStatus()
                }
            }
        }
    }


    /**
     * Inner class, so the question callbacks can write answers into selectNeedsViewModel and
     * update the selection flags in questionListData.
     */
    inner class QuestionAdapter : MfwMultiTypeAdapter<BaseOptionModel>() {
        init {
            registerHolder(
                "type_question_has_old",
                InquiryPartnerQuestionHolder::class.java,
                trigger,
                { id: Int? ->
                    selectNeedsViewModel?.hasOldPersons = id
                    refreshQuestion(id, "type_question_has_old")
                },
                "同行人有老人吗?",
                false
            )
            registerHolder(
                "type_question_has_child",
                InquiryPartnerQuestionHolder::class.java,
                trigger,
                { id: Int? ->
                    selectNeedsViewModel?.hasChildren = id
                    refreshQuestion(id, "type_question_has_child")
                },
                "同行人有小孩吗?",
                false
            )
        }

        /**
         * Resolves the holder by the entry's style. A null style maps to "", and an empty or null
         * list maps to "type_null".
         */
        override fun getStyle(dataPosition: Int): String {
            return if (!questionListData.isNullOrEmpty()) {
                questionListData!![dataPosition].style
                    ?: ""
            } else {
                "type_null"
            }
        }
    }

    fun onClickNextOrCommit(typeId: Int) {
        // Commit requires a non-null time range type and at least one destination id; otherwise a
        // toast asks for destination and time.
        if (selectNeedsViewModel != null && selectNeedsViewModel!!.timeRangeType != null && !selectNeedsViewModel!!.mddIds.isNullOrEmpty()) {
            //提交
            selectNeedsViewModel?.mddNames = mddNames
            selectNeedsViewModel?.mddIds = mddIds
            selectNeedsViewModel?.travelTagIds = travelTagIds
            selectNeedsViewModel?.travelTagNames = travelTagNames
            selectNeedsViewModel?.purposeType = typeId
            // 直接提交
            selectInquiryModel?.chatNeedsDTO = selectNeedsViewModel
            // The elderly and children answers are reset to 0 when the companion is not in
            // defaultPartner, because the questions were hidden for that choice.
            if (!defaultPartner.contains(selectInquiryModel?.chatNeedsDTO?.companionTypeAlias)) {
                selectInquiryModel?.chatNeedsDTO?.hasChildren = 0
                selectInquiryModel?.chatNeedsDTO?.hasOldPersons = 0
            }
            // The edited inquiry is passed to the main screen, and this screen then finishes.
            JumpHelper.openMainAct(this, selectInquiryModel, true, trigger)
            closeActivity()
        } else {
            MfwToast.showMessage("请告诉我目的地和旅行时间吧~")
        }
    }

    companion object {
        /**
         * The request code under which onActivityResult reads a returned destination list.
         */
        const val NEEDS_RESULT_LIST_REQUEST_CODE = 0x10002

        fun open(
            context: Context,
            mAssistantId: String?,
            inquiryModel: AiTravelInquiryData?,
            trigger: ClickTriggerModel
        ) {
            val router = RouterRequest(context, "/aichatxm/inquiry/reedit")
            // The trigger is cloned before being passed on, and the request code is set so that
            // the result is routed back to the caller.
            router.setIntentFlags(2)
            router.putExtra("SELECT_INQUIRY_MODEL", inquiryModel)
            router.putStringExtra("M_ASSISTANT_ID", mAssistantId)
            router.setTransitionAnim(0, 0)
            router.putExtra("click_trigger_model", trigger.clone())
            router.setRequestCode(NEEDS_RESULT_LIST_REQUEST_CODE)
            Router.start(router)
        }
    }
}
