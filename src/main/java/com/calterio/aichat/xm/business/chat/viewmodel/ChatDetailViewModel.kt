/*
 * Drives the chat screen. It sends a streamed chat request, folds each event into one ChatModel
 * and republishes it through LiveData, and it also loads paged history, suggested questions, the
 * requirement column, wish toggles, route cover images and the global assistant. The stream path
 * is startChatRequest, then the StreamProgressCallBack callbacks, then updateDataInner and
 * updateModel. updateModel changes the message's fields and may return a new AiTextMessage,
 * AiImageMessage, AiCardMessage or AiLinkAssistantMessage chosen by the appearance of the new
 * event type. Each returned object replaces the callback's newData, so the next event starts from
 * it. Shared state sits in ChatStateManager (status, formData, invokeState, queryModel), in the
 * paging fields and in chatStreamDisposable. Every other request reports through a SimpleCallBack
 * that writes one LiveData.
 */
package com.calterio.aichat.xm.business.chat.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import modularbus.ModularBus
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.calterio.aichat.xm.business.ChatStateManager
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.view.dialog.InspirationBottomDialog
import com.calterio.aichat.xm.business.login.model.GlobalAssistantGetModel
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkAssistantMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkUserMessage
import com.calterio.aichat.xm.business.message.model.message.AiTextMessage
import com.calterio.aichat.xm.business.message.model.message.HighLightConfig
import com.calterio.aichat.xm.business.message.model.message.InvokeForm
import com.calterio.aichat.xm.business.message.model.message.LocationData
import com.calterio.aichat.xm.business.message.model.messagebuilder.MessageBuilder
import com.calterio.aichat.xm.common.base.livedata.DelayCallback
import com.calterio.aichat.xm.common.base.livedata.DelayedLiveData
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.base.uimodel.RequirementColumnData
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.getGSON
import com.calterio.aichat.xm.net.model.ChatDetailModel
import com.calterio.aichat.xm.net.model.RouteCoverImageMessage
import com.calterio.aichat.xm.net.request.AIChatRequest
import com.calterio.aichat.xm.net.request.AiChatHistoryRequest
import com.calterio.aichat.xm.net.request.AiChatWishRequest
import com.calterio.aichat.xm.net.request.AiGlobalAssistantRequest
import com.calterio.aichat.xm.net.request.AiRequirementColumnRequest
import com.calterio.aichat.xm.net.request.AssistantRecommendQuestionRequest
import com.calterio.aichat.xm.net.request.ClearMessageRequest
import com.calterio.aichat.xm.net.request.GetRouteImageCoverRequest
import com.calterio.aichat.xm.net.request.LinkRecognitionResult
import com.calterio.aichat.xm.net.response.AiChatHistoryModel
import com.calterio.aichat.xm.net.response.AiChatHistoryResponse
import com.calterio.aichat.xm.net.response.AssistantRecommendQuestionResponse
import com.calterio.muskmelon.Muskmelon
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.callback.StreamProgressCallBack
import com.calterio.muskmelon.exception.ApiException
import io.reactivex.disposables.Disposable
import log.Logger

/**
 * Its state lives as long as the ViewModel, and onCleared cancels any stream still running.
 */
class ChatDetailViewModel : ViewModel() {

    /**
     * Assigned directly or through setMainListener; the methods below only store it.
     */
    var callback: ChatViewCallback? = null

    /**
     * Cache filled only by a successful AiGlobalAssistantRequest in getGlobalAssistant; once it is
     * non-null, later calls return it without a request.
     */
    private var globalAssistant: GlobalAssistantGetModel? = null

    companion object {
        const val TIME_RANGE_DAY = 1
        const val TIME_RANGE_CALENDER = 2
        const val TYPE_NEXT = -1
        const val TYPE_GET_ROUTE = 1
        const val TYPE_GET_MDD = 2
    }

    /**
     * Log tag shared by the stream callbacks and stopAiRequest.
     */
    private val TAG = "invoke::updateData"

    /**
     * Receives every intermediate state of the streamed answer; setValueWithDelay on it is used
     * when a travel plan has just turned into text.
     */
    val chatStreamResponseModel = DelayedLiveData<ChatModel>()

    /**
     * Gets one AiChatHistoryModel per history page, with hasError set and hasMore cleared when the
     * request fails.
     */
    val chatHistoryLiveData = DelayedLiveData<AiChatHistoryModel>()

    /**
     * Carries the final isWished state after an add or remove wish request, whether it succeeded
     * or failed.
     */
    val wishLiveData = MutableLiveData<ImageMessage>()

    /**
     * Set to null on error; on success it is set only when no bottom dialog was opened for the
     * request.
     */
    val inspirationLiveData = DelayedLiveData<AssistantRecommendQuestionResponse?>()

    /**
     * Set to an empty RequirementColumnData on error, so observers still get a value; a null
     * success leaves it unchanged.
     */
    val requirementLiveData = DelayedLiveData<RequirementColumnData?>()

    val linkExtractStreamLiveData = DelayedLiveData<ChatModel>()

    /**
     * Set to null when the global assistant request fails.
     */
    val globalAssistantLiveData = MutableLiveData<GlobalAssistantGetModel?>()

    /**
     * On error it gets a RouteCoverImageMessage holding only the requested messageId, so observers
     * can still tell which message failed.
     */
    val routeImageLiveData = MutableLiveData<RouteCoverImageMessage?>()

