/*
 * Wraps a permission library behind extension functions on Context, Activity and Fragment so
 * callers can check and request runtime permissions with plain callbacks. Both corePermissions
 * functions follow the same sequence. A grant check that passes goes straight to onHas. Otherwise
 * onRequest runs, then the library request starts. Its interceptor first shows the explanation
 * dialog built by onLaunchPermission and forwards to the default system prompt only if the user
 * confirms. Results come back through onGranted, which runs only when every permission was
 * granted, or onDenied, whose flag says whether the user chose never to be asked again. The dialog
 * text is either the caller's tipText or a resource string chosen by getPermissionDesc.
 */
package com.calterio.aichat.xm.common.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.permissions.IPermissionInterceptor
import com.calterio.aichat.xm.common.permissions.OnPermissionCallback
import com.calterio.aichat.xm.common.permissions.XXPermissions
import com.calterio.aichat.xm.common.view.dialog.CustomDialog

/**
 * Picks one explanation by fixed precedence: media, then camera, then microphone, then location.
 * For example, [CAMERA, RECORD_AUDIO] yields only the camera text. A list with none of these
 * permissions, including an empty list, yields an empty string.
 */
private fun getPermissionDesc(activity: Activity, permissions: List<String>): String {
    val context = activity
    return when {
        permissions.contains("android.permission.READ_MEDIA_IMAGES") || permissions.contains(
            "android.permission.READ_MEDIA_VIDEO"
        ) -> context.getString(R.string.permission_media_desc)

        permissions.contains("android.permission.CAMERA") -> context.getString(R.string.permission_camera_desc)
        permissions.contains("android.permission.RECORD_AUDIO") -> context.getString(R.string.permission_microphone_desc)
        permissions.contains("android.permission.ACCESS_FINE_LOCATION") || permissions.contains(
            "android.permission.ACCESS_COARSE_LOCATION"
        ) -> context.getString(R.string.permission_location_desc)

        else -> ""
    }
}

fun Context.hasPermission(permission: String): Boolean {
    return XXPermissions.isGranted(this, permission)
}

/**
 * corePermissions uses this array check to decide whether any request is needed at all.
 */
fun Context.hasPermissions(permissions: Array<String>): Boolean {
    return XXPermissions.isGranted(this, permissions)
}

internal fun onLaunchPermission(
    activity: Activity,
    allPermissions: List<String>,
    tipText: String?,
    onCall: ((isCancel: Boolean) -> Unit)? = {},
) {
    // TextUtils.isEmpty treats both null and "" as empty, so a blank tipText also falls back to
    // the built-in description.
    val desc = if (TextUtils.isEmpty(tipText))
        getPermissionDesc(activity, allPermissions) else tipText
    
    // The dialog is built non-cancelable, which leaves closing to the two buttons. Each button
    // dismisses the dialog and then calls onCall, with false for confirm and true for cancel.
    val dialog = CustomDialog
        .Builder(activity)
        .setTitle("权限使用说明")
        .setMessage(desc)
        .setCancelable(false)
        .setPositiveButton("确定") { dialog, _ ->
            dialog.dismiss()
            onCall?.invoke(false)
        }
        .setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
            onCall?.invoke(true)
        }
        .create()
    dialog.show()
    WindowLifecycleManager.bindDialogLifecycle(activity, dialog)
}

/**
 * This is the only overload that accepts tipText.
 */
