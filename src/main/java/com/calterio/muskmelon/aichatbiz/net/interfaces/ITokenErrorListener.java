package com.calterio.muskmelon.aichatbiz.net.interfaces;

/**
 * 登录态失效接口
 *
 */
public interface ITokenErrorListener {

    /**
     * 数据已过期
     *
     * @param statusCode
     * @param errorMsg
     */
    void onAuthorizationExp(int statusCode, String errorMsg);
}
