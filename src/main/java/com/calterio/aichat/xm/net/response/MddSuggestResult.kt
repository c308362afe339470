/*
 * Holds mddName, a nullable mddId and parentMddNameStr as read-only properties.
 */
package com.calterio.aichat.xm.net.response

class MddSuggestResult {
    val mddName: String = ""
    val mddId: Int? = null
    val parentMddNameStr: String = ""
}
