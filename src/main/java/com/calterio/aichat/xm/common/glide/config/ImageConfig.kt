/*
 * Mutable settings for one image load: url, target ImageView and resource ids, each id defaulting
 * to 0.
 */
package com.calterio.aichat.xm.common.glide.config

import android.widget.ImageView

/**
 * desc  : BaseConfig，配置url、imageView、placeholder、error
 */
open class ImageConfig {

    var url: String? = null // Request地址
    var imageView: ImageView? = null
    var placeholder = 0
    var errorPic = 0
    var drawableId = 0

}
