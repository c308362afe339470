package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;

/**
 * Stub server, POST /chatRecord/clearConversationContext {assistantId}: clears the context of the
 * user's latest conversation with the assistant. Its newest message is marked as the clear point, so
 * later answers forget what came before (ChatCompletionStream.context) and the history opens with the
 * guide. Answers whether there was anything to clear.
 */
public class ClearConversationContext implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        StubState.Conversation c = exchange.server.state.conversationOf(exchange.user.uid, exchange.param("assistantId"), null);
        if (c == null || c.messages.isEmpty()) {
            exchange.ok(false);
            return;
        }
        c.messages.get(c.messages.size() - 1).isCleared = 1;
        exchange.ok(true);
    }
}
