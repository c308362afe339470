/*
 * The two-argument onUrlClick passes empty content to the three-argument form, which does nothing
 * unless overridden.
 */
package com.calterio.aichat.xm.business.message.manager.listener

import android.content.Context
import com.calterio.aichat.xm.common.base.listener.BaseVHListener

open class TextVHListener : BaseVHListener() {
    open fun onUrlClick(context: Context, url: String?) {
        onUrlClick(context, "", url)
    }

    open fun onUrlClick(context: Context, content: String?, url: String?) {
    }
}
