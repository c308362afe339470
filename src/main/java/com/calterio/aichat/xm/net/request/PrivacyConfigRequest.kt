/*
 * Fetches the global privacy configuration with a GET to one fixed path. Besides the usual request
 * overrides, a static helper issues the same call directly through Muskmelon with shorter
 * timeouts. It reports both success and failure through one callback method.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.response.PrivacyConfigResponse
import com.calterio.muskmelon.Muskmelon
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import com.calterio.muskmelon.exception.ApiException
import java.util.TreeMap

class PrivacyConfigRequest : SimpleBodyRequest() {

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return PRIVACY_CONFIG_PATH
    }

    /**
     * Adds no parameters; the map, or null, is returned as given.
     */
    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        return params
    }

    companion object {
        private const val PRIVACY_CONFIG_PATH = "/system/global/getPrivacyConfig"

        @JvmStatic
        fun getPrivacyConfig(callback: ConfigCallback?) {
            // The read, write and connect timeouts are all set to the same value, 3000.
            Muskmelon.get(PRIVACY_CONFIG_PATH)
                .readTimeOut(3000).writeTimeOut(3000).connectTimeout(3000)
                .execute(object : SimpleCallBack<PrivacyConfigResponse>() {
                    override fun onSuccess(result: PrivacyConfigResponse?) {
                        callback?.onPrivacyConfig(result)
                    }

                    // Failures arrive as a null result, so a null may mean either an error or a
                    // success with no body; a null callback drops both outcomes.
                    override fun onError(e: ApiException) {
                        callback?.onPrivacyConfig(null)
                    }
                })
        }
    }

    /**
     * Single entry point for the static helper's outcome; implementations must handle a null
     * config.
     */
    interface ConfigCallback {
        fun onPrivacyConfig(result: PrivacyConfigResponse?)
    }
}
