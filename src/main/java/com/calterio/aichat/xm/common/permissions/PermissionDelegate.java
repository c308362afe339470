package com.calterio.aichat.xm.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * 权限框架差异实现适配接口
 * <p>
 */
public interface PermissionDelegate {

    /**
     * 是否有这个权限
     */
    boolean isGrantedPermission(@NonNull Context context, @NonNull String permission);

    /**
     * 是否被永久拒绝权限（便于申请权限时快速判断是否可以弹出系统授权对话框）
     */
    boolean isPermissionPermanentDenied(@NonNull Activity activity, @NonNull String permission);

    /**
     * 获取权限申请界面的意图
     */
    Intent getPermissionIntent(@NonNull Context context, @NonNull String permission);
}
