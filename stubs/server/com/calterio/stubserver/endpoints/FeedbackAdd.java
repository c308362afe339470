package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stub server, POST /feedback/add {bizId, bizType, content, optionIds}: keeps the user's feedback on
 * one of their answers (bizType 1) when its options are the configured ones and its text within the
 * limit.
 */
public class FeedbackAdd implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        StubState state = exchange.server.state;
        String bizId = exchange.param("bizId");
        if (bizId == null || state.messageOf(exchange.user.uid, bizId) == null) {
            exchange.fail(404, "反馈的回答不存在");
            return;
        }
        StubState.Feedback feedback = new StubState.Feedback();
        feedback.uid = exchange.user.uid;
        feedback.bizId = bizId;
        feedback.bizType = Integer.parseInt(exchange.param("bizType"));
        feedback.content = exchange.param("content") == null ? "" : exchange.param("content");
        feedback.optionIds = new ArrayList<>();
        String ids = exchange.param("optionIds");
        if (ids != null && !ids.isEmpty()) {
            for (JsonElement id : JsonParser.parseString(ids).getAsJsonArray()) feedback.optionIds.add(id.getAsInt());
        }
        for (int id : feedback.optionIds) {
            if (!FeedbackConfigs.known(id)) {
                exchange.fail(400, "未知的反馈选项");
                return;
            }
        }
        if (feedback.content.length() > FeedbackConfigs.MAX_LENGTH) {
            exchange.fail(400, "反馈内容太长");
            return;
        }
        state.feedback.add(feedback);
        exchange.ok(true);
    }
}
