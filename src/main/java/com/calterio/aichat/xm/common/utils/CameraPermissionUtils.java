/*
 * Requests the camera permission and then launches the system camera so it writes a photo to a
 * given path. requestCameraPermission hands the check to MPermissionKt.permission; both of its
 * first two callbacks run captureImage, and the denial callback shows a dialog that leads to the
 * settings screen. captureImage creates the parent directory, builds a FileProvider URI from the
 * application id, and starts the capture with the caller's request code, so the result arrives in
 * that activity's onActivityResult.
 */
package com.calterio.aichat.xm.common.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity;
import com.calterio.aichat.xm.common.router.service.AIXMModuleGlobalManager;

import java.io.File;

public class CameraPermissionUtils {
    private static void captureImage(final AIChatXMBaseActivity activity, String captureImagePath, int requestCode) {
        Uri uri;
        File imageFile = new File(captureImagePath);

        File imageFileParent = imageFile.getParentFile();
        // The parent directories are created first so the camera app has somewhere to write the
        // file.
        if (!imageFileParent.exists()) {
            imageFileParent.mkdirs();
        }

        // Without the application service no FileProvider authority can be built, so nothing is
        // launched.
        if (AIXMModuleGlobalManager.getAIXMAppService() != null) {
            uri = FileProvider.getUriForFile(activity,
                    AIXMModuleGlobalManager.getAIXMAppService().getApplicationId() + ".fileprovider",
                    imageFile);

            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The read and write grants let the camera app, which is a separate app, write through
            // the content URI.
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(imageCaptureIntent, requestCode);
        }
    }

    public static void requestCameraPermission(final AIChatXMBaseActivity activity, String captureImagePath, int requestCode) {
        MPermissionKt.permission(activity, Manifest.permission.CAMERA
                , () -> {
                    captureImage(activity, captureImagePath, requestCode);
                    return null;
                }
                , () -> {
                    captureImage(activity, captureImagePath, requestCode);
                    return null;
                }
                , (deny) -> {
                    MfwAlertDialogUtils.showCameraPermissionDenyDialog(activity, null);
                    return null;
                });
    }
}
