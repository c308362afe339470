/*
 * IMessage wrapping the question list exactly as passed in. Every instance reports the same fixed
 * id, RECOMMEND_MSG_ID, and is never marked as sent.
 */
package com.calterio.aichat.xm.business.message.model.message;

import androidx.annotation.NonNull;

import com.calterio.aichat.xm.common.base.model.IMessage;

import java.util.List;

public class RecommendQuesMessage implements IMessage {
    public static final String RECOMMEND_MSG_ID="recommend_msg_id";
    public List<String> guidingQuestions;
    private int isCleared = 0;

    public RecommendQuesMessage(List<String> quesStrList){
        this.guidingQuestions = quesStrList;
    }

    @Override
    public boolean isSend() {
        return false;
    }

    @NonNull
    @Override
    public String getMsgId() {
        return RECOMMEND_MSG_ID;
    }

    @Override
    public boolean getIsShowHistoryText() {
        // True only when isCleared equals 1; the field starts at 0.
        return isCleared == 1;
    }
}
