/*
 * Permission delegate for API 28 and later that decides the ACCEPT_HANDOVER permission itself and
 * sends every other permission to the PermissionDelegateImplV26 rules through super.
 */
package com.calterio.aichat.xm.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * API 版本号在 28 及以上的适配处理类
 * <p>
 */
@RequiresApi(api = Build.VERSION_CODES.P)
class PermissionDelegateImplV28 extends PermissionDelegateImplV26 {

    public PermissionDelegateImplV28() {}

    @Override
    public boolean isGrantedPermission(@NonNull Context context, @NonNull String permission) {
        // ACCEPT_HANDOVER 权限直接检查授权状态
        if (PermissionUtils.equalsPermission(permission, "android.permission.ACCEPT_HANDOVER")) {
            return PermissionUtils.checkSelfPermission(context, permission);
        }
        return super.isGrantedPermission(context, permission);
    }

    @Override
    public boolean isPermissionPermanentDenied(@NonNull Activity activity, @NonNull String permission) {
        if (PermissionUtils.equalsPermission(permission, "android.permission.ACCEPT_HANDOVER")) {
            // Counted as permanently denied only when the permission is not granted and the system
            // gives no reason to show a rationale, so a granted permission is never reported as
            // permanently denied.
            return !PermissionUtils.checkSelfPermission(activity, permission) &&
                    !PermissionUtils.shouldShowRequestPermissionRationale(activity, permission);
        }
        return super.isPermissionPermanentDenied(activity, permission);
    }
}
