package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;

/**
 * Stub server, POST /wishList/removeFromWishList {cardType, cardId}: takes the card off the user's
 * wish list. Answers true once it is off.
 */
public class RemoveFromWishList implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String key = AddToWishList.key(exchange);
        if (key == null) {
            exchange.fail(400, "缺少卡片");
            return;
        }
        exchange.server.state.wishListOf(exchange.user.uid).remove(key);
        exchange.ok(true);
    }
}
