package com.calterio.aichat.xm.common.glide.transformation

import android.content.Context

/**
 * 模糊：glide-transformations 的 BlurTransformation（radius 为模糊半径），保留调用方传 context 的写法。
 */
class BlurTransformation(context: Context, radius: Int) :
    jp.wasabeef.glide.transformations.BlurTransformation(radius)
