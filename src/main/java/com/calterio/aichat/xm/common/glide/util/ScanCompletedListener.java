/*
 * Forwards a media-scanner completion to an optional SaveBitmap2DiskCallback, ignoring the scanned
 * path and Uri; a null callback makes it a no-op.
 */
package com.calterio.aichat.xm.common.glide.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageUtils.SaveBitmap2DiskCallback callback;

    public ScanCompletedListener(ImageUtils.SaveBitmap2DiskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        if (callback != null) {
            callback.onNotify2Gallery();
        }
    }
}