@JvmOverloads
fun corePermissions(
    context: Context,
    permissions: Array<String>,
    onHas: (() -> Unit)?,
    onRequest: (() -> Unit)?,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)?,
    onGranted: (() -> Unit)?,
    onCheckAbort: (() -> Unit)? = null,
    isNeedSetting: Boolean? = false,
    tipText: String? = null,
) {
    // When all permissions are already granted, only onHas runs. No dialog is shown, onRequest is
    // not called and no request is made.
    if (context.hasPermissions(permissions)) {
        onHas?.invoke()
    } else {
        // onRequest runs before the explanation dialog appears, so callers hear that a request is
        // starting even if the user then cancels the dialog.
        onRequest?.invoke()
        // onCheckAbort is not invoked directly here. It is wrapped and handed to request as its
        // second argument.
        XXPermissions.with(context)
            .permission(permissions)
            .interceptor(
                // 发起系统权限请求前先弹出权限说明，确认后才继续请求
                object : IPermissionInterceptor {
                    override fun launchPermissionRequest(
                        activity: Activity,
                        allPermissions: MutableList<String>,
                        callback: OnPermissionCallback?
                    ) {
                        // When the user cancels the dialog, super.launchPermissionRequest is never
                        // called, so no system prompt is shown for this request.
                        onLaunchPermission(activity, allPermissions, tipText) { isCancel ->
                            if (!isCancel) super.launchPermissionRequest(activity, allPermissions, callback)
                        }
                    }
                }
            )
            .unchecked()
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // With a partial grant, allGranted is false, and the caller's onGranted is not
                    // invoked from this branch.
                    if (!allGranted) return
                    onGranted?.invoke()
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // With doNotAskAgain set, onDenied(true) is reported first. Then, only when
                    // isNeedSetting is exactly true (null counts as false), the library's
                    // permission settings screen is opened for the denied permissions.
                    if (doNotAskAgain) {
                        onDenied?.invoke(true)
                        if (isNeedSetting == true) XXPermissions.startPermissionActivity(
                            context,
                            permissions
                        )
                    } else {
                        onDenied?.invoke(false)
                    }
                }

            }, { onCheckAbort?.invoke() })
    }
}

/**
 * This differs from the public overload in that tipText is always null, so the built-in
 * description is used.
 */
@JvmOverloads
private fun corePermissions(
    permissions: Array<String>,
    onHas: (() -> Unit)?,
    onRequest: (() -> Unit)?,
    context: Context,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)?,
    onGranted: (() -> Unit)?,
    onCheckAbort: (() -> Unit)?,
    isNeedSetting: Boolean?
) {
    if (context.hasPermissions(permissions)) {
        onHas?.invoke()
    } else {
        onRequest?.invoke()
        XXPermissions.with(context)
            .permission(permissions)
            .interceptor(
                // 发起系统权限请求前先弹出权限说明，确认后才继续请求
                object : IPermissionInterceptor {
                    override fun launchPermissionRequest(
                        activity: Activity,
                        allPermissions: MutableList<String>,
                        callback: OnPermissionCallback?
                    ) {
                        onLaunchPermission(activity, allPermissions, null) { isCancel ->
                            if (!isCancel) super.launchPermissionRequest(activity, allPermissions, callback)
                        }
                    }
                }
            )
            .unchecked()
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // A partial grant returns here; the library's onDenied then reports the denied
                    // ones, so callers get exactly one of onGranted or onDenied.
                    if (!allGranted) {
                        return
                    }
                    onGranted?.invoke()
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    if (doNotAskAgain) {
                        onDenied?.invoke(true)
                        if (isNeedSetting == true) XXPermissions.startPermissionActivity(
                            context,
                            permissions
                        )
                    } else {
                        onDenied?.invoke(false)
                    }
                }
            }, { onCheckAbort?.invoke() })
    }
}

/**
 * 使用权限
 *
 * 单个权限
 */
@JvmOverloads
fun Activity.permission(
    permission: String,
    onHas: (() -> Unit)?,
    onGranted: (() -> Unit)?,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)? = null,
    onRequest: (() -> Unit)? = null,
    onCheckAbort: (() -> Unit)? = null,
    isNeedSetting: Boolean? = false
) {
    // An array first and the context fourth is the parameter order of the private corePermissions,
    // so this call binds to that overload. A custom tipText cannot be passed through this wrapper.
    corePermissions(arrayOf(permission), onHas, onRequest, this, onDenied, onGranted, onCheckAbort, isNeedSetting)
}

