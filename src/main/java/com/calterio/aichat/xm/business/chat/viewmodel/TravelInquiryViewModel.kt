/*
 * Holds the travel-inquiry screen's network results in three LiveData fields that views observe.
 * Each public method builds one request object, runs it with executeRequest and a SimpleCallBack,
 * and on success writes a result into the matching LiveData. The two conversation-creation methods
 * share conversationNeedsLiveData. Requirement needs are serialized with toJson into a JsonObject
 * inside ChatDetailModel before sending.
 */
package com.calterio.aichat.xm.business.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calterio.aichat.xm.business.login.model.GlobalAssistantGetModel
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.utils.toJson
import com.calterio.aichat.xm.net.model.ChatDetailModel
import com.calterio.aichat.xm.net.request.CreateConversationNeedsRequest
import com.calterio.aichat.xm.net.request.MddResponse
import com.calterio.aichat.xm.net.request.TravelInquiryRecommendRequest
import com.calterio.aichat.xm.net.request.TravelInquiryRequest
import com.calterio.aichat.xm.net.request.TravelRecommend
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.ConversationCreateRes
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class TravelInquiryViewModel : ViewModel() {
    /**
     * Posted only with non-null responses from getTravelInquiry, each carrying the caller's
     * isFormDrawerSliderBar flag.
     */
    val inquiryLiveData = MutableLiveData<AiTravelInquiryData?>()
    /**
     * Receives the mdds list of a non-null recommendation response; the list itself may still be
     * null.
     */
    val recommendLiveData = MutableLiveData<List<TravelRecommend?>?>()
    /**
     * Shared by both conversation-creation methods; only createConversationNeeds posts null on
     * failure and attaches assistant info.
     */
    val conversationNeedsLiveData = MutableLiveData<ConversationCreateRes?>()

    /**
     * 创建对话接口
     */
    fun createConversationNeeds(
        info: GlobalAssistantGetModel,
        needs: RequirementNeeds
    ) {
        val createConversationNeedsRequest = CreateConversationNeedsRequest(
            ChatDetailModel(
                assistantId = info.id,
                needsFormData = needs.toJson().asJsonObject
            )
        )
        createConversationNeedsRequest.executeRequest(object :
            SimpleCallBack<ConversationCreateRes>() {
            // A failure posts null, so observers are notified that no conversation was created.
            override fun onError(exception: ApiException?) {
                conversationNeedsLiveData.value = null
            }

            override fun onSuccess(response: ConversationCreateRes?) {
                // Attaches the caller's assistant info so observers get it with the new
                // conversation; when the response is null this is skipped and null is posted.
                response?.globalAssistantInfo = info
                conversationNeedsLiveData.value = response
            }
        })
    }

    /**
     * Builds a minimal needs model holding a single destination and sends it the same way as
     * createConversationNeeds, but without attaching assistant info.
     */
    fun createInitConversationNeedsByIdName(assistantId: String, mddId: String,mddName:String){
        val mddIdList = arrayListOf<Int>()
        val mddNameList = arrayListOf<String>()
        // mddId must parse as an Int; a non-numeric value throws NumberFormatException here,
        // before any request is sent. Because it goes through Int and back to String, "0123" is
        // stored as "123".
        mddIdList.add(mddId.toInt())
        mddNameList.add(mddName)
        val needsModel = RequirementNeeds()
        needsModel.assistantId = assistantId
        needsModel.mddIds = mddIdList.map { it.toString() }.toMutableList()
        needsModel.mddNames = mddNameList
        val createConversationNeedsRequest = CreateConversationNeedsRequest(
            ChatDetailModel(
                assistantId = assistantId,
                needsFormData = needsModel.toJson().asJsonObject
            )
        )
        createConversationNeedsRequest.executeRequest(object :
            SimpleCallBack<ConversationCreateRes>() {
            // Failures are ignored, so conversationNeedsLiveData keeps its previous value.
            override fun onError(exception: ApiException?) {}

            override fun onSuccess(response: ConversationCreateRes?) {
                conversationNeedsLiveData.value = response
            }
        })
    }

    /**
     * 获取推荐目的地
     */
    fun getRecommendMdd(assistantId: String? = null, num: Int?=null) {
        // num may be null and is passed straight to the request, which is built from it alone.
        TravelInquiryRecommendRequest(num).executeRequest(object : SimpleCallBack<MddResponse>() {
            override fun onError(exception: ApiException?) {
                exception?.message
            }

            override fun onSuccess(travelRecommends: MddResponse?) {
                // A null response leaves recommendLiveData unchanged.
                travelRecommends?.let { recommendLiveData.value = it.mdds }

            }

        })
    }

    /**
     * 获取对话引导字段
     */
    fun getTravelInquiry(conversationId: String, isFormDrawerSliderBar: Boolean? = false) {
        TravelInquiryRequest(conversationId)
            .executeRequest(object : SimpleCallBack<AiTravelInquiryData?>() {
                // Errors post nothing, so the last inquiry data stays in place.
                override fun onError(exception: ApiException?) {
                }

                override fun onSuccess(response: AiTravelInquiryData?) {
                    response?.apply {
                        // Copies the caller's flag onto the response so observers receive it with
                        // the data; it defaults to false, and an explicit null is stored as is.
                        this.isFormDrawerSliderBar = isFormDrawerSliderBar
                        inquiryLiveData.value = this
                    }
                }
            })
    }


}
