/*
 * Produces the debug layout binding. If a view was passed in, it binds that view. Otherwise it
 * inflates the layout with the activity's inflater and attaches it to parent. Each invoke creates
 * a new binding.
 */
package com.calterio.aichat.xm

import android.view.View
import android.view.ViewGroup
import com.calterio.aichat.xm.common.databinding.DebugLayoutMainActivityBinding

/**
 * 已有视图则直接绑定 否则加载到parent中
 * */
internal class DebugBindingProvider(
    private val existingView: View?,
    private val activity: AiChatRoomActivity,
    private val parent: ViewGroup?
) : () -> DebugLayoutMainActivityBinding {
    override fun invoke(): DebugLayoutMainActivityBinding {
        return if (existingView == null) {
            DebugLayoutMainActivityBinding.inflate(activity.layoutInflater, parent, true)
        } else {
            DebugLayoutMainActivityBinding.bind(existingView)
        }
    }
}