/**
 * 使用权限
 *
 * 多个权限
 */
@JvmOverloads
fun Activity.permissions(
    permissions: Array<String>,
    onHas: (() -> Unit)?,
    onGranted: (() -> Unit)?,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)? = null,
    onRequest: (() -> Unit)? = null,
    onCheckAbort: (() -> Unit)? = null,
    isNeedSetting: Boolean? = false
) {
    corePermissions(permissions, onHas, onRequest, this, onDenied, onGranted, onCheckAbort, isNeedSetting)
}

/**
 * 使用权限
 *
 * builder模式，可以使用lambda表达式传参
 */
@JvmOverloads
fun Activity.permission(
    init: PermissionBuilder.() -> Unit
) {
    // init runs on the builder before request(), so everything set in the lambda is in place when
    // the request starts.
    val builder = PermissionBuilder(this)
    builder.init()
    builder.request()
}

/**
 * 使用权限
 *
 * builder模式，可以使用lambda表达式传参
 */
@JvmOverloads
fun Fragment.permission(
    init: PermissionBuilder.() -> Unit
) {
    // When the fragment has no context, the block is skipped, and neither init nor request runs.
    context?.let {
        val builder = PermissionBuilder(it)
        builder.init()
        builder.request()
    }
}

/**
 * 使用权限
 *
 * 多个权限
 */
@JvmOverloads
fun Fragment.permissions(
    permissions: Array<String>,
    onHas: (() -> Unit)?,
    onGranted: (() -> Unit)?,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)? = null,
    onRequest: (() -> Unit)? = null,
    onCheckAbort: (() -> Unit)? = null,
    isNeedSetting: Boolean? = false
) {
    // context!! throws a NullPointerException when the fragment has no context, unlike the builder
    // form above, which skips instead.
    corePermissions(permissions, onHas, onRequest, context!!, onDenied, onGranted, onCheckAbort, isNeedSetting)
}

/**
 * 使用权限
 *
 * builder模式，可以使用lambda表达式传参
 */
@JvmOverloads
fun Context.permission(
    init: PermissionBuilder.() -> Unit
) {
    val builder = PermissionBuilder(this)
    builder.init()
    builder.request()
}

/**
 * 使用权限
 *
 * 单个权限
 */
@JvmOverloads
fun Context.permission(
    permission: String,
    onHas: (() -> Unit)?,
    onGranted: (() -> Unit)?,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)? = null,
    onRequest: (() -> Unit)? = null,
    onCheckAbort: (() -> Unit)? = null,
    isNeedSetting: Boolean? = false
) {
    corePermissions(arrayOf(permission), onHas, onRequest, this, onDenied, onGranted, onCheckAbort, isNeedSetting)
}

/**
 * 使用权限
 *
 * 多个权限
 */
@JvmOverloads
fun Context.permissions(
    permissions: Array<String>,
    onHas: (() -> Unit)?,
    onGranted: (() -> Unit)?,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)? = null,
    onRequest: (() -> Unit)? = null,
    onCheckAbort: (() -> Unit)? = null,
    isNeedSetting: Boolean? = false
) {
    corePermissions(permissions, onHas, onRequest, this, onDenied, onGranted, onCheckAbort, isNeedSetting)
}

@JvmOverloads
fun Fragment.permission(
    permission: String,
    onHas: (() -> Unit)?,
    onGranted: (() -> Unit)?,
    onDenied: ((isNeverAskAgain: Boolean) -> Unit)? = null,
    onRequest: (() -> Unit)? = null,
    onCheckAbort: (() -> Unit)? = null,
    isNeedSetting: Boolean? = false,
) {
    // As in Fragment.permissions, a fragment without a context throws here through context!!.
    corePermissions(arrayOf(permission), onHas, onRequest, context!!, onDenied, onGranted, onCheckAbort, isNeedSetting)
}
