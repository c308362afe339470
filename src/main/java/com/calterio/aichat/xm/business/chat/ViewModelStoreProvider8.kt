/*
 * Returns the activity's view model store on every call, tying view models created through it to
 * that activity.
 */
package com.calterio.aichat.xm.business.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider8(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
