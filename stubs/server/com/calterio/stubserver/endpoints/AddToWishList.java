package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;

/**
 * Stub server, POST /wishList/addToWishList {cardType, cardId}: puts the card on the user's wish list
 * (kept per user; the chat's cards then show as wished). Answers true once it is there.
 */
public class AddToWishList implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String key = key(exchange);
        if (key == null) {
            exchange.fail(400, "缺少卡片");
            return;
        }
        exchange.server.state.wishListOf(exchange.user.uid).add(key);
        exchange.ok(true);
    }

    /** The wish list entry of the request's card, or null without a card. */
    static String key(Exchange exchange) {
        String cardId = exchange.param("cardId");
        try {
            return cardId == null || cardId.isEmpty() ? null
                    : StubState.wishKey(Integer.parseInt(exchange.param("cardType")), cardId);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
