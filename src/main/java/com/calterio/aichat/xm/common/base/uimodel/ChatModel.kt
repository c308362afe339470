/*
 * Holds the state of one chat message as a serializable IMessage: conversation and message ids,
 * the current event type string, error data, image and card payloads and feedback flags. Event
 * types are the TYPE_ constants; getAppearance groups them into four display categories, and the
 * appearance predicates test currentAppearance against those. fromChatModel copies an incoming
 * model's fields onto an existing card, moving the card's old type into prevType and recomputing
 * currentAppearance from the new type, so the card's appearance follows each update. Two getters
 * join typeLink and recommendQue into "::"-separated strings.
 */
package com.calterio.aichat.xm.common.base.uimodel

import com.calterio.aichat.xm.common.base.model.IMessage
import java.io.Serializable

/**
 * The constructor argument only seeds the chatId property; AiImageMessage passes its requestId
 * through here.
 */
open class ChatModel(chatId: String? = null) : IMessage, Serializable {
    var chatId: String? = chatId
    var isLink: Boolean = false
    var conversationTitle: String? = ""
    var input: String? = ""
    var conversationId: String = "" //会话id
    var userMessageId: String = "" //当前用户问题的id
    var aiMessageId: String = "" //当前AI回答生成内容唯一id
    var aiVerificationId: String = ""
    /**
     * Written by fromChatModel with the card's own type just before that type is replaced.
     */
    var prevType: String = ""  //上一次appearance 对应的type

    var type: String = ""  //当前回答类别：onStart start prepared_knowledge_status preparing_inquiry_knowledge form_content
    // preparing_replying start_replying highlight_list card_content extracted_line reply_content finish
    var typeLink: ArrayList<String> = arrayListOf()

    var isTruncated: Int = 0 //是否截断 1：截断，0：没有截断
    var generatingCoverMessage: Pair<String, Boolean> = Pair("", false)
    var imageList: MutableList<ImageMessage> = arrayListOf()
    var data = ""
    var timestamp = 0L

    var errorCode = 0  //1004->AI繁忙   1005->用户信息安全审核失败  1006->回复信息安全审核失败
    var errorMSG = ""

    // 三种卡片
    var currentImageMessage: AiImageMessage? = null
    var previewFormContentMessage: ChatModel? = null
    var previewTravelPlan: ChatModel? = null

    var hasZan: Boolean = false
    var hasCai: Boolean = false

    var role: String = ""

    var requirementSaveNeeds: RequirementNeeds? = null

    var recommendQue: MutableList<String> = arrayListOf()
    var recommendQueClicked = false  //推荐问题被点击过选项


    var image2TravelPlan: Boolean = false

    var text2Image = false
    var travelPlan2Text = false

    /**
     * Empty until fromChatModel sets it, and while empty every appearance predicate returns false.
     */
    var currentAppearance: String = ""


    /**
     * Unlisted types such as finish, error or recommended_questions map to "", which matches no
     * predicate; for example "card_content" gives "IMAGE", so appearanceImage() becomes true.
     */
    fun getAppearance(innerType: String): String {
        return when (innerType) {
            TYPE_START,
            TYPE_ON_START,
            TYPE_PREPARING_INQUIRY_KNOWLEDGE,
            TYPE_PREPARING_REPLYING,
            TYPE_START_REPLYING -> ChatModel.APPEARANCE_TYPE_TRAVEL_PLAN

            TYPE_EXTRACTED_LINE -> ChatModel.APPEARANCE_TYPE_LINK

            TYPE_PREPARING_KNOWLEDGE_STATUS,
            TYPE_FORM_CONTENT -> ChatModel.APPEARANCE_TYPE_TRAVEL_PLAN

            TYPE_CARD_CONTENT -> ChatModel.APPEARANCE_TYPE_IMAGE

            TYPE_HIGHLIGHT_LIST,
            TYPE_REPLY_CONTENT -> ChatModel.APPEARANCE_TYPE_TEXT
            else -> ""
        }
    }

    fun appearanceText() = currentAppearance == APPEARANCE_TYPE_TEXT
    fun appearanceTravelPlan() = currentAppearance == APPEARANCE_TYPE_TRAVEL_PLAN
    fun appearanceImage() = currentAppearance == APPEARANCE_TYPE_IMAGE
    fun appearanceLinkExtract() = currentAppearance == APPEARANCE_TYPE_LINK


    /**
     * The IMessage id is the AI answer id, not chatId, so it stays empty until aiMessageId is
     * assigned.
     */
    override fun getMsgId(): String {
        return aiMessageId
    }

