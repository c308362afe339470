/*
 * Lets a ComponentActivity pick images or videos and hands the chosen Uris to callback, or calls
 * onCancel when nothing comes back. Building the helper registers three result launchers at once,
 * so it must be built while the activity can still register them. launch then opens the system
 * photo picker, single or multiple depending on maxSize, or an ACTION_OPEN_DOCUMENT chooser where
 * the photo picker can't be used. The multi-select and fallback paths read maxSize when the result
 * arrives and cut longer lists down to it.
 */
package com.calterio.aichat.xm.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.calterio.base.toast.MfwToast
import kotlin.jvm.JvmOverloads

/**
 * 图片/视频选择助手类
 * 优先使用Android官方的PhotoPicker，Android 11以下版本或PhotoPicker不可用时使用兼容方案
 */
class MediaPickerHelper(
    val activity: ComponentActivity,
    var maxSize: Int = 1,
    var callback: (List<Uri>) -> Unit
) {
    /**
     * Called by each launcher when no media comes back; setting it to null makes cancels silent.
     */
    var onCancel: (() -> Unit)? = {}

    // 单选媒体选择器
    var pickSingleMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? =
        initSingleMediaLauncher()
    var pickMultipleMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? =
        initMultipleMediaLauncher()
    var fallbackIntentLauncher: ActivityResultLauncher<Intent>? =
        initFallbackMediaLauncher()

    /**
     * 兼容Android 11以下版本的启动器
     */
    private fun initFallbackMediaLauncher(): ActivityResultLauncher<Intent>? {
        // If registration throws, the error is only printed and null is returned, so launch does
        // nothing on this path.
        try {
            return activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK with no data still reaches callback, as an empty list, and
                    // onCancel is not called.
                    val uris = mutableListOf<Uri>()
                    (result.data)?.let { data ->
                        // 处理单选或多选结果
                        when {
                            // 多选结果
                            data.clipData != null -> {
                                // clipData is checked first, so it wins over data when both are
                                // set; each clip item's Uri is kept in the order given.
                                for (i in 0 until data.clipData!!.itemCount) {
                                    val uri = data.clipData!!.getItemAt(i).uri
                                    uris.add(uri)
                                }
                            }
                            // 单选结果
                            data.data != null -> {
                                uris.add(data.data!!)
                            }
                        }
                    }

                    // 不超过最大允许选择的数量
                    if (uris.size > maxSize) {
                        // Keeps the first maxSize entries. For example, five picked with maxSize 3
                        // gives the first three plus a toast; the list is a view of uris.
                        val list = uris.subList(0, maxSize)
                        MfwToast.showMessage("最多只能选择${maxSize}个文件")
                        // 返回选中的文件列表
                        callback(list)
                    } else {
                        // 返回选中的文件列表
                        callback(uris)
                    }
                } else {
                    // 用户取消或发生错误
                    onCancel?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 多选媒体选择器
     */
    private fun initMultipleMediaLauncher(): ActivityResultLauncher<PickVisualMediaRequest>? {
        // The picker cap is fixed here, at construction. A maxSize of 1 or less gives a cap of 9.
        // For example, built with 1 and later set to 4, the picker allows 9 and the result is cut
        // to 4.
        var maxItems = maxSize
        if (maxItems <= 1) {
            maxItems = 9
        }
        try {
            return activity.registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia(
                    maxItems = maxItems
                )
            ) { uris ->
                // 返回选中的文件列表
                if (uris.isNotEmpty()) {
                    // Uses the same trimming as the fallback path, with maxSize as it is when the
                    // result arrives.
                    if (uris.size > maxSize) {
                        MfwToast.showMessage("最多只能选择${maxSize}个文件")
                        callback(uris.subList(0, maxSize))
                    } else {
                        callback(uris)
                    }
                }
                // An empty list means nothing was picked, so only onCancel runs.
                if (uris.isEmpty()) {
                    // 用户取消或发生错误
                    onCancel?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 单选媒体选择器
     */
    private fun initSingleMediaLauncher(): ActivityResultLauncher<PickVisualMediaRequest>? {
        try {
            return activity.registerForActivityResult(
                ActivityResultContracts.PickVisualMedia()
            ) { uri ->
                // 返回选中的文件列表
                if (uri != null) {
                    // A single pick is wrapped as a one-element list, so callback always gets a
                    // list.
                    callback(listOf(uri))
                } else {
                    // 用户取消或发生错误
                    onCancel?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 支持的媒体类型
     */
    enum class MediaType(val mimeType: String) {
        // 仅图片
        IMAGE("image/*"),
        // 仅视频
        VIDEO("video/*"),
        // 图片和视频
        IMAGE_AND_VIDEO("*/*");

        /**
         * 转换为PhotoPicker的VisualMediaType
         */
        fun toPickVisualMediaType(): ActivityResultContracts.PickVisualMedia.VisualMediaType {
            // Maps each entry to the photo picker's matching filter; the fallback path uses
            // mimeType instead.
            return when (this) {
                IMAGE -> ActivityResultContracts.PickVisualMedia.ImageOnly
                VIDEO -> ActivityResultContracts.PickVisualMedia.VideoOnly
                IMAGE_AND_VIDEO -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
            }
        }
    }

    /**
     * 启动媒体选择器
     */
    @JvmOverloads
    fun launch(mediaType: MediaType = MediaType.IMAGE) {
        // Read at call time: a maxSize of 2 or more picks the multi-select picker, or allows
        // multiple documents in the fallback.
        val isMultiple = maxSize > 1

        // The photo picker is used only when the SDK is at least R and the library reports it
        // available; otherwise the document chooser runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()
        ) {
            // 优先使用系统提供的PhotoPicker
            if (isMultiple) {
                // The request sets only the media type; the item cap comes from the contract
                // registered at construction.
                pickMultipleMediaLauncher?.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(mediaType.toPickVisualMediaType())
                        .build()
                )
            } else {
                pickSingleMediaLauncher?.launch(
                    PickVisualMediaRequest(mediaType.toPickVisualMediaType())
                )
            }
        } else {
            // 兼容Android 11以下版本 - 使用ACTION_OPEN_DOCUMENT
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = mediaType.mimeType
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple)

                // 如果需要同时支持图片和视频，尝试设置多个MIME类型
                if (mediaType == MediaType.IMAGE_AND_VIDEO) {
                    val mimeTypes = arrayOf("image/*", "video/*")
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }

            val chooserTitle = "选择媒体文件"
            // The chooser lets the user pick which app serves the document request; its result
            // comes back through fallbackIntentLauncher.
            fallbackIntentLauncher?.launch(Intent.createChooser(intent, chooserTitle))
        }
    }

}
