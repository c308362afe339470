/*
 * Callbacks for a captcha-state request: start, ApiException failure, or whether captcha is
 * enabled.
 */
package com.calterio.aichat.xm.common.base.login.interfaces;

import com.calterio.muskmelon.exception.ApiException;

public interface OnCaptchaGetCallback {
    void onCaptchaGetStart();

    void onCaptchaGetError(ApiException e);

    void onCaptchaGetSuccess(Boolean isCaptchaEnable);
}