    val modifyConversationLiveData = MutableLiveData<String>()

    /**
     * Subscription of the latest startChatRequest; it is cancelled by stopAiRequest and onCleared.
     */
    private var chatStreamDisposable: Disposable? = null

    /**
     * Page number last reported by the server; a load-more in getHistory requests this value plus
     * one.
     */
    var currentPageNum: Int = 1
    /**
     * True while the server reports more pages than the one requested; forced to false by a failed
     * history request.
     */
    var hasMoreHist = true

    private fun parseLinkStreamData(): ChatModel {
        val model = ChatModel()
        model.type = "start"
        model.isLink = true
        return model
    }

    /**
     * Seeds the model for a new stream. Empty ids let the first id events fill them, because
     * updateModel only fills ids that are empty. isTruncated and errorCode start at -1, so the
     * first value the server sends replaces them. chatId equals the request id.
     */
    private fun parseStreamData(request: AIChatRequest, chatDetailModel: ChatDetailModel): ChatModel {
        val model = ChatModel(request.requestId)
        model.type = "start"
        model.conversationId = ""
        model.aiVerificationId = ""
        model.isTruncated = -1
        model.userMessageId = ""
        model.errorCode = -1
        model.errorMSG = ""
        model.chatId = request.requestId
        model.input = chatDetailModel.input ?: ""
        model.previewFormContentMessage = chatDetailModel.feedBackMessageToInvoke
        // Appearance is computed for the "start" type before any event arrives.
        model.currentAppearance = model.getAppearance(model.type)
        return model
    }

    /**
     * isWished equals isAdd only when the server returns true; false or null gives the opposite.
     * For example, an add answered with false gives isWished false, and a remove answered with
     * null gives isWished true. The result goes to wishLiveData and is also posted on the bus
     * event AI_CHAT_IMAGE_EVENT_TO_UI.
     */
    private fun setWishData(isAdd: Boolean, cardId: String, cardType: AiImageMessage.ImageType?, isReqSuccess: Boolean?) {
        val isWish = when (isReqSuccess) {
            true -> {
                isAdd
            }

            else -> {
                !isAdd
            }
        }
        // A null cardType gives a null subjectTypeInt.
        val data = ImageMessage(subjectTypeInt = cardType?.typeInt, subjectId = cardId, isWished = isWish)
        this.wishLiveData.value = data
        ModularBus.getInstance().with<ModularBusMsgAsCommonBusTable>(ModularBusMsgAsCommonBusTable::class.java)
            .AI_CHAT_IMAGE_EVENT_TO_UI().post(data)
    }


    /**
     * Used only when an add wish request fails. Unlike setWishData it sets subjectType rather than
     * subjectTypeInt and posts nothing on the bus.
     */
    private fun setWishError(cardType: AiImageMessage.ImageType?, cardId: String) {
        val data = ImageMessage()
        data.subjectType = cardType
        data.subjectId = cardId
        // A failed add request reports not wished.
        data.isWished = false
        this.wishLiveData.value = data
    }

    /**
     * Replaces cardForms, using an empty list for null, and resNumber. Previews are set only when
     * non-null, so a null keeps the earlier one. cardFinish is set only by a "finish" event and is
     * never cleared here.
     */
    private fun updateAiCardMessage(aiCardMessage: AiCardMessage, cardForms: MutableList<InvokeForm>?, resNumber: String, type: String, previewFormContentMessage: ChatModel? = null, previewTravelPlan: ChatModel? = null) {
        aiCardMessage.cardForms = cardForms ?: arrayListOf()
        aiCardMessage.resNumber = resNumber
        previewFormContentMessage?.let { aiCardMessage.previewFormContentMessage = it }
        previewTravelPlan?.let { aiCardMessage.previewTravelPlan = it }
        if (type == "finish") {
            aiCardMessage.cardFinish = true
        }
    }

    /**
     * A null verification id is stored as an empty string; null previews keep the earlier ones.
     */
    private fun updateAiImageMessage(aiImageMessage: AiImageMessage, imageVerificationId: String?, previewFormContentMessage: ChatModel? = null, previewTravelPlan: ChatModel? = null) {
        aiImageMessage.aiImageCardVerificationId = imageVerificationId ?: ""
        previewFormContentMessage?.let { aiImageMessage.previewFormContentMessage = it }
        previewTravelPlan?.let { aiImageMessage.previewTravelPlan = it }
    }

    /**
     * Assigns even a null locationData, which clears any earlier value.
     */
    private fun updateAiLinkMessage(aiLinkMessage: AiLinkAssistantMessage, locationData: LocationData?) {
        aiLinkMessage.locationData = locationData
    }

    /**
     * contentString becomes a snapshot of the whole builder. An empty or null highlight list keeps
     * the message's existing list.
     */
    private fun updateAiTextMessage(aiTextMessage: AiTextMessage, content: StringBuilder, previewTravelPlan: ChatModel? = null, highLightList: ArrayList<HighLightConfig>? = null) {
        aiTextMessage.contentString = content.toString()
        previewTravelPlan?.let { aiTextMessage.previewTravelPlan = it }
        highLightList?.let {
            if (highLightList.isNotEmpty()) {
                aiTextMessage.highLightList = highLightList
            }
        }
    }

