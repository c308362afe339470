/*
 * Shows a dialog that cannot be cancelled, asking the user to turn on camera access, with a
 * settings button and a cancel button.
 */
package com.calterio.aichat.xm.common.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.calterio.aichat.xm.common.view.dialog.CustomDialog;

public class MfwAlertDialogUtils {

    public static final String TAG = "MfwAlertDialogUtils";

    /**
     * oc_cancle becomes the cancel button's listener, and CameraPermissionUtils passes null for
     * it. The settings button always calls ActivityUtils.startSettingActivity with the given
     * context.
     */
    public static void showCameraPermissionDenyDialog(final Context context, DialogInterface.OnClickListener oc_cancle) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage("开启相机访问的权限，能更轻松自如的使用AI旅行助手。")
                .setCancelable(false)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtils.startSettingActivity(context);
                    }
                })
                .setNegativeButton("取消", oc_cancle)
                .create()
                .show();
    }

}
