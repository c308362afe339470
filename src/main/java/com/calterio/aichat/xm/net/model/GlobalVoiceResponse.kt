/*
 * Wraps one string that Gson reads from the JSON field _mfwencode into mfwEncode.
 */
package com.calterio.aichat.xm.net.model

import com.google.gson.annotations.SerializedName

class GlobalVoiceResponse(@SerializedName("_mfwencode") val mfwEncode: String)
