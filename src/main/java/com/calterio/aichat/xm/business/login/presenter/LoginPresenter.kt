/*
 * Runs phone-and-code login and reports start, success and error to a weakly held LoginView.
 * loginByPhone puts the phone and area code into a last-login model, clears the cancel flag and
 * starts the request with one shared, lazily built callback. On success, unless the presenter was
 * destroyed or the attempt cancelled, the callback sets the login state, passes the response to
 * UniLogin, and fills and saves the model from the returned user info before notifying the view.
 * cancelLastLogin and onDestroy each set their flag and cancel the stored subscription.
 */
package com.calterio.aichat.xm.business.login.presenter

import com.calterio.aichat.xm.business.login.helper.LastLoginInfoPrefUtil
import com.calterio.aichat.xm.business.login.model.LastLoginInfoModel
import com.calterio.aichat.xm.business.login.view.LoginView
import com.calterio.muskmelon.Muskmelon
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.muskmelon.aichatbiz.login.UniLogin
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class LoginPresenter(view: LoginView) {
    private val mViewRef: WeakReference<LoginView> = WeakReference(view)
    private val mLastLoginInfoModel: LastLoginInfoModel = LastLoginInfoModel()
    private var loginDisposable: Disposable? = null

    internal var isDestroyed = false
    internal var isCanceled = false

    private val loginCallback by lazy {
        object : SimpleCallBack<LoginAccountModel>() {
            override fun onSuccess(response: LoginAccountModel?) {
                // The flags keep a response that arrives after cancelLastLogin or onDestroy from
                // logging in. A null response produces no view call.
                if (!isDestroyed && !isCanceled) {
                    if (response != null) {
                        CommonParamsGlobal.setLoginState(true)
                        UniLogin.doLoginSuccess(response)
                        mLastLoginInfoModel.apply {
                            // Null fields are stored as empty strings, so the saved last-login
                            // info never holds null in these four fields.
                            uid = response.accountUserInfo.uid ?: ""
                            name = response.accountUserInfo.name ?: ""
                            account = response.accountUserInfo.phone ?: ""
                            areaCode = response.accountUserInfo.areaCode ?: ""
                        }
                        LastLoginInfoPrefUtil().setLastLoginInfo(mLastLoginInfoModel)
                        mViewRef.get()?.onLoginSuccess(response)
                    }
                }
            }

            override fun onError(e: ApiException) {
                // Unlike onSuccess, errors reach the view even after a cancel or destroy, as long
                // as the view is still referenced.
                mViewRef.get()?.onLoginError(e.code, e.message.toString(), e)
            }
        }
    }

    fun cancelLastLogin() {
        isCanceled = true
        loginDisposable?.let {
            Muskmelon.cancelSubscription(it)
        }
    }

    fun loginByPhone(areaCode: String, phone: String, code: String) {
        mViewRef.get()?.onLoginStart()
        mLastLoginInfoModel.clear()
        mLastLoginInfoModel.account = phone
        mLastLoginInfoModel.areaCode = areaCode
        // Cleared for each attempt so that a login started after cancelLastLogin is not dropped by
        // the callback.
        isCanceled = false
        loginDisposable = LoginRequest(areaCode, phone, code).login(loginCallback)
    }

    fun onDestroy() {
        isDestroyed = true
        loginDisposable?.let {
            Muskmelon.cancelSubscription(it)
        }
    }
}
