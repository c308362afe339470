/*
 * Turns throwables into error text and reports face-verification and push-registration errors as
 * events through EventBizController.sendEvent. Each report uses its own fixed event code and
 * starts from an empty parameter map.
 */
package com.calterio.aichat.xm.business.event

import android.util.Log

import com.calterio.aichat.eventsdk.core.model.BusinessItem
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel

object ErrorEventController {
    private const val PUSH_CODE = "push_error_code"
    private  const val FACE_VERIFY_CODE = "face_verify_error_code"
    @JvmStatic
    fun formatErrorMsg(error: Throwable?): String? {
        // The stack trace is cut to its first 1000 characters, so a 2500-character trace keeps
        // characters 0 to 999. If getStackTraceString throws, the empty string is returned, so the
        // result is never null.
        var msg = ""
        try {
            msg  = Log.getStackTraceString(error)
            if (msg.length >= 1000) {
                msg = msg.substring(0, 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return msg
    }
    /**
     * 通过send接口发送实名认证的错误信息
     */
    fun  faceVerifySendErrorEvent(businessItem: BusinessItem?,trigger: ClickTriggerModel?){
        EventBizController.sendEvent(FACE_VERIFY_CODE, HashMap(),businessItem,trigger);
    }

    /**
     * 通过send接口发送push注册的错误信息
     */
    fun  pushSendErrorEvent(businessItem: BusinessItem?,trigger: ClickTriggerModel?){
        EventBizController.sendEvent(PUSH_CODE, HashMap(),businessItem,trigger);
    }
}
