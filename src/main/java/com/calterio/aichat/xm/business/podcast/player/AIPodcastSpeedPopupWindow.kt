/*
 * Shows a popup with five fixed playback speeds: 0.75, 1.0, 1.25, 1.5 and 2.0. Tapping a row
 * passes that speed to onClick and closes the popup. Each show override first calls the
 * PopupWindow version and then onResume. onResume marks the row whose speed equals
 * AiPodcastPlayerConfig.speed at that moment, so the mark matches the shared speed each time the
 * popup opens.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.component.common.view.RCLinearLayout

class AIPodcastSpeedPopupWindow(
    context: Context,
    private val onClick: (Double) -> Unit
) : PopupWindow() {
    /**
     * The layout is inflated without a parent, so its root layout params are not applied and the
     * popup's own width and height decide the size. The cast to RCLinearLayout is what makes
     * setCornerRadii available below.
     */
    private val view =
        LayoutInflater.from(context).inflate(R.layout.aichat_dialog_podcast_speed_select, null)
            .let { it as RCLinearLayout }

    init {
        width = getDp(136)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        contentView = view
        view.background = ColorDrawable(0xfff5f6f7.toInt())
        view.setCornerRadii(
            getDp(12f),
            getDp(12f),
            getDp(12f),
            getDp(12f)
        )
        // Rows tv1 to tv5 map in order to speeds 0.75, 1.0, 1.25, 1.5 and 2.0. The callback runs
        // before dismiss, so the chosen speed is delivered even though the popup then closes.
        view.findViewById<View>(R.id.tv1).setOnClickListener {
            onClick(0.75)
            dismiss()
        }
        view.findViewById<View>(R.id.tv2).setOnClickListener {
            onClick(1.0)
            dismiss()
        }
        view.findViewById<View>(R.id.tv3).setOnClickListener {
            onClick(1.25)
            dismiss()
        }
        view.findViewById<View>(R.id.tv4).setOnClickListener {
            onClick(1.5)
            dismiss()
        }
        view.findViewById<View>(R.id.tv5).setOnClickListener {
            onClick(2.0)
            dismiss()
        }
    }

    /**
     * Uses exact Double equality, so only the five listed values match. For example, speed 1.25
     * shows only iv3, while a speed such as 1.1 leaves every mark hidden. INVISIBLE rather than
     * GONE keeps each mark's space so the rows stay aligned.
     */
    private fun onResume() {
        view.findViewById<View>(R.id.iv1).setVisibility(if (AiPodcastPlayerConfig.speed == 0.75) View.VISIBLE else View.INVISIBLE)
        view.findViewById<View>(R.id.iv2)
            .setVisibility(if (AiPodcastPlayerConfig.speed == 1.0) View.VISIBLE else View.INVISIBLE)
        view.findViewById<View>(R.id.iv3)
            .setVisibility(if (AiPodcastPlayerConfig.speed == 1.25) View.VISIBLE else View.INVISIBLE)
        view.findViewById<View>(R.id.iv4)
            .setVisibility(if (AiPodcastPlayerConfig.speed == 1.5) View.VISIBLE else View.INVISIBLE)
        view.findViewById<View>(R.id.iv5)
            .setVisibility(if (AiPodcastPlayerConfig.speed == 2.0) View.VISIBLE else View.INVISIBLE)
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        onResume()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        onResume()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        onResume()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        onResume()
    }

}
