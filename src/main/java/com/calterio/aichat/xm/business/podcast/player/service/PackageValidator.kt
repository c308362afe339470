package com.calterio.aichat.xm.business.podcast.player.service

import android.content.Context
import android.os.Process

/**
 * Decides which apps may browse the podcast service: this app itself and the system (media
 * buttons, notification controls); any other caller is refused.
 */
class PackageValidator(private val context: Context) {

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean =
        callingUid == context.applicationInfo.uid || callingUid == Process.SYSTEM_UID
}
