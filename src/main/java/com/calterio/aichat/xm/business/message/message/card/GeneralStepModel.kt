/*
 * Holds one chat-card step: an optional icon, its text, a type matched against the current loading
 * type, and a switch that allows loading.
 */
package com.calterio.aichat.xm.business.message.message.card

import androidx.annotation.DrawableRes
import com.calterio.aichat.xm.R

data class GeneralStepModel(
    @DrawableRes val drawableRes: Int?,
    val content: String,
    val type: String,
    val showStepLoading: Boolean = true
) {

    companion object {
        /**
         * Loading is switched off here, so the binder always shows this step's icon.
         */
        fun generateFeedbackModel() = GeneralStepModel(
            R.drawable.ic_ques_feedback,
            "获取您的反馈",
            "",
            showStepLoading = false
        )
    }
}
