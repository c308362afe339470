package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.Set;

/**
 * Stub server, POST /wishList/addToWishList and /wishList/removeFromWishList (cardType, cardId):
 * adds the card to the signed-in user's wish list, or takes it off; answers true once done.
 */
public class WishList implements Endpoint {
    private final boolean add;

    public WishList(boolean add) {
        this.add = add;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String cardId = exchange.param("cardId");
        if (cardId == null || cardId.isEmpty()) {
            exchange.fail(400, "缺少cardId");
            return;
        }
        Set<String> wishes = exchange.server.state.wishesOf(exchange.user.uid);
        String key = exchange.param("cardType") + ":" + cardId;
        if (add) {
            wishes.add(key);
        } else {
            wishes.remove(key);
        }
        exchange.ok(true);
    }
}