    /**
     * 获取动态type
     */
    val typeLinkList: String
        get() {
            var msg = ""
            for (item in typeLink) {
                // Every entry keeps a trailing separator, so ["start", "finish"] yields
                // "start::finish::" and an empty list yields "".
                msg += item + "::"
            }
            return msg
        }
    val recommendQue_2: String
        get() {
            var msg = ""
            for (item in recommendQue) {
                // Each question gets "::" and a newline, so ["a", "b"] yields "a::\nb::\n".
                msg += item + "::" + "\n"
            }
            return msg
        }


    companion object {

        const val APPEARANCE_TYPE_TEXT = "TEXT" //文本
        const val APPEARANCE_TYPE_TRAVEL_PLAN = "TRAVEL_PLAN" //行程单
        const val APPEARANCE_TYPE_IMAGE = "IMAGE" //卡片

        const val APPEARANCE_TYPE_LINK = "LINK" // 链接解析独占

        //创建新会话
        const val TYPE_CREATE_CONVERSATION: String = "create_conversation"

        //会话开始
        const val TYPE_START: String = "start"

        //会话结束
        const val TYPE_FINISH: String = "finish"

        //会话发生错误
        const val TYPE_ERROR: String = "error"

        const val TYPE_ON_START: String = "onStart"

        const val TYPE_ON_COMPLETE: String = "onComplete"

        //建议问题
        const val TYPE_RECOMMENDED_QUESTIONS: String = "recommended_questions"

        //准备好知识库
        const val TYPE_PREPARING_KNOWLEDGE_STATUS: String = "prepared_knowledge_status"

        //准备知识库
        const val TYPE_PREPARING_INQUIRY_KNOWLEDGE: String = "preparing_inquiry_knowledge"

        //AI秒针参考
        const val TYPE_HIGHLIGHT_LIST: String = "highlight_list"

        //节点规划
        const val TYPE_FORM_CONTENT = "form_content"

        //正在生成
        const val TYPE_PREPARING_REPLYING = "preparing_replying"

        //开始推荐
        const val TYPE_START_REPLYING = "start_replying"

        //卡片
        const val TYPE_CARD_CONTENT = "card_content"

        //线路抽取
        const val TYPE_EXTRACTED_LINE = "extracted_line"

        //当前标题修改返回
        const val TYPE_CHANGE_LINE_TITLE = "change_line_title"

        //回复内容
        const val TYPE_REPLY_CONTENT = "reply_content"

        //行程单开始加载
        const val TYPE_ON_LINK_START = "on_link_start"

        //行程单返回修改中
        const val TYPE_MODIFY_CONVERSATION = "modify_conversation"

        //行程单返回用户信息提取中
        const val TYPE_SAVE_NEEDS = "save_needs"


        //user信息返回
        const val TYPE_ADD_USER_MESSAGE = "add_user_message"

        //助手信息返回
        const val TYPE_ADD_ASSISTANT_MESSAGE = "add_assistant_message"

        //生成初步行程单
        const val TYPE_GENERATING_DYNAMIC_TRAVEL_PLAN = "generating_dynamic_travel_plan"

        //卡片推送
        const val TYPE_ADD_CARD_LIST_MESSAGE = "add_card_list_message"


        const val ERROR_NETWORK_CONGESTION_FAIL_CODE = 1004

        const val ERROR_USER_CONTENT_EXAMINE_FAIL_CODE = 1005

        const val ERROR_ASSISTANT_CONTENT_EXAMINE_FAIL_CODE = 1006


        /**
         * Overwrites fields on card and returns that same instance; chatId, data, timestamp, role,
         * the feedback flags, recommendQue and the conversion flags are left as the card had them.
         */
        fun <T : ChatModel> fromChatModel(chatModel: ChatModel, card: T): T {
            card.isLink = chatModel.isLink
            card.conversationTitle = chatModel.conversationTitle
            // Must run before type is assigned, or prevType would just repeat the new type.
            card.prevType = card.type
            card.type = chatModel.type
            // Lists and nested models are assigned by reference, so later changes to them through
            // either object show in both.
            card.typeLink = chatModel.typeLink
            card.imageList = chatModel.imageList
            card.conversationId = chatModel.conversationId
            card.aiVerificationId = chatModel.aiVerificationId
            card.isTruncated = chatModel.isTruncated
            card.userMessageId = chatModel.userMessageId
            card.aiMessageId = chatModel.aiMessageId
            card.generatingCoverMessage = chatModel.generatingCoverMessage
            card.errorCode = chatModel.errorCode
            card.errorMSG = chatModel.errorMSG
            card.input = chatModel.input
            card.currentImageMessage = chatModel.currentImageMessage
            card.previewFormContentMessage = chatModel.previewFormContentMessage
            card.previewTravelPlan = chatModel.previewTravelPlan
            // Uses card.type after it was replaced, so the appearance follows the incoming type
            // and an unlisted type resets it to "".
            card.currentAppearance = card.getAppearance(card.type)
            card.requirementSaveNeeds = chatModel.requirementSaveNeeds
            return card
        }
    }

}
