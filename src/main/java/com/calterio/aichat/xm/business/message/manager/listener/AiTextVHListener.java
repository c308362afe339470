/*
 * Abstract BaseVHListener declaring the callbacks a text message view raises, each passing the
 * AiTextMessage involved. They cover report, the onZan and onCai toggles with their boolean state,
 * and copy with its content and scene. They also cover a recommended-question click or show,
 * scroll requests, and error codes with messages.
 */
package com.calterio.aichat.xm.business.message.manager.listener;

import com.calterio.aichat.xm.business.message.model.message.AiTextMessage;
import com.calterio.aichat.xm.common.base.listener.BaseVHListener;

public abstract class AiTextVHListener extends BaseVHListener {
    public abstract void onReport(AiTextMessage message);

    public abstract void onZan(AiTextMessage message, boolean isZan);

    public abstract void onCai(AiTextMessage message, boolean isCai);

    public abstract void onCopy(AiTextMessage message, String content, String clickScene);

    public abstract void onRecommendClick(AiTextMessage message, String question);

    public abstract void onRecommendShow(AiTextMessage message);

    public abstract void onNeedScroll(boolean isReport, AiTextMessage message);

    public abstract void onErrorAccor(AiTextMessage message, int errorCode, String errorMsg);
}
