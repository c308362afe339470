/*
 * A hook between a permission request and the system dialog. The default just passes the list and
 * callback to PermissionFragment, so an implementation overrides it to act first.
 */
package com.calterio.aichat.xm.common.permissions;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 权限申请拦截器：在发起系统权限请求前介入，默认直接发起请求
 */
public interface IPermissionInterceptor {

    /**
     * 发起系统权限请求，结果交给 callback
     */
    default void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                         @Nullable OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, callback);
    }
}
