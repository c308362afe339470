/*
 * Wraps a letter index strip with a floating letter bubble that follows the finger. Each touch
 * change from the strip fades the bubble in with a low-bouncy spring, clamps it vertically inside
 * the strip, shows the uppercased letter and forwards the letter and position to
 * onTouchLetterChangedLister. Lifting the finger springs the bubble's alpha to 0 and then hides
 * it. textIndicatorAlpha carries the last alpha across both animations, so an interrupted fade
 * restarts from where it stopped.
 */
package com.calterio.aichat.xm.business.login.city

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.calterio.aichat.xm.R

import java.util.ArrayList

class LetterListNav @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private lateinit var letterList: LetterListView
    private lateinit var textIndicator: TextView

    /**
     * 记录当前字母指示器的透明度
     */
    private var textIndicatorAlpha = 0f

    /**
     * 字母指示器显示、消失动画
     */
    private var textIndicatorShowAnim: SpringAnimation? = null
    private var textIndicatorDismissAnim: SpringAnimation? = null

    var onTouchLetterChangedLister: ((letter: String, position: Int) -> Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        val inflate = LayoutInflater.from(context)
        val rootView = inflate.inflate(R.layout.view_letter_list, null)
        letterList = rootView.findViewById(R.id.letterList)
        textIndicator = rootView.findViewById(R.id.textIndicator)
        // The root was inflated with no parent, so its own layout params are dropped and it is
        // added here at full width and wrap-content height.
        addView(rootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        letterList.setOnTouchingLetterChangedListener { letter, position, y ->
            var y = y
            // Cancels a fade-out still in progress and notes that it was running, so the bubble
            // fades back in even though it is still VISIBLE.
            val textIndicatorDismissAnimRunning = textIndicatorDismissAnim?.let {
                if (it.isRunning) {
                    it.cancel()
                    return@let true
                }
                false
            } ?: false
            // A show spring is built only when the bubble is hidden or was fading out; while it is
            // already shown, touch moves only reposition it.
            if (textIndicator.visibility != VISIBLE || textIndicatorDismissAnimRunning) {
                textIndicatorShowAnim = SpringAnimation(textIndicator, DynamicAnimation.ALPHA)
                    .setStartValue(textIndicatorAlpha)
                textIndicatorShowAnim!!.setSpring(
                    SpringForce(1f).setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                        .setStiffness(SpringForce.STIFFNESS_LOW)
                )
                // Records the alpha reached, even after a cancel, because the next show spring
                // starts from it.
                textIndicatorShowAnim!!.addEndListener { _, _, alpha, _ ->
                    textIndicatorAlpha = alpha;
                }
                textIndicator.visibility = VISIBLE
                textIndicatorShowAnim?.start()
            }
            // Keeps the bubble inside the strip: with strip height 500, bubble height 60 and y
            // 470, the bottom is 530 > 500, so y becomes 440; a negative y becomes 0.
            if (y < 0) {
                y = 0f
            } else {
                val indicatorBottom = textIndicator.height + y
                if (indicatorBottom > letterList.height) {
                    y = letterList.height - textIndicator.height.toFloat()
                }
            }
            textIndicator.translationY = y
            // A null or empty letter keeps the previous text but is still forwarded to the
            // listener.
            if (!letter.isNullOrEmpty()) {
                textIndicator.text = letter.uppercase()
            }
            onTouchLetterChangedLister?.invoke(letter, position)
        }
        letterList.setOnActionUpListener {
            textIndicatorShowAnim?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
            // A repeated action-up during a fade leaves the running fade alone instead of
            // restarting it.
            if (textIndicatorDismissAnim?.isRunning == true) {
                return@setOnActionUpListener
            }
            textIndicatorDismissAnim = SpringAnimation(textIndicator, DynamicAnimation.ALPHA)
                .setStartValue(textIndicator.alpha)
            textIndicatorDismissAnim?.setSpring(
                SpringForce(0f).setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                    .setStiffness(SpringForce.STIFFNESS_LOW)
            )
            // A fade cancelled by a new touch saves the alpha it reached; a finished fade hides
            // the bubble, sets its alpha back to 1 and stores 0 as the start for the next show.
            textIndicatorDismissAnim?.addEndListener { _, canceled, alpha, _ ->
                if (canceled) {
                    textIndicatorAlpha = alpha
                } else {
                    textIndicator.visibility = INVISIBLE
                    textIndicator.alpha = 1f
                    textIndicatorAlpha = 0f
                }
            }
            textIndicatorDismissAnim?.start()
        }
    }

    fun updateLetterColor(@ColorInt color: Int) {
        letterList.setLetterColor(color)
    }

    fun updateLetterList(letters: ArrayList<String>) {
        letterList.updateLetterList(letters)
    }

    fun updateLetterTypeFace(typeFace: Typeface) {
        letterList.setLetterTypeFace(typeFace)
    }

    /**
     * Changes the width in the strip's existing layout params and assigns them back so the new
     * width is applied.
     */
    fun updateLetterWidth(width: Int) {
        val layoutParams = letterList.layoutParams
        layoutParams.width = width
        letterList.layoutParams = layoutParams
    }

    fun updateSelectedLetterBackgroundColor(@ColorInt color: Int) {
        letterList.setPaintBackgroundColor(color)
    }
}
