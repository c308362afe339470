/*
 * Tiles the given text as a staggered watermark, rotated -30 degrees about the canvas origin, in a
 * fixed translucent color; rows sit a tenth of the bounds' bottom apart.
 */
package com.calterio.aichat.xm.common.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable

import com.calterio.aichat.xm.common.utils.dp

/**
 * 水印背景 Drawable
 * @param waterContent 水印文字内容
 */
class WaterBackgroundDrawable(private val waterContent: String): Drawable() {

    private val waterPaint: Paint = Paint()

    override fun draw(canvas: Canvas) {
        val width = bounds.right
        val height = bounds.bottom
        waterPaint.color = Color.parseColor("#aaD8DEE9")
        waterPaint.isAntiAlias = true
        waterPaint.textSize = 13.dp.toFloat()
        canvas.save()
        //旋转度数
        canvas.rotate(-30F)
        //文字宽度
        val number = waterPaint.measureText(waterContent)
        //文字行高
        val step = (height / 10)
        // Integer division means a bottom under 10 px gives step 0, so the loop guard draws
        // nothing.
        var y = step
        var paintColor = 0

        //奇数行错开半个间隔
        while (step > 0 && y <= height) {
            // Rows start at -width so rotated text still reaches the left edge; odd rows shift one
            // text width, and each word is followed by an equal gap.
            var x = -width + (paintColor++) % 2 * number
            while (x < width) {
                canvas.drawText(waterContent, x.toFloat(), y.toFloat(), waterPaint)
                x += 2 * number
            }
            y += step
        }
        canvas.restore()
    }

    /**
     * Alpha and color filter are ignored, so the paint color always stays fixed.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = 0
}
