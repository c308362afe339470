/*
 * Collects permission names, tip text and four callbacks through chained setters, each of which
 * returns the same builder. Calling request hands all of them to corePermissions in one call.
 */
package com.calterio.aichat.xm.common.utils

import android.content.Context

class PermissionBuilder(private val context: Context) {

    private var permissions: Array<String> = emptyArray()
    private var onHas: (() -> Unit)? = null
    private var onRequest: (() -> Unit)? = null
    private var onDenied: ((Boolean) -> Unit)? = null
    private var onGranted: (() -> Unit)? = null
    private var tipText: String? = null

    fun setPermission(permission: String): PermissionBuilder {
        // Replaces any array set earlier with a one-element array, so whichever of setPermission
        // and setPermissions runs last wins.
        permissions = arrayOf(permission)
        return this
    }

    fun setPermissions(permissions: Array<String>): PermissionBuilder {
        this.permissions = permissions
        return this
    }

    fun setTipText(tipText: String): PermissionBuilder {
        this.tipText = tipText
        return this
    }

    fun onDenied(onDenied: (Boolean) -> Unit): PermissionBuilder {
        this.onDenied = onDenied
        return this
    }

    fun onGranted(onGranted: () -> Unit): PermissionBuilder {
        this.onGranted = onGranted
        return this
    }

    fun onHas(onHas: () -> Unit): PermissionBuilder {
        this.onHas = onHas
        return this
    }

    fun onRequest(onRequest: () -> Unit): PermissionBuilder {
        this.onRequest = onRequest
        return this
    }

    /**
     * Callbacks that were never set are passed as null, and if no permission was set the call
     * receives an empty array. The builder keeps its state, so request can be repeated.
     */
    fun request() {
        corePermissions(
            context,
            permissions,
            onHas,
            onRequest,
            onDenied,
            onGranted,
            tipText = tipText
        )
    }
}
