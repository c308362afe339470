/*
 * Same as DefaultViewModelFactoryProvider: returns the activity's default ViewModel factory on
 * each invoke.
 */
package com.calterio.aichat.xm

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProviderTwo(
    private val componentActivity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = componentActivity.defaultViewModelProviderFactory
}
