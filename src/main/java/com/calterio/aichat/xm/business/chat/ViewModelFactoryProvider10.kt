/*
 * Returns the activity's default view model provider factory each time it is invoked, where a
 * factory supplier is needed.
 */
package com.calterio.aichat.xm.business.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider10(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
