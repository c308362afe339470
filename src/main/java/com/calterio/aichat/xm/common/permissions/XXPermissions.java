/*
 * A fluent entry point for runtime permission requests. with() wraps a context, permission()
 * collects names, interceptor() can replace how the request is launched, and request() checks and
 * asks. A list that is already fully granted is answered at once. Otherwise the request goes
 * through the interceptor, which by default hands it to PermissionFragment. Static helpers check
 * grants and open the app's system settings page.
 */
package com.calterio.aichat.xm.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 危险权限申请入口
 */
public final class XXPermissions {

    private final Context mContext;
    /**
     * Keeps insertion order and holds no nulls or duplicates.
     */
    private final List<String> mPermissions = new ArrayList<>();
    private IPermissionInterceptor mInterceptor;

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(@NonNull Context context) {
        return new XXPermissions(context);
    }

    /**
     * E.g. {"A", null, "A"} adds "A" once and skips the null; a null array adds nothing.
     */
    public XXPermissions permission(@Nullable String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    /**
     * Passing null brings back the default launch path.
     */
    public XXPermissions interceptor(@Nullable IPermissionInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    /**
     * No declaration check is made on requests, so there is nothing to switch off.
     */
    public XXPermissions unchecked() {
        return this;
    }

    /**
     * Already granted: callback.onGranted(all, true) at once. Without a live activity behind the
     * context nothing can be asked, and onAbort runs instead.
     */
    public void request(@Nullable OnPermissionCallback callback, @Nullable Runnable onAbort) {
        Activity activity = findActivity(mContext);
        // An empty permission list takes the same abort path, so onAbort also runs when nothing
        // was added.
        if (mPermissions.isEmpty() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (onAbort != null) {
                onAbort.run();
            }
            return;
        }
        // A copy is taken, so the callback gets a list that later permission() calls cannot
        // change.
        List<String> permissions = new ArrayList<>(mPermissions);
        // Every permission must already be granted; if one is missing, the whole list is asked
        // again, including the ones already granted.
        if (isGranted(activity, permissions)) {
            if (callback != null) {
                callback.onGranted(permissions, true);
            }
            return;
        }
        // An empty anonymous implementation falls back to the interface's default
        // launchPermissionRequest.
        IPermissionInterceptor interceptor = mInterceptor != null ? mInterceptor : new IPermissionInterceptor() {};
        interceptor.launchPermissionRequest(activity, permissions, callback);
    }

    public static boolean isGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(@NonNull Context context, @NonNull String[] permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    /**
     * An empty list counts as granted.
     */
    public static boolean isGranted(@NonNull Context context, @NonNull List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's page in the system settings, where the permissions can be granted by hand.
     */
    public static void startPermissionActivity(@NonNull Context context, @Nullable List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
