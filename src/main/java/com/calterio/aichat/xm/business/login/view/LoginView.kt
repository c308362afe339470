/*
 * Login screen callbacks. LoginPresenter calls only onLoginStart, onLoginSuccess and onLoginError.
 * The other three report banned accounts, unsafe devices, and third-party accounts without a bound
 * phone.
 */
package com.calterio.aichat.xm.business.login.view

import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel

interface LoginView {
    /**
     * 开始登录
     */
    fun onLoginStart()

    /**
     * 登录成功
     */
    fun onLoginSuccess(accountModel: LoginAccountModel)

    /**
     * 登录失败
     */
    fun onLoginError(key: Int, message: String, error: Throwable?)

    /**
     * 封号
     */
    fun onLoginForbidden(key: Int)

    /**
     * 设备不安全
     */
    fun onLoginErrorForUnsafe(key: Int)

    /**
     * 三方未绑定手机号
     */
    fun onLoginErrorForUnbind(key: Int, accountModel: LoginAccountModel?)
}
