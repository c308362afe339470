/*
 * Receives the outcome of a login flow: success or cancel.
 */
package com.calterio.aichat.xm.common.base.login.interfaces;

public interface ILoginActionObserver {

    int LOGIN_CANCEL = -101; //登陆取消

    int LOGIN_NO_SERVICE = -102;

    void onSuccess();

    void onCancel();
}
