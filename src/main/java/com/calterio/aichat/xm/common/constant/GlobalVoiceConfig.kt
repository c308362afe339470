package com.calterio.aichat.xm.common.constant

import com.google.gson.annotations.SerializedName

/**
 *  desc   : 初始语音配置
 */
open class GlobalVoiceConfig {
    /**
     * qcAppId
     */
    @SerializedName("qcvoiceAppId")
    open var qcAppId: String = ""

    /**
     * SecretId
     */
    @SerializedName("qcvoiceSecretId")
    var qcSecretId: String = ""

    /**
     * SecretKey
     */
    @SerializedName("qcvoiceSecretKey")
    var qcSecretKey: String = ""

    /**
     * qcToken
     */
    @SerializedName("qcvoiceToken")
    var qcToken: String = ""

    /**
     *  qcTokenExpireTime
     */
    @SerializedName("qcvoiceTokenExpireTime")
    var qcTokenExpireTime: Long = 0L

    /**
     *  qcTokenExpire
     */
    @SerializedName("qcvoiceTokenExpiration")
    var qcTokenExpire: String = ""

}
