/*
 * A Fragment with no view that asks the system for permissions on behalf of an activity. launch()
 * adds it with the list and the callback. On its first onResume it sends the request, and
 * onRequestPermissionsResult splits the answers into granted and denied, removes the fragment and
 * reports to the callback. The state lives in plain fields, so a recreated fragment has nothing to
 * ask and removes itself.
 */
package com.calterio.aichat.xm.common.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 无界面的 Fragment，代替 Activity 发起系统权限请求并接收结果，收到结果后自行移除
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    /**
     * The code is checked when the result arrives, so answers to other requests are ignored.
     */
    private static final int REQUEST_CODE = 1024;

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    private String[] mRequested;

    static void launch(@NonNull Activity activity, @NonNull List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        // A copy is taken, so later changes to the caller's list do not affect the request.
        fragment.mPermissions = new ArrayList<>(permissions);
        fragment.mCallback = callback;
        // The fragment is added without a tag or view. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked once; a fragment recreated without its arguments just goes away.
        if (mPermissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            detach();
            return;
        }
        String[] permissions = mPermissions.toArray(new String[0]);
        // Clearing the list stops a later onResume, such as the one after the system dialog
        // closes, from asking again.
        mPermissions = null;
        // Kept so that an empty result can still be reported as a denial of what was asked.
        mRequested = permissions;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        OnPermissionCallback callback = mCallback;
        // The callback is cleared before reporting, so a repeated result cannot reach it twice.
        mCallback = null;
        detach();
        if (callback == null || activity == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty result (the request was interrupted) counts as denied.
        if (permissions.length == 0 && mRequested != null) {
            Collections.addAll(denied, mRequested);
        }
        if (!granted.isEmpty()) {
            // The second argument is true only when nothing was denied.
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            // A denied permission for which no rationale is due was refused with "don't ask again".
            boolean never = false;
            for (String permission : denied) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                    break;
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private void detach() {
        // The isAdded check makes repeated calls harmless once the fragment is gone.
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
