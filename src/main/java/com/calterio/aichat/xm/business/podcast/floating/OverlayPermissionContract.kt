/*
 * Activity result contract that opens the system overlay-permission screen for this app's package
 * and reports the result. The resultCode is ignored; the result is read again from the current
 * Settings.canDrawOverlays state.
 */
package com.calterio.aichat.xm.business.podcast.floating

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import appcontext.AppContextHolder

class OverlayPermissionContract : ActivityResultContract<Any, Boolean>() {
    /**
     * Both context and input are unused, and the URI is built from the application context's
     * package name.
     */
    override fun createIntent(context: Context, input: Any): Intent {
        // 悬浮窗权限Action
        val uri = Uri.parse("package:" + AppContextHolder.get().packageName)
        val intent =
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return AiFloatingPlayerManager.hasFloatingPermission()
    }

}
