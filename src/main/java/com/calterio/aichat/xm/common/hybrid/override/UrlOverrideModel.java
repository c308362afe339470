package com.calterio.aichat.xm.common.hybrid.override;

public class UrlOverrideModel {

    // true 表示此url在app内处理，WebView需要停止加载该url
    public boolean shouldOverride = false;

    // true 需要检测页面时候可结束
    public boolean shouldCheckToFinish = false;

    // true 强制关闭当前页
    public boolean shouldForceClose = false;
}
