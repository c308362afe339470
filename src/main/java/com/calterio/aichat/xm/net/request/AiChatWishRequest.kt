/*
 * Adds a card to the wish list or removes it: the constructor flag picks the path, and the body,
 * the mapped card type and the card id, is the same either way.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class AiChatWishRequest(
    private val addOrRemove: Boolean,
    private val assistantId: String,
    private val cardType: AiImageMessage.ImageType?,
    private val cardId: String
) : SimpleBodyRequest() {

    /**
     * A null cardType falls back to Location before mapping, so a Location card and an untyped one
     * send the same value.
     */
    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // The server expects the card type one below the local type value
        val mapCardType: Int = (cardType ?: AiImageMessage.ImageType.Location).typeInt - 1

        params["cardType"] = mapCardType
        params["cardId"] = cardId
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }


    override fun requestPath(): String {
        return if (addOrRemove) {
            "/wishList/addToWishList"
        } else {
            "/wishList/removeFromWishList"
        }
    }
}
