package com.calterio.aichat.xm.net.response

/**
 * The user's invitation link (/user/getInvitationLink) and the tip shown once it is copied.
 */
class InvitationLinkResponse(
    val linkUrl: String? = null,
    val clickTip: String? = null
)
