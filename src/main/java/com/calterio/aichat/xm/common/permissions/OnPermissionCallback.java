package com.calterio.aichat.xm.common.permissions;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 权限申请结果回调接口
 * <p>
 */
public interface OnPermissionCallback {

    /**
     * 授权结果回调
     *
     * @param permissions 授予的权限
     * @param all         是否全部授予了
     */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /**
     * 拒绝结果回调
     *
     * @param permissions 拒绝的权限
     * @param never       是否又勾选了不再询问
     */
    default void onDenied(@NonNull List<String> permissions, boolean never) {}
}
