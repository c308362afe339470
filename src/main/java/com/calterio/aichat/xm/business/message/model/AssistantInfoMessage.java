/*
 * IMessage carrying an assistant's profile and guiding questions as public mutable fields. Each
 * field starts as an empty string, an empty list or a default flag, so readers need no null checks
 * unless a caller assigns null. The message always reports itself as not sent, never shows history
 * text, and uses msgId as its id.
 */
package com.calterio.aichat.xm.business.message.model;

import androidx.annotation.NonNull;

import com.calterio.aichat.xm.common.base.model.IMessage;

import java.util.ArrayList;
import java.util.List;

public class AssistantInfoMessage implements IMessage {
    public boolean isQueryAssistantIdNull = true;
    public boolean isNotSupportLocation = false;

    public String id = "";
    public String name = "";
    public String facePath = "";
    public String shortName = "";
    public String introduction = "";
    public String welcomeMsg = "";
    public List<GuidingQuestion> guidingQuestionList = new ArrayList<>();
    public List<String> guidingQuestions = new ArrayList<>();

    public String msgId = "";

    public static final String GUIDING_QUESTION_TYPE_TEXT = "0";
    public static final String GUIDING_QUESTION_TYPE_CARD = "1";
    /**
     * Holds one of the two constants above and starts as "0", the text type.
     */
    public String guidingQuestionType = GUIDING_QUESTION_TYPE_TEXT;

    public boolean isMddChangeAssistant = false;
    public ArrayList<Integer> mddIds = new ArrayList<>();
    public ArrayList<String> mddNames = new ArrayList<>();

    public AssistantInfoMessage() {
    }

    /**
     * A non-static inner class, so each instance needs an enclosing AssistantInfoMessage, created
     * for example as msg.new GuidingQuestion().
     */
    public class GuidingQuestion {

        // 文本
        public String content;

        // 预览卡片：封面图和视频
        public String coverImage;
        public String coverVideoGif;
    }

    @Override
    public boolean isSend() {
        return false;
    }

    @NonNull
    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public boolean getIsShowHistoryText() {
        return false;
    }
}