    /**
     * A null type returns messageData unchanged. Otherwise the result of updateModel may be a
     * different instance, so callers must keep the returned object.
     */
    private fun updateDataInner(type: String?, dataJson: JsonElement?, content: StringBuilder, messageData: ChatModel): ChatModel {
        var response: ChatModel? = null
        if (type != null) {
            response = updateModel(dataJson, type, messageData, content)
        }
        return response ?: messageData
    }

    // Applies one stream event to the message and converts it to the message class matching its new appearance
    private fun updateModel(dataJson: JsonElement?, type: String, messageData: ChatModel, content: StringBuilder): ChatModel {
        // Appends ":type" to the last status stored under this type; the first time, the earlier
        // value is null and prints as "null". For example, two reply_content events leave
        // "null:reply_content" and then "null:reply_content:reply_content".
        val chatStatusInfo = ChatStateManager.status[type]
        val newChatStatusInfo = "$chatStatusInfo:$type"
        ChatStateManager.status[type] = newChatStatusInfo
        // These locals start from the message's current values, are changed by the event below,
        // and are all written back after the parsing.
        var conversationId = messageData.conversationId
        var userMessageId = messageData.getMsgId()
        var aiMessageId = messageData.aiMessageId
        var aiVerificationId = messageData.aiVerificationId
        var isTruncated = messageData.isTruncated
        var recommendQue = mutableListOf<String>()
        var errCode = messageData.errorCode
        var errMsg = messageData.errorMSG
        // Keeps earlier forms only when the message is already an AiCardMessage; for other message
        // classes a form_content event starts a new list.
        var cardForms: MutableList<InvokeForm>? = mutableListOf()
        val imageList = messageData.imageList
        var linkTravelPlanCategory: String? = null
        var verificationId: String = ""
        // Starts empty and keeps the stored id only for an AiImageMessage, so only
        // add_card_list_message can fill it for other classes.
        var imageVerificationId: String = verificationId
        var resNumber = ""
        var generatingCoverMessage: Pair<String, Boolean>? = messageData.generatingCoverMessage
        var highLightList: ArrayList<HighLightConfig>? = arrayListOf()
        var locationData: LocationData? = null

        // Earlier highlights are kept only when a text message already has some; otherwise the
        // list starts empty.
        if (messageData is AiTextMessage && messageData.highLightList.isNotEmpty()) {
            highLightList = messageData.highLightList
        } else if (messageData is AiCardMessage) {
            cardForms = messageData.cardForms.toMutableList()
            resNumber = messageData.resNumber
        } else if (messageData is AiImageMessage) {
            imageVerificationId = messageData.aiImageCardVerificationId
        } else if (messageData is AiLinkAssistantMessage) {
            locationData = messageData.locationData
        }

        // Set only by a save_needs event; a null value leaves requirementSaveNeeds untouched.
        var needs: RequirementNeeds? = null
        dataJson?.let {
            when {
                dataJson.isJsonObject -> {
                    when (type) {
                        "reply_content" -> {
                            // A missing field makes get return null and asString throw, which the
                            // empty catch turns into a no-op.
                            try {
                                val contentDelta = dataJson.asJsonObject.get("contentDelta").asString ?: ""
                                if (contentDelta.isNotEmpty()) {
                                    content.append(contentDelta)
                                }
                            } catch (_: Exception) {
                            }
                            // A full content replaces the whole builder after any delta. For
                            // example, a builder holding "Hel" plus delta "lo" gives "Hello", and
                            // a content of "Hello!" in the same event then leaves "Hello!".
                            try {
                                val fullContent = dataJson.asJsonObject.get("content").asString ?: ""
                                if (fullContent.isNotEmpty()) {
                                    content.clear()
                                    content.append(fullContent)
                                }
                            } catch (_: Exception) {
                            }
                        }

                        "form_content" -> {
                            try {
                                // The form is appended to the working list, and that same list
                                // object is stored in ChatStateManager.formData under the key
                                // "form_content".
                                val form = Gson().fromJson<InvokeForm>(dataJson, object : TypeToken<InvokeForm>() {}.type)
                                if (form != null) {
                                    cardForms?.add(form)
                                    cardForms?.let { ChatStateManager.formData[type] = it }
                                }
                            } catch (_: Exception) {
                            }
                        }

                        "prepared_knowledge_status" -> {
                            try {
                                // asString also returns numeric JSON values as text, so a numeric
                                // totalNum is kept as a string.
                                val totalNum = dataJson.asJsonObject.get("totalNum").asString ?: ""
                                if (totalNum.isNotEmpty()) {
                                    resNumber = totalNum
                                }
                            } catch (_: Exception) {
                            }
                        }

                        "card_content" -> {
                            try {
                                // imageList is the message's own list, so the card is added in
                                // place.
                                val data = Gson().fromJson(dataJson, ImageMessage::class.java)
                                imageList.add(data)
                            } catch (_: Exception) {
                            }
                        }
                        "generating_dynamic_travel_plan" -> {
                            try {
                                // Marks a cover for the given message id as still generating; the
                                // flag in the pair starts as false.
                                generatingCoverMessage = Pair(dataJson.asJsonObject.get("messageId").asString ?: "", false)
                            } catch (_: Exception) {
                            }
                        }
                        "save_needs" -> {
                            try {
                                needs = Gson().fromJson(dataJson, RequirementNeeds::class.java)
                            } catch (_: Exception) {
                            }
                        }

                        "extracted_line" -> {
                            try {
                                locationData = Gson().fromJson(dataJson, LocationData::class.java)
                            } catch (_: Exception) {
                            }
                        }

                        "modify_conversation" -> {
                            try {
                                // The title reaches conversationTitle through
                                // linkTravelPlanCategory.
                                val title = dataJson.asJsonObject.get("title").asString ?: ""
                                if (title.isNotEmpty()) {
                                    linkTravelPlanCategory = title
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }
                    try {
                        // Each id is filled only for its own event type and only while it is still
                        // empty, so the first id received wins.
                        dataJson.asJsonObject.get("id")?.asString?.let {
                            if (it.isNotEmpty()) {
                                if (type == "create_conversation" && conversationId.isEmpty()) {
                                    conversationId = it
                                }
                                if (type == "add_user_message" && userMessageId.isEmpty()) {
                                    userMessageId = it
                                }
                                if (type == "add_assistant_message" && aiMessageId.isEmpty()) {
                                    aiMessageId = it
                                }
                            }
                        }
                    } catch (_: Exception) {
                    }
                    try {
                        // Routed by event type: add_assistant_message fills aiVerificationId and
                        // add_card_list_message fills imageVerificationId, each only when still
                        // empty.
                        val verificationIdResponse = dataJson.asJsonObject.get("verificationId").asString ?: ""
                        verificationId = verificationIdResponse
                        if (verificationId.isNotEmpty()) {
                            if (type == "add_assistant_message" && aiVerificationId.isEmpty()) {
                                aiVerificationId = verificationId
                            } else if (type == "add_card_list_message" && imageVerificationId.isEmpty()) {
                                imageVerificationId = verificationId
                            }
                        }
                    } catch (_: Exception) {
                    }

                    try {
                        // A missing field throws and keeps the old value. For example, -1 becomes
                        // 1, then 0, and a later 1 leaves it at 0.
                        val isTruncatedResponse = dataJson.asJsonObject.get("isTruncated").asInt
                        // Once the value has become 0 it is no longer overwritten
                        if (isTruncated != 0) {
                            isTruncated = isTruncatedResponse
                        }
                    } catch (_: Exception) {
                    }
                    try {
                        // Every event that carries a code overwrites it, so the last code wins.
                        errCode = dataJson.asJsonObject.get("code").asInt
                    } catch (_: Exception) {
                    }

                    try {
                        // Unlike the code, only the first non-empty message is kept.
                        val message = dataJson.asJsonObject.get("message").asString
                        if (message.isNotEmpty()) {
                            if (errMsg.isEmpty()) {
                                errMsg = message
                            }
                        }
                    } catch (_: Exception) {
                    }
                }

                dataJson.isJsonArray -> {
                    // The questions are added to messageData.recommendQue further down, so
                    // repeated events add up; events ["a"] and then ["b"] leave ["a", "b"].
                    if (type == "recommended_questions") {
                        recommendQue.clear()
                        try {
                            val jsonArray = dataJson.asJsonArray
                            for (jsonElement in jsonArray) {
                                recommendQue.add(jsonElement.asString)
                            }
                        } catch (_: Exception) {
                        }
                    } else if (type == "highlight_list") {
                        try {
                            // Gson builds an ArrayList for a List type, which the cast relies on;
                            // an empty result keeps the earlier list.
                            Gson().fromJson<List<HighLightConfig>?>(dataJson.asJsonArray, object : TypeToken<List<HighLightConfig>>() {}.type)?.let {
                                if (it.isNotEmpty()) {
                                    highLightList = it as ArrayList<HighLightConfig>
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                }

                dataJson.isJsonPrimitive -> {
                    try {
                        // Only this type is read from a bare primitive; its string becomes the
                        // conversation title.
                        if (type == "change_line_title") {
                            val title = dataJson.asJsonPrimitive.asString
                            if (!title.isNullOrEmpty()) {
                                linkTravelPlanCategory = title
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }

        messageData.isLink = messageData.isLink

        // Assigned on every event, so it is null unless this event is a modify_conversation or
        // change_line_title event that carries a title.
        messageData.conversationTitle = linkTravelPlanCategory
        // prevType keeps the type of the previous event, and typeLink records every event type in
        // arrival order.
        messageData.prevType = messageData.type
        messageData.type = type
        messageData.typeLink.add(type)
        messageData.imageList = imageList
        messageData.conversationId = conversationId
        messageData.aiVerificationId = aiVerificationId
        messageData.isTruncated = isTruncated
        messageData.userMessageId = userMessageId
        messageData.aiMessageId = aiMessageId
        // A null pair keeps the stored value.
        messageData.generatingCoverMessage = generatingCoverMessage ?: messageData.generatingCoverMessage
        messageData.errorCode = errCode
        messageData.errorMSG = errMsg
        messageData.input = messageData.input
        messageData.currentImageMessage = messageData.currentImageMessage
        messageData.previewFormContentMessage = messageData.previewFormContentMessage
        messageData.previewTravelPlan = messageData.previewTravelPlan
        // The appearance of the new type decides which message class the when below returns.
        messageData.currentAppearance = messageData.getAppearance(messageData.type)
        // Cleared on every event, so the true value set by the image to travel plan branch lasts
        // only until the next event.
        messageData.image2TravelPlan = false
        messageData.travelPlan2Text = messageData.travelPlan2Text
        messageData.text2Image = messageData.text2Image

        needs?.let { messageData.requirementSaveNeeds = it }

        if (recommendQue.isNotEmpty()) {
            messageData.recommendQue.addAll(recommendQue)
        }

        // Matches the exact runtime class, not with is. The plain ChatModel from parseStreamData
        // reaches the else branch, so the onStart event already turns it into an AiCardMessage.
        when (messageData::class.java) {
            AiTextMessage::class.java -> {
                when {
                    messageData.appearanceText() -> {
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttext -> text:: " + messageData.typeLinkList +
                                "\n\tbefore updateAiTextMessage:: " + highLightList?.size
                        )
                        // A null previewTravelPlan keeps the text message's existing travel plan.
                        updateAiTextMessage(messageData as AiTextMessage, content, null, highLightList)
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttext -> text:: " + messageData.typeLinkList +
                                "\n\ttext -> text:: " + messageData.highLightList.size
                        )
                        return messageData
                    }
                    messageData.appearanceImage() -> {
                        // Builds a new AiImageMessage from the text message; text2Image marks
                        // where it came from.
                        val aiImageMessage = ChatModel.fromChatModel(messageData, AiImageMessage())
                        updateAiImageMessage(aiImageMessage, imageVerificationId)
                        aiImageMessage.text2Image = true
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttext -> image:: " + messageData.typeLinkList
                        )
                        return aiImageMessage
                    }
                }
            }

            AiImageMessage::class.java -> {
                when {
                    messageData.appearanceImage() -> {
                        // The image passes itself as previewFormContentMessage, and
                        // currentImageMessage then refers to the same object.
                        updateAiImageMessage(messageData as AiImageMessage, imageVerificationId, messageData)
                        messageData.currentImageMessage = messageData
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\timage -> image:: " + messageData.typeLinkList
                        )
                    }
                    messageData.appearanceTravelPlan() -> {
                        // currentImageMessage is set on the source image before the card is built
                        // from it.
                        messageData.currentImageMessage = messageData as AiImageMessage
                        val aiCardMessage = ChatModel.fromChatModel(messageData, AiCardMessage())
                        updateAiCardMessage(aiCardMessage, cardForms, resNumber, type, previewTravelPlan = messageData.previewTravelPlan)
                        // Stays true only for this event; the next event clears it.
                        aiCardMessage.image2TravelPlan = true
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\timage -> travelPlan:: " + messageData.typeLinkList
                        )
                        return aiCardMessage
                    }
                    messageData.appearanceText() -> {
                        messageData.currentImageMessage = messageData as AiImageMessage
                        val aiTextMessage = ChatModel.fromChatModel(messageData, AiTextMessage())
                        updateAiTextMessage(aiTextMessage, content, previewTravelPlan = messageData.previewTravelPlan, highLightList = highLightList)
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\timage -> text:: " + messageData.typeLinkList
                        )
                        return aiTextMessage
                    }

                    else -> {
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\tmessageData 没动 ::" + messageData.typeLinkList
                        )
                    }
                }
            }

            AiCardMessage::class.java -> {
                when {
                    messageData.appearanceText() -> {
                        val aiTextMessage = ChatModel.fromChatModel(messageData, AiTextMessage())
                        // The card itself becomes the text's previewTravelPlan. travelPlan2Text
                        // makes startChatRequest publish this state with a delay.
                        updateAiTextMessage(aiTextMessage, content, previewTravelPlan = messageData, highLightList = highLightList)
                        aiTextMessage.travelPlan2Text = true
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttravelPlan -> text:: " + messageData.typeLinkList +
                                "\n\taiTextMessage.prevType:: " + aiTextMessage.prevType +
                                "\n\taiTextMessage.isCardTransform:: " + true
                        )
                        return aiTextMessage
                    }
                    messageData.appearanceImage() -> {
                        val aiImageMessage = ChatModel.fromChatModel(messageData, AiImageMessage())
                        // The card that is being left becomes previewTravelPlan of the new image
                        // message.
                        updateAiImageMessage(aiImageMessage, imageVerificationId, previewTravelPlan = messageData)
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttravelPlan -> image:: " + messageData.typeLinkList
                        )
                        return aiImageMessage
                    }

                    messageData.appearanceLinkExtract() -> {
                        // A link extraction appearance turns the card into a link message that
                        // carries the parsed locationData.
                        val aiLinkMessage = ChatModel.fromChatModel(messageData, AiLinkAssistantMessage())
                        updateAiLinkMessage(aiLinkMessage, locationData)
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttravelPlan -> link:: " + messageData.typeLinkList
                        )
                        return aiLinkMessage
                    }
                    messageData.appearanceTravelPlan() -> {
                        // The card stays in place and passes itself as its own previewTravelPlan.
                        updateAiCardMessage(messageData as AiCardMessage, cardForms, resNumber, type, previewTravelPlan = messageData)
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttravelPlan -> travelPlan:: " + messageData.typeLinkList +
                                "\n\ttravelPlan -> travelPlan::" + "messageData.previewFormContentMessage:: " + messageData.previewFormContentMessage +
                                "\n\ttravelPlan -> travelPlan::" + "messageData.previewTravelPlan:: " + messageData.previewTravelPlan
                        )
                    }

                    else -> {
                        Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                                " \n\ttravelPlan -> 没动:: " + messageData.typeLinkList
                        )
                    }
                }
            }

            AiLinkAssistantMessage::class.java -> {
                // Link messages are never converted; later events only change their shared fields.
                Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                        " \n\tlink -> link:: " + messageData.typeLinkList
                )
                return messageData
            }

            else -> {
                // Any other class becomes a card with no previews.
                val aiCardMessage = ChatModel.fromChatModel(messageData, AiCardMessage())
                updateAiCardMessage(aiCardMessage, cardForms, resNumber, type)
                Logger.e("jdoe", "ChatDetailViewModel :: updateModel :: " +
                        " \n\t首先返回travelPlan :: null -> travelPlan:: " + messageData.typeLinkList
                )
                return aiCardMessage
            }
        }
        // Reached when no branch returned, for example an image that stays an image, and hands
        // back the same object after changing it.
        return messageData
    }

    /**
     * Returns the cached value, or returns null and starts a request whose result arrives through
     * globalAssistantLiveData. Each call made before the cache is filled starts another request.
     */
    fun getGlobalAssistant(): GlobalAssistantGetModel? {
        if (globalAssistant != null) {
            return globalAssistant
        }
        AiGlobalAssistantRequest().executeRequest(object : SimpleCallBack<GlobalAssistantGetModel>() {
            override fun onError(e: ApiException?) {
                globalAssistantLiveData.value = null
            }

            override fun onSuccess(globalAssistantResponse: GlobalAssistantGetModel?) {
                globalAssistant = globalAssistantResponse
                globalAssistantLiveData.value = globalAssistantResponse
            }

        })
        return null
    }

    fun getHistory(assistantId: String, conversationId: String, isLoadMore: Boolean) {
        // A refresh always asks for page 1. For example, with currentPageNum 2 a load-more asks
        // for page 3, and a totalPageNum of 3 then sets hasMoreHist to false.
        val pageNum = if (isLoadMore) {
            currentPageNum + 1
        } else {
            1
        }
        // Pages hold 10 entries.
        AiChatHistoryRequest(assistantId, conversationId, pageNum, 10).executeRequest(object : SimpleCallBack<AiChatHistoryResponse>() {
            override fun onError(e: ApiException?) {
                hasMoreHist = false
                val historyModel = AiChatHistoryModel().apply {
                    this.hasError = true
                    this.hasMore = false
                    this.withRefresh = !isLoadMore
                    this.conversationId = ""
                    this.totalNum = 0
                }
                chatHistoryLiveData.value = historyModel
            }

            override fun onSuccess(aiChatHistoryResponse: AiChatHistoryResponse) {
                val serverAvailablePageNum = aiChatHistoryResponse.totalPageNum

                hasMoreHist = serverAvailablePageNum > pageNum

                // Takes the page number the server reports, not the one requested.
                currentPageNum = aiChatHistoryResponse.pageNum

                val historyModel = AiChatHistoryModel().apply {
                    this.hasError = false
                    this.hasMore = hasMoreHist
                    this.withRefresh = !isLoadMore
                    // Uses the first entry whose conversationId is non-empty and not "0", or an
                    // empty string.
                    this.conversationId = aiChatHistoryResponse.data.firstOrNull {
                        it.conversationId.isNotEmpty() && it.conversationId != "0"
                    }?.conversationId ?: ""

                    if ((aiChatHistoryResponse.data.size ?: 0) > 0) {
                        // Only the first entry's isCleared decides whether the history guide is
                        // shown.
                        this.needShowHistoryGuide = aiChatHistoryResponse.data[0].isCleared == 1
                    }

                    this.totalNum = aiChatHistoryResponse.total
                }

                // Assistant entries of type "2" become image messages and type "4" link messages,
                // and all other types become text. Non-assistant entries of type "3" become link
                // user messages, and all others become user text.
                val itemList = aiChatHistoryResponse.data.map { chatHistoryMsg ->
                    val message = when (chatHistoryMsg.role) {
                        "assistant" -> {
                            when (chatHistoryMsg.type) {
                                "2" -> {
                                    AiImageMessage().apply {
                                        aiMessageId = chatHistoryMsg.id
                                        // Images are parsed only from an array payload; a parse
                                        // error leaves the new message's own imageList.
                                        if (chatHistoryMsg.payload?.isJsonArray == true) {
                                            try {
                                                val fromJson: List<ImageMessage> = Gson().fromJson(chatHistoryMsg.payload, object : TypeToken<List<ImageMessage>>() {}.type)
                                                imageList = fromJson.toMutableList()
                                            } catch (_: JsonParseException) {
                                            }
                                        }
                                    }
                                }
                                "4" -> {
                                    try {
                                        // When the payload cannot be parsed, the link message
                                        // keeps only its id.
                                        val locationData = Gson().fromJson(chatHistoryMsg.payload, LocationData::class.java)
                                        AiLinkAssistantMessage().apply {
                                            this.aiMessageId = chatHistoryMsg.id
                                            this.locationData = locationData
                                        }
                                    } catch (_: JsonParseException) {
                                        AiLinkAssistantMessage().apply {
                                            this.aiMessageId = chatHistoryMsg.id
                                        }
                                    }
                                }
                                else -> {
                                    AiTextMessage().apply {
                                        this.aiMessageId = chatHistoryMsg.id
                                        this.timestamp = chatHistoryMsg.ctime
                                        this.aiVerificationId = chatHistoryMsg.verificationId
                                        this.highLightList = chatHistoryMsg.highlightList
                                        // Text is taken only from a string primitive payload;
                                        // other payloads leave contentString as built.
                                        if (chatHistoryMsg.payload?.isJsonPrimitive == true && chatHistoryMsg.payload?.asJsonPrimitive?.isString == true) {
                                            this.contentString = chatHistoryMsg.payload?.asString ?: ""
                                        }
                                        // History text is marked with type "finish" and a fixed
                                        // typeLink, the same as a stream that has completed.
                                        this.type = "finish"
                                        this.typeLink = arrayListOf(
                                            "onStart", "start",
                                            "reply_content", "highlight_list",
                                            "finish", "onComplete"
                                        )
                                        this.role = chatHistoryMsg.role
                                        // A voteType of 1 sets hasZan and 2 sets hasCai; any other
                                        // value sets neither.
                                        this.hasCai = chatHistoryMsg.voteType == 2
                                        this.hasZan = chatHistoryMsg.voteType == 1
                                    }
                                }
                            }
                        }
                        else -> {
                            if (chatHistoryMsg.type == "3") {
                                try {
                                    // A payload that fails to parse still yields a link user
                                    // message with only its id.
                                    val linkRes = Gson().fromJson(chatHistoryMsg.payload, LinkRecognitionResult::class.java)
                                    AiLinkUserMessage().apply {
                                        this.userMessageId = chatHistoryMsg.id
                                        this.linkRes = linkRes
                                    }
                                } catch (e: Exception) {
                                    AiLinkUserMessage().apply {
                                        this.userMessageId = chatHistoryMsg.id
                                    }
                                }
                            } else {
                                MessageBuilder().buildTextMessage("", "update").apply {
                                    this.userMessageId = chatHistoryMsg.id
                                    if (chatHistoryMsg.payload?.isJsonPrimitive == true && chatHistoryMsg.payload?.asJsonPrimitive?.isString == true) {
                                        this.contentString = chatHistoryMsg.payload?.asString ?: ""
                                    }
                                    this.timestamp = chatHistoryMsg.ctime
                                    this.role = chatHistoryMsg.role
                                }
                            }
                        }
                    }
                    message
                }

                if (itemList.isNotEmpty()) {
                    // Items are added in reverse of the server order; a null list receives
                    // nothing.
                    historyModel.list?.addAll(itemList.reversed())
                }

                chatHistoryLiveData.value = historyModel
            }
        })
    }

    /**
     * With isOpenDialog the dialog is shown before the request, and a successful result fills the
     * dialog instead of inspirationLiveData. A click passes the text, or an empty string for null,
     * to dialogItemClick and then dismisses the dialog.
     */
    fun getInspirationData(context: Context, conversationId: String?, num: Int = 4, isOpenDialog: Boolean = false, dialogItemClick: (String) -> Unit = { }) {
        var dialog: InspirationBottomDialog? = null
        if (isOpenDialog) {
            dialog = InspirationBottomDialog(context)
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
        AssistantRecommendQuestionRequest(conversationId, num).executeRequest(object : SimpleCallBack<AssistantRecommendQuestionResponse?>() {
            override fun onError(exception: ApiException?) {
                // An error publishes null and also clears the dialog if one was opened.
                inspirationLiveData.value = null
                dialog?.setData(null, null)
            }

            override fun onSuccess(t: AssistantRecommendQuestionResponse?) {
                // A null response changes neither the dialog nor the LiveData.
                t?.let {
                    if (dialog != null) {
                        dialog.setData(it.inspirationList) { str ->
                            dialogItemClick(str ?: "")
                            dialog.dismiss()
                        }
                    } else {
                        inspirationLiveData.value = t
                    }

                }
            }
        })
    }

    /**
     * Sends no request when conversationId is null or empty.
     */
    fun getRequirementColumn(assistantId: String? = null, conversationId: String? = null) {
        if (!conversationId.isNullOrEmpty()) {
            AiRequirementColumnRequest(assistantId, conversationId).executeRequest(object : SimpleCallBack<RequirementColumnData>() {
                override fun onError(exception: ApiException?) {
                    requirementLiveData.value = RequirementColumnData()
                }

                override fun onSuccess(t: RequirementColumnData?) {
                    t?.let {
                        requirementLiveData.value = it
                    }
                }
            })
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any stream still running when the ViewModel goes away.
        Muskmelon.cancelSubscription(chatStreamDisposable)
        chatStreamDisposable = null
    }

    /**
     * The server result decides the final state through setWishData; a request failure reports not
     * wished through setWishError.
     */
    fun postAddWish(assistantId: String, cardType: AiImageMessage.ImageType?, cardId: String) {
        AiChatWishRequest(
            true, assistantId, cardType, cardId
        ).executeRequest(object : SimpleCallBack<Boolean>() {
            override fun onError(exception: ApiException?) {
                setWishError(cardType, cardId)
            }

            override fun onSuccess(t: Boolean?) {
                setWishData(true, cardId, cardType, t)
            }
        })
    }

    /**
     * Success goes through setWishData with isAdd false, so only a true result reports the item as
     * no longer wished.
     */
    fun postRemoveWish(assistantId: String, cardType: AiImageMessage.ImageType?, cardId: String) {
        AiChatWishRequest(
            false, assistantId, cardType, cardId
        ).executeRequest(object : SimpleCallBack<Boolean>() {
            override fun onError(exception: ApiException?) {
                // A failed remove request keeps the item wished.
                val data = ImageMessage()
                data.subjectType = cardType
                data.subjectId = cardId
                data.isWished = true
                // Like setWishError, this failure path posts nothing on the bus.
                wishLiveData.value = data
            }

            override fun onSuccess(t: Boolean?) {
                setWishData(false, cardId, cardType, t)
            }
        })
    }

    /**
     * Success publishes the server value as is, including null.
     */
    fun queryImageMessageByMessageId(messageId: String) {
        GetRouteImageCoverRequest(messageId).executeRequest(object : SimpleCallBack<RouteCoverImageMessage>() {
            override fun onError(e: ApiException?) {
                routeImageLiveData.value = RouteCoverImageMessage(messageId = messageId)
            }

            override fun onSuccess(routeCoverImageData: RouteCoverImageMessage?) {
                routeImageLiveData.value = routeCoverImageData
            }

        })
    }

    fun setMainListener(callback: ChatViewCallback) {
        this.callback = callback
    }

    /**
     * builder holds the answer text across all events of this request. newData is replaced by each
     * updateDataInner result, so every callback works on the latest message class. The returned
     * subscription is stored so stopAiRequest and onCleared can cancel it.
     */
    fun startChatRequest(ctx: Context, chatDetailModel: ChatDetailModel, isFeedbackOpen: Boolean) {

        val request = AIChatRequest(chatDetailModel)
        val builder = StringBuilder()

        var newData = ChatModel()

        chatStreamDisposable = request.invokeRequest(object : StreamProgressCallBack<Any>() {

            override fun onStart() {
                // invokeState goes from 1 (started) to 2 (receiving) to 3 (complete); onError
                // also ends it at 3.
                ChatStateManager.invokeState = ChatStateManager.INVOKE_START
                // The model is rebuilt from the request here, so the ChatModel created above is
                // replaced before any event is handled.
                newData = parseStreamData(request, chatDetailModel)
                newData = updateDataInner("onStart", null, builder, newData)
                chatStreamResponseModel.value = newData
            }

            override fun updateData(trimResponse: String) {
                ChatStateManager.invokeState = ChatStateManager.INVOKE_UPDATING
                try {
                    // Removes only the first "data: " prefix before parsing the event as JSON.
                    val contentNoData = trimResponse.replaceFirst("data: ", "")
                    val target = getGSON().fromJson(contentNoData, JsonElement::class.java)
                    // A line without a type or without an object body throws; the catch below only
                    // logs it, so that event is dropped.
                    val type = target.asJsonObject.get("type").asString
                    val dataJson = target.asJsonObject.get("data")

                    newData = updateDataInner(type, dataJson, builder, newData)

                    // A travel plan that has just turned into text is published after 800 ms.
                    // delayFinish reads newData when it runs, so it clears the flag on whatever
                    // model is current at that time.
                    if (newData is AiTextMessage && newData.travelPlan2Text) {
                        chatStreamResponseModel.setValueWithDelay(newData, 800, object : DelayCallback {
                            override fun delayFinish() {
                                newData.travelPlan2Text = false
                            }
                        })
                    } else {
                        chatStreamResponseModel.value = newData
                    }

                } catch (e: Exception) {
                    Logger.e(TAG, request.requestId + " ---> " + e.message)
                }
            }

            override fun onError(exc: ApiException?) {
                Logger.e(TAG, request.requestId + " --->main  error")
                ChatStateManager.invokeState = ChatStateManager.INVOKE_FINISH
                // Errors go through the same "onComplete" step as a normal end, so the message
                // gets its final type and appearance.
                newData = updateDataInner("onComplete", null, builder, newData)
                if (newData.errorMSG.isEmpty()) {
                    // An error message sent in the stream takes priority over the exception text.
                    newData.errorMSG = exc?.message ?: ""
                }
                chatStreamResponseModel.value = newData
                // The toast shows errorMSG even when it is empty.
                MfwToastHelper.show(newData.errorMSG)
            }

            override fun onComplete() {
                // The finished request's model is stored in ChatStateManager before the final
                // state is published.
                ChatStateManager.queryModel = chatDetailModel
                ChatStateManager.invokeState = ChatStateManager.INVOKE_FINISH
                newData = updateDataInner("onComplete", null, builder, newData)
                chatStreamResponseModel.value = newData
                if (isFeedbackOpen) {
                    // Vibration feedback runs only when isFeedbackOpen is set.
                    FeedbackConfigHelper.vibrationEffectOneShot(ctx, 100L, 50)
                }
            }
        })
    }

    fun stopAiRequest(requestId: String) {
        // Cancels the stream but keeps the field; requestId is used only for the log line.
        Muskmelon.cancelSubscription(chatStreamDisposable)
        Logger.e(TAG, "$requestId ---> verificationId = dispose!!!!!!!!!!!!")
    }

    fun tagClearMessage(assistantId: String?, conversationId: String?) {
        // Only assistantId is sent; conversationId is used for the requirement column refresh
        // after success.
        ClearMessageRequest(assistantId).executeRequest(object : SimpleCallBack<Any>() {
            override fun onError(exception: ApiException?) {
                val message = exception?.message ?: "tagClearMessage exception"
                // Failures are only logged, so observers get no update.
                Logger.e("xiaomaai", message)
            }

            override fun onSuccess(t: Any?) {
                getRequirementColumn(assistantId, conversationId)
            }
        })
    }

}
