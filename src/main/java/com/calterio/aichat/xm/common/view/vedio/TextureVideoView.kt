package com.calterio.aichat.xm.common.view.vedio

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The inquiry page's background clip: a VideoView (setVideoURI, start, pause, seekTo, suspend,
 * isPlaying, currentPosition, setOnCompletionListener), as its layout and page use it.
 */
class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr)
