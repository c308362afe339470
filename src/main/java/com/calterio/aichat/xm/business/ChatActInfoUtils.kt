/*
 * Stores whether the camera guide has been shown, as a boolean in its own preference file.
 */
package com.calterio.aichat.xm.business

import com.calterio.aichat.xm.common.CommonSDK
import app.util.PrefsStore
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil

object ChatActInfoUtils : PrefsStore() {

    private const val SP_FILE_NAME_CAMERA = "SP_FILE_NAME_CAMERA"
    private const val KEY_SP_IS_GUIDE_SHOWN = "KEY_SP_IS_GUIDE_SHOWN"

    fun isCameraGuideShown(): Boolean {
        // A key that was never written reads as false before getBoolean is consulted.
        if (!PrefUtil.hasKey(CommonSDK.getApplication(), SP_FILE_NAME_CAMERA, KEY_SP_IS_GUIDE_SHOWN)) {
            return false
        }
        return getBoolean(SP_FILE_NAME_CAMERA, KEY_SP_IS_GUIDE_SHOWN, false)
    }

    fun setCameraGuideShown(isShown: Boolean) {
        setBoolean(SP_FILE_NAME_CAMERA, KEY_SP_IS_GUIDE_SHOWN, isShown)
    }

}
