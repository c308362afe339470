package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, POST /extractor/message/extract {messageId}: extracts the route an answer plans. The
 * answer's question gives the days and the destination (or the conversation's); the route goes
 * through as many of its cities (its name and days those, at most the line's), opens the route page
 * (share-jump type 3003) on the destination's line (Lines: its id the country's, cardType 5 a line the
 * assistant planned, no months or preferences asked), and is kept first among the answer's cards. An error when the answer is not the user's or plans no route.
 */
public class MessageExtract implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        StubState state = exchange.server.state;
        String messageId = exchange.param("messageId");
        StubState.ChatMessage answer = messageId == null ? null : state.messageOf(exchange.user.uid, messageId);
        if (answer == null) {
            exchange.fail(404, "消息不存在");
            return;
        }
        StubState.Conversation conversation = state.conversations.get(answer.conversationId);
        List<StubState.ChatMessage> messages = new ArrayList<>(conversation.messages);
        int at = messages.indexOf(answer);
        StubState.ChatMessage question = at > 0 ? messages.get(at - 1) : null;
        StubState.ChatMessage cards = at + 1 < messages.size() && "2".equals(messages.get(at + 1).type) ? messages.get(at + 1) : null;
        int days = question == null ? 0 : ChatCompletionStream.daysAsked(question.payload);
        Destinations.Country topic = ChatCompletionStream.topicOf(conversation);
        if (days == 0 || topic == null || cards == null) {
            exchange.fail(404, "这条回答没有路线");
            return;
        }
        List<String> stops = new ArrayList<>();
        for (int i = 0; i < Math.min(days, topic.cities.size()); i++) stops.add(topic.cities.get(i).name);
        String lineId = String.valueOf(topic.id);
        StubState.Card line = null;
        synchronized (cards.cards) {
            for (StubState.Card card : cards.cards) {
                if (card.subjectType == 6 && card.subjectId.equals(lineId)) line = card;
            }
            if (line == null) {
                line = ChatCompletionStream.card(6, lineId, topic.name + stops.size() + "日游路线", String.join("-", stops), topic.name,
                        exchange.server.url() + "/sharejump.php?type=3003&lineId=" + lineId + "&cardType=5&conversationId="
                                + conversation.id + "&goMonths=[]&travelPrefer=[]&playDays=" + stops.size());
                cards.cards.add(0, line);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("line", ChatCompletionStream.cards(cards, state.wishListOf(exchange.user.uid)).get(cards.cards.indexOf(line)));
        data.put("messageId", answer.id);
        exchange.ok(data);
    }
}
