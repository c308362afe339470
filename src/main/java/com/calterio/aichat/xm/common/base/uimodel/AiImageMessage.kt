/*
 * A received AI message carrying image cards; imageListString joins their titles, each followed by
 * "::", so titles A and B give "A::B::".
 */
package com.calterio.aichat.xm.common.base.uimodel

class AiImageMessage(requestId: String? = null) : ChatModel(requestId) {
    var aiImageCardVerificationId = ""

    val imageListString: StringBuilder
        get() {
            val msg = StringBuilder("")
            for (item in imageList) {
                msg.append(item.title)
                msg.append("::")
            }
            return msg
        }

    override fun isSend(): Boolean {
        // Always reports itself as received, never sent.
        return false
    }

    enum class ImageType(val typeInt: Int) {
        Location(1),
        Experience(2),
        Knowledge(3),
        Route(4),
        Poi(5),
        DynamicProgramRoute(6)
    }
}
