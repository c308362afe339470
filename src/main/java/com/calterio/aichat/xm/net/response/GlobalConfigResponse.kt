/*
 * Gson model of global config: a settings group, a system group of page URLs, and push channel
 * names.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

class GlobalConfigResponse {
    @SerializedName("setting")
    var settingConfig: SettingConfig? = null

    @SerializedName("system")
    var systemConfig: SystemConfig? = null

    /**
     * No annotation, so the JSON key is pushChannels.
     */
    var pushChannels: List<String>? = null

    class SettingConfig {
        var inviteMenuName // 分享按钮名称
                : String? = null
    }

    /**
     * Page URLs from the server; each stays null when omitted.
     */
    class SystemConfig {
        var feedbackUrl // 意见反馈页
                : String? = null
        var closeAccountUrl // 注销后的URL
                : String? = null
        var dialogUrl // 协议页
                : String? = null
        var reportUrl // 避坑举报页
                : String? = null
        var wishListUrl // 我的心愿单跳转地址
                : String? = null
        var idCardHolderUrl // 第三方sdk持证人通知页
                : String? = null
    }
}
