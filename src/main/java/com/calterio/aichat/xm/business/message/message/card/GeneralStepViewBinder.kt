/*
 * Binds step models into rows of a multitype RecyclerView list, each row showing either a static
 * icon or a looping Lottie animation. A row animates only while
 * ChatStateManager.currentLoadingType equals the model's type and the model allows loading; any
 * other row shows its icon, with the animation paused and hidden. The view holder starts the
 * animation when it is created, and each bind then sets the final state, so a row changes only
 * when it is bound again.
 */
package com.calterio.aichat.xm.business.message.message.card

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.ChatStateManager
import me.drakeet.multitype.ItemViewBinder

class GeneralStepViewBinder : ItemViewBinder<GeneralStepModel, GeneralStepViewBinder.GeneralViewHolder>() {

    override fun onBindViewHolder(vh: GeneralViewHolder, t: GeneralStepModel) {
        // A null icon falls back to the understand-question drawable, and empty content falls back
        // to the default text.
        vh.currentIconStep.setImageResource(t.drawableRes ?: R.drawable.ic_ques_understand)
        vh.text.text = t.content.ifEmpty { "理解您的问题中..." }

        // Example: with currentLoadingType "on_link_start", a model of that type plays the
        // link-start asset, while a matching model of any other type plays the step asset.
        if (ChatStateManager.currentLoadingType == t.type && t.showStepLoading) {
            val loadingRes = if (t.type == "on_link_start") {
                "ai_card_link_start_loading.json"
            } else {
                "ai_card_step_loading.json"
            }
            vh.currentLoadingStep.setAnimation(loadingRes)
            vh.currentIconStep.visibility = View.GONE
            vh.currentLoadingStep.playAnimation()
            vh.currentLoadingStep.visibility = View.VISIBLE
        } else {
            vh.currentIconStep.visibility = View.VISIBLE
            // Pausing keeps recycled rows from animating while they are hidden.
            vh.currentLoadingStep.pauseAnimation()
            vh.currentLoadingStep.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): GeneralViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_card_understand_question, parent, false)
        return GeneralViewHolder(view)
    }

    class GeneralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.card_under_ques)
        var currentIconStep: ImageView = itemView.findViewById(R.id.card_under_ques_ic)
        var currentLoadingStep: LottieAnimationView =
            itemView.findViewById(R.id.generating_loading_lottie)

        init {
            currentLoadingStep.visibility = View.VISIBLE
            currentLoadingStep.setAnimation("ai_card_step_loading.json")
            // Loops forever at triple scale; onBindViewHolder later decides whether it stays
            // visible.
            currentLoadingStep.repeatCount = ValueAnimator.INFINITE
            currentLoadingStep.scale = 3f
            currentLoadingStep.playAnimation()
        }
    }
}
