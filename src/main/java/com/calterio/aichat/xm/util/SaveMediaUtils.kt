package com.calterio.aichat.xm.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object SaveMediaUtils {

    /**
     * A file path for a picked media uri: the path of a file uri, or for a content uri a copy of
     * its content under cacheDir/picked_media (named as the provider names it). Null for a null
     * uri, another scheme, or content that cannot be read.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        uri ?: return null
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> copyToCache(context, uri)
            else -> null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        return try {
            val dir = File(context.cacheDir, "picked_media").apply { mkdirs() }
            val name = displayName(context, uri) ?: "media_${System.currentTimeMillis()}"
            val file = File(dir, name.replace('/', '_'))
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0)?.takeIf { name -> name.isNotEmpty() } else null
            } ?: uri.lastPathSegment
        } catch (e: Exception) {
            uri.lastPathSegment
        }
    }
}
