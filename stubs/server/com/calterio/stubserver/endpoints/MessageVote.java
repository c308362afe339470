package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;

/**
 * Stub server, POST /chatRecord/message/vote {voteType, messageId}: the user's vote on one of their
 * answers (0 withdrawn, 1 like, 2 dislike), kept on the answer and shown again with its history.
 */
public class MessageVote implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String messageId = exchange.param("messageId");
        StubState.ChatMessage answer = messageId == null ? null : exchange.server.state.messageOf(exchange.user.uid, messageId);
        if (answer == null || !"assistant".equals(answer.role)) {
            exchange.fail(404, "回答不存在");
            return;
        }
        int voteType;
        try {
            voteType = Integer.parseInt(exchange.param("voteType"));
        } catch (NumberFormatException e) {
            voteType = -1;
        }
        if (voteType < 0 || voteType > 2) {
            exchange.fail(400, "投票类型错误");
            return;
        }
        answer.voteType = voteType;
        exchange.ok(true);
    }
}
