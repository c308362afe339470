/*
 * Upload reply: fileId is read from JSON key file_id, and both fields default to empty.
 */
package com.calterio.aichat.xm.common.utils.net.upload

import com.google.gson.annotations.SerializedName

data class ImageUploadResp(
    @SerializedName("file_id")
    val fileId: String = "",
    val url: String? = "",
) {

}
