/*
 * Supplies the debug layout binding by binding an existing view when given one, otherwise
 * inflating the layout with attachToParent set, so the new view joins parent.
 */
package com.calterio.aichat.xm.business.chat

import android.view.View
import android.view.ViewGroup
import com.calterio.aichat.xm.common.databinding.DebugLayoutMainActivityBinding

class DebugBindingFactory(
    private val existingView: View?,
    private val activity: AiChatRoomActivity,
    private val parent: ViewGroup?
) : () -> DebugLayoutMainActivityBinding {
    override fun invoke(): DebugLayoutMainActivityBinding {
        return existingView?.let { DebugLayoutMainActivityBinding.bind(it) }
            ?: DebugLayoutMainActivityBinding.inflate(activity.layoutInflater, parent, true)
    }
}
