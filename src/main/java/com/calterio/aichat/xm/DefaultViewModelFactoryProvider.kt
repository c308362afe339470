/*
 * Returns the activity's default ViewModel factory, read when invoke is called, not at
 * construction.
 */
package com.calterio.aichat.xm

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val componentActivity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = componentActivity.defaultViewModelProviderFactory
}
