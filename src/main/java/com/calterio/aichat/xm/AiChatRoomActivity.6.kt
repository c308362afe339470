package com.calterio.aichat.xm

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.ChatStateManager
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.databinding.DebugLayoutMainActivityBinding
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.HelperMessageModel
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.router.interfaces.annotation.RouterUri
import log.Logger

/**
 * Navigation to this page passes through LoginInterceptor first; "data" and "isNeed" may be absent
 * from the route.
 */
@RouterUri(
    interceptors = arrayOf(LoginInterceptor::class),
    name = ["AI小蚂首页"],
    path = ["/aichatxm/chat/index"],
    optional = ["data", "isNeed"],
    type = [100]
)
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>(),ChatViewCallback {

    /**
     * Three states: null means history has not been checked yet, so refresh stays enabled in
     * setNewGuideWhenNoHistory until it is known to be empty.
     */
    private var historyListIsNull: Boolean?= null

    lateinit var mainViewModel: ChatDetailViewModel

    private fun release() {
        aiChatXMBinding.inputLayout.hideSoftInput()
    }

    private fun setNewGuideWhenNoHistory() {
        mainViewModel.getInspirationData(this, mConversationId)
        // Pull-to-refresh is turned off only when historyListIsNull is exactly true; null and
        // false both leave it on.
        getMMessageListManager().setRefreshEnable(historyListIsNull != true)
    }

    private var mAssistantId = "" //助手id
    var mConversationId = ""//会话id
    private var mChatId: String? = "" //会话中每一轮对话的id
    /**
     * Filled from the route parameter with the same "data" key; otherwise it keeps an empty
     * AiTravelInquiryData.
     */
    @PageParams("data")
    private var inquiryData: AiTravelInquiryData = AiTravelInquiryData()

    /**
     * touchInView true means release sends and sliding up cancels; false means release cancels,
     * shown in the warning colour.
     */
    private fun startInputVoice(touchInView : Boolean) {
        aiChatXMBinding.inputTipsLayout.visibility = View.VISIBLE
        if (touchInView) {
            aiChatXMBinding.inputTipText.text = "松手发送，上移取消"
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#6E727A"))
        } else {
            aiChatXMBinding.inputTipText.text = "松手取消"
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#FF470D"))
        }
    }

    private fun showDebugUI() {
        if (CommonParamsGlobal.isDebug) {
            val debugLayoutContainer = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            val view =
                debugLayoutContainer.findViewById<View>(com.calterio.aichat.xm.R.id.debugLayoutContainer)
            // The binding is created on first access, so both lines below share one bind(view)
            // call.
            val compatBinding: Lazy<DebugLayoutMainActivityBinding> =
                lazy { DebugLayoutMainActivityBinding.bind(view) }
            showDebugUILambda44(compatBinding).conversationId.text = "conversationId: $mConversationId"
            showDebugUILambda44(compatBinding).conversationId.fastClick {
                getMMessageListManager().copyText(mConversationId)
                MfwToast.showMessage("复制conversationId 成功: $mConversationId")
            }

        }
    }

    /**
     * The floating container, the assistant status and the new-conversation state all follow the
     * same flag. The flag is false while a reply streams and true once it finishes.
     */
    private fun stateByChat(enableReedit: Boolean) {
        if (enableReedit) {
            aiChatXMBinding.floatingContainer.visibility = View.VISIBLE
        } else {
            aiChatXMBinding.floatingContainer.visibility = View.GONE
        }
        aiChatXMBinding.inputLayout.setAssistantStatus(enableReedit)
        newConversationState(enableReedit)
    }

    private fun switchConversation(helperMessageModel : HelperMessageModel){
        aiChatXMBinding.drawerRootLayout.close()
        // Any running generation is stopped before the status is reset, so no stream keeps writing
        // into the list after the switch.
        aiChatXMBinding.aiStatusLayout.mCallback?.onStopAi(aiChatXMBinding.aiStatusLayout.isChatReplayContent())
        aiChatXMBinding.aiStatusLayout.setStatusDefault()
        aiChatXMBinding.inputLayout.visibility =View.VISIBLE
        aiChatXMBinding.inputLayout.enableAll()
        aiChatXMBinding.chatRecyclerView.stopRefresh()
        aiChatXMBinding.recommendContainer.removeAllViews()
        aiChatXMBinding.mainRecommend.visibility = View.GONE
        if(mAssistantId.isNotEmpty() && mAssistantId == helperMessageModel.assistantId && mConversationId.isNotEmpty() && mConversationId == helperMessageModel.conversationId
        ){
            //因为相同会话如果有未读的消息不需要在请求，所以靠有没有加载到缓存里面去判断是否加载过数据
            if(getMMessageListManager().messageList.isEmpty() || getMMessageListManager().allPrepareMessage()){
                getDataWhenConversationChanged()
            }
        }else{
            //没有值不用赋值
            if(helperMessageModel.conversationId.isNotEmpty()
            ){
                mConversationId = helperMessageModel.conversationId
            }
            if(helperMessageModel.assistantId.isNotEmpty()){
                mAssistantId = helperMessageModel.assistantId
            }
            //切换之前没有清掉输入框
            aiChatXMBinding.inputLayout.setInputText("")
            getMMessageListManager().scrollToToTop()
            // When both ids are still empty, nothing is cleared or loaded and the old list stays.
            if(mAssistantId.isNotEmpty() || mConversationId.isNotEmpty()){
                // The list is cleared and redrawn before loading starts, so messages from the
                // previous conversation are never shown under the new one.
                getMMessageListManager().clearMsg()
                getMMessageListManager().notifyDataChange()
                getMMessageListManager().resetLayoutFrom()
                showLoadingAnimation()
                getDataWhenConversationChanged()
            }
        }
    }


    private fun updateAiChatStatus(chatMessage :ChatModel){
        Logger.e("ChatStatusTrace","updateAiChatStatus :: begin begin \n" +
                "\tchatMessage.type():: "+chatMessage.getType()+"\n" +
                "\tchatMessage.generatingCoverMessageId:: "+chatMessage.getGeneratingCoverMessage().first + "\n" +
                "\tchatMessage::class.java:: "+chatMessage::class.java.toString()
        )


        // Overwritten on every event, including types the when below ignores.
        mChatId = chatMessage.getChatId()
        // Runs for every event type; unlisted types only reach this line and the decoration
        // refresh at the end.
        aiChatXMBinding.aiStatusLayout.setChatStatus(chatMessage.getType())
        when(chatMessage.getType()){
            "start", "add_user_message", "highlight_list", "prepared_knowledge_status",
            "on_link_start", "preparing_inquiry_knowledge", "preparing_replying",
            "start_replying", "add_assistant_message" -> {
                updateItem(chatMessage)
                aiChatXMBinding.chatRecyclerView.checkBottomReached { updateAiChatStatusLambda21(this@AiChatRoomActivity) }
            }

            "extracted_line" -> {
                updateItem(chatMessage)
            }

            "onComplete", "finish" ->{
                // For an error result the item is not updated and the status bar is not reset, but
                // input and floating state are still restored below.
                if(!isErrorCode(chatMessage)){
                    updateItem(chatMessage)
                    aiChatXMBinding.aiStatusLayout.setStatusDefault()
                }
                // Input stays disabled while the last message is an AiCardMessage.
                if(getMMessageListManager().getLastMessage() !is AiCardMessage){
                    aiChatXMBinding.inputLayout.enableAll()
                }
                aiChatXMBinding.chatRecyclerView.checkBottomReached { updateAiChatStatusLambda23(this@AiChatRoomActivity) }
                stateByChat(true)
            }
            "save_needs" ->{
                inquiryData.setChatNeedsDTO(chatMessage.getRequirementSaveNeeds())

                // getConversationId() must not be null here because the !! would throw. An empty
                // id keeps the current mConversationId.
                if(chatMessage.getConversationId()?.isNotEmpty()!!){
                    mConversationId =  chatMessage.getConversationId()
                }

                modifyRequirementByNeeds(chatMessage.getRequirementSaveNeeds())
            }
            //流式打字输出
            "reply_content", "form_content" ->{
                updateItem(chatMessage)
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    updateAiChatStatusLambda22(this)
                }
            }
            "card_content" ->{
                // 情况1，图片未加载出来，图片转卡片封面，此时刷新卡片中的图片
                // 情况2， 先发卡片，然后多图片画廊，此时刷新卡片位置并且将画廊消息加到最后一条
                if(chatMessage.currentImageMessage != null){
                    getMMessageListManager().updateSpecificMessage(chatMessage,chatMessage.currentImageMessage!!)
                }else{
                    getMMessageListManager().addMessage(chatMessage)
                }
                // The second flag marks the cover query as already sent. Setting it after the
                // query means later card_content events for the same message do not query again.
                if(chatMessage.getGeneratingCoverMessage().first.isNotEmpty() && !chatMessage.getGeneratingCoverMessage().second){
                    Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_CARD_CONTENT\n" +
                            "\tchatMessage.generatingCoverMessageId:: "+chatMessage.getGeneratingCoverMessage().first + "\n" +
                            "\tchatMessage.generatingCoverMessageId:: queryImageMessageByMessageId"
                    )
                    mainViewModel.queryImageMessageByMessageId(chatMessage.getGeneratingCoverMessage().first)
                    chatMessage.setGeneratingCoverMessage(Pair(chatMessage.getGeneratingCoverMessage().first, true))
                }
            }

            "onStart" ->{
                //设置停止按钮
                Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ON_START addMessage\n" +
                        "\tchatMessage.type():: "+chatMessage.getType() +"\n" +
                        "\tchatMessage.previewFormContentMessage:: "+chatMessage.getPreviewFormContentMessage() +"\n" +
                        "\tchatMessage.previewFormContentMessage?.input:: "+chatMessage.getPreviewFormContentMessage()?.getInput() +"\n" +
                        "\tchatMessage.previewFormContentMessage?.getTypeLinkList():: "+chatMessage.getPreviewFormContentMessage()?.getTypeLinkList() )
                // A message is appended only when there is no preview form message; otherwise the
                // list is left as is.
                if(chatMessage.previewFormContentMessage == null){
                    getMMessageListManager().addMessage(chatMessage)
                }
                aiChatXMBinding.aiStatusLayout.setStatusStopAi()
                aiChatXMBinding.inputLayout.disableSend()
                aiChatXMBinding.inputLayout.disableTextSendBtn()
                aiChatXMBinding.inputLayout.enableInput()
                aiChatXMBinding.mainRecommend.visibility = View.GONE
                // Sending, the send button and the recommendations are disabled or hidden while
                // input stays editable, so the user can type during the stream.
                getMMessageListManager().scrollSmoothToBottom(1)
                stateByChat(false)
            }

            "change_line_title", "modify_conversation" ->{
                //切换标题
                val conversationTitle = chatMessage?.getConversationTitle()
                if(conversationTitle?.isNotEmpty() == true){
                    aiChatXMBinding.topCenterTitle.setText(chatMessage?.getConversationTitle())
                }
            }
            "create_conversation" ->{

                // The same non-null requirement applies as for save_needs.
                if(chatMessage.getConversationId()?.isNotEmpty()!!){
                    mConversationId =  chatMessage.getConversationId()
                }
                updateItem(chatMessage)
            }

            "recommended_questions" ->{
                updateRecommendView(chatMessage)
            }
            "error" ->{
                MfwToastHelper.show(chatMessage.getErrorMSG())
                // Error 1005 removes AI chat entries and shows no retry. Other errors remove plain
                // messages and switch the status bar to retry with this chat id.
                if(chatMessage.getErrorCode() == 1005){
                    if(chatMessage.previewFormContentMessage!= null){

                        val messagePosition = getMMessageListManager().getMessagePosition(chatMessage.previewFormContentMessage)
                        // -1 means the preview message is not in the list. In that case the
                        // position stored by the last successful removal in ChatStateManager is
                        // used instead.
                        if(messagePosition != -1){
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificAiChat:: "+messagePosition+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificAiChat(messagePosition)
                            // The position is stored so a later error without a match can remove
                            // the same slot.
                            ChatStateManager.setUpdatePosition(messagePosition)
                        }else{
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificAiChat:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificAiChat(ChatStateManager.getUpdatePosition())
                        }
                    }else{
                        Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                "\tmMessageListManager.removeLastAiChat:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                        )
                        getMMessageListManager().removeLastAiChat()
                    }

                }else{
                    /**
                     * AI生成还需要将请求的消息内容清掉才行
                     */
                    if(chatMessage.previewFormContentMessage!= null){

                        val messagePosition = getMMessageListManager().getMessagePosition(chatMessage.previewFormContentMessage)
                        if(messagePosition != -1){
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificMessage:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificMessage(messagePosition)
                            ChatStateManager.setUpdatePosition(messagePosition)
                        }else{
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificMessage:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificMessage(ChatStateManager.getUpdatePosition())
                        }

                        // The error message itself is also removed if it was added to the list.
                        val messagePositionLast = getMMessageListManager().getMessagePosition(chatMessage)
                        if(messagePositionLast != -1)
                            getMMessageListManager().removeSpecificMessage(messagePositionLast)
                    }else{
                        Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                "\tmMessageListManager.removeLastMessage:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                        )
                        getMMessageListManager().removeLastMessage()
                    }
                    aiChatXMBinding.aiStatusLayout.setStatusRetryAi(chatMessage?.getErrorMSG(),chatMessage.getChatId())
                }
            }
            
        }
        // Runs after every event so item decorations match inserted and removed items.
        aiChatXMBinding.chatRecyclerView.getRecyclerView().invalidateItemDecorations()
    }



    companion object{
        private fun registerViewModelLambda6(tmp0: Function1<Any?, Unit>, event: Any?) {
            tmp0.invoke(event)
        }
        private fun registerViewModelLambda7(tmp0: Function1<Any?, Unit>, event: Any?) {
            tmp0.invoke(event)
        }
        /**
         * Reading value here triggers the lazy bind on the first call only.
         */
        private fun showDebugUILambda44(compatBinding: Lazy<DebugLayoutMainActivityBinding>): DebugLayoutMainActivityBinding {
            return compatBinding.value
        }
    }

}
