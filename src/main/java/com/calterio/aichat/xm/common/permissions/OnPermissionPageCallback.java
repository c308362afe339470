package com.calterio.aichat.xm.common.permissions;

/**
 * 权限申请页面回调接口
 * <p>
 */
public interface OnPermissionPageCallback {

    /**
     * 授权结果回调
     */
    void onGranted();

    /**
     * 拒绝结果回调
     */
    default void onDenied() {}
}
