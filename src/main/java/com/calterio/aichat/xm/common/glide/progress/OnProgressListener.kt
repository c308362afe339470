package com.calterio.aichat.xm.common.glide.progress

//自定义下载图片进度监听器
interface OnProgressListener {
    //下载进度
    //[isComplete] true 下载成功，false 下载失败
    //[percentage] 下载进度0-100
    //[bytesRead] 已经下载字节数
    //[totalBytes] 总字节数
    fun onProgress(
        isComplete: Boolean,
        percentage: Int,
        bytesRead: Long,
        totalBytes: Long
    )
}
