/*
 * Supplies a shared router completion listener. On failure it picks a message for the error code
 * and, in debug mode only, shows it as a long toast together with the request URI. On success it
 * does nothing. INSTANCE can be passed wherever an OnRouterCompleteListener is expected.
 */
package com.calterio.aichat.xm.common.router.common;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calterio.aichat.xm.common.router.listener.OnRouterCompleteListener;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import router.RouterRequest;

/**
 * 默认的异常全局处理，跳转异常时在调试模式下进行toast弹出
 */
public class DefaultGlobalCompleteListener extends OnRouterCompleteListener {

    /**
     * Holds no state, so one shared instance serves every request.
     */
    public final static DefaultGlobalCompleteListener INSTANCE = new DefaultGlobalCompleteListener();

    @Override
    public void onError(@NonNull RouterRequest binder, int errorCode) {
        //获取错误信息
        String errorMsg = binder.getStringField("com.calterio.router.core.error.msg", null);

        //若错误信息为空，则自行赋值错误信息
        if (TextUtils.isEmpty(errorMsg)) {
            // A message the request already carries under the error key wins. This table is used
            // only when that message is null or empty: for example, -10404 yields the unsupported
            // link or type text, and any unlisted code falls to the generic jump-failed text.
            switch (errorCode) {
                case -10403:
                    errorMsg = "没有权限";
                    break;
                case -10404:
                    errorMsg = "不支持的跳转链接或type";
                    break;
                case -10405:
                    errorMsg = "跳转参数解析错误";
                    break;
                case -10406:
                    errorMsg = "网络相关错误";
                    break;
                case -10400:
                    errorMsg = "请求错误，通常是Context或URI为空";
                    break;
                case -10500:
                    errorMsg = "发生其他错误";
                    break;
                case -10600:
                    errorMsg = "其他情况中断跳转";
                    break;
                default:
                    errorMsg = "跳转失败";
            }
        }

        //若为调试模式，弹出toast 便于测试
        if (CommonParamsGlobal.isDebug()) {
            // For example "没有权限(-10403)", followed on a new line by the request URI. This shows
            // only when CommonParamsGlobal.isDebug() is true, so release builds fail silently.
            String detailMsg = errorMsg + "(" + errorCode + ")";
            detailMsg += "\n" + String.valueOf(binder.getUri());
            // Toast needs a Context and the request may carry none, so the toast is skipped in
            // that case.
            if (binder.getContext() != null) {
                Toast.makeText(binder.getContext(), detailMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Left empty, so a successful jump gives no feedback here.
     */
    @Override
    public void onSuccess(@NonNull RouterRequest binder) {

    }
}
