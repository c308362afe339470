/*
 * Receives callbacks from the WeChat Open SDK in a translucent, untitled activity that reports no
 * page events. onCreate builds the IWXAPI with the app key from AIChatXMConstant and passes the
 * launching intent to handleIntent, which calls back onReq or onResp on this activity. A later
 * intent sent to the running instance goes through onNewIntent to the same handler. Requests are
 * sent by type to one of two handlers, and any response closes the activity.
 */
package com.calterio.aichat.xm.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseEventActivity(), IWXAPIEventHandler {

    private val TAG = "WechatHandlerActivity"
    private val RETURN_MSG_TYPE_LOGIN = 1 //登录
    private val RETURN_MSG_TYPE_SHARE = 2 //分享

    private var api :IWXAPI? = null


    override fun getPageName(): String {
        return ""
    }

    override fun getPageUri(): String {
        return ""
    }

    override fun needPageEvent(): Boolean {
       return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(android.R.style.Theme_Translucent_NoTitleBar)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
         api = WXAPIFactory.createWXAPI(this, AIChatXMConstant.WX_APP_KEY, false)
        // A false result means the SDK did not accept the intent, so the activity finishes rather
        // than leave an empty translucent screen on top.
        if (!api!!.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent() return this newest intent instead of the one that first
        // launched the activity.
        setIntent(intent)
         api?.handleIntent(intent, this)
    }

    private fun goToGetMsg(req: GetMessageFromWX.Req) {

    }

    private fun goToShowMsg(showReq: ShowMessageFromWX.Req) {

    }

    override fun onReq(req: BaseReq) {
        when (req.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> goToGetMsg(req as GetMessageFromWX.Req)
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> goToShowMsg(req as ShowMessageFromWX.Req)
        }
    }

    override fun onResp(resp: BaseResp) {
        if (resp.errCode == 0) {
            resp.type
        }
        finish()
    }

}
