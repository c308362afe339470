package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stub server, POST /wishList/linkExtractionAddCardsInToWishList {addAndRemoveWishListParams:
 * [{cardType, cardId}]}: puts an extraction's cards on the user's one wish list (a place, cardType 4,
 * only if the trips know it). Answers true.
 */
public class LinkExtractionAddToWishList implements Endpoint {
    private static final int POI = 4;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        if (!exchange.json.has("addAndRemoveWishListParams") || exchange.json.getAsJsonArray("addAndRemoveWishListParams").size() == 0) {
            exchange.fail(400, "缺少卡片");
            return;
        }
        StubState state = exchange.server.state;
        for (JsonElement element : exchange.json.getAsJsonArray("addAndRemoveWishListParams")) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("cardType").getAsInt() == POI) {
                Trips.place(card.get("cardId").getAsLong());
            }
            state.wishListOf(exchange.user.uid).add(StubState.wishKey(card.get("cardType").getAsInt(), card.get("cardId").getAsString()));
        }
        exchange.ok(true);
    }
}
