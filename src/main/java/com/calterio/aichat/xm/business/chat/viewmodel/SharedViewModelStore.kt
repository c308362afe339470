/*
 * Holds one ViewModelStore for the whole app so screens can share ViewModels.
 */
package com.calterio.aichat.xm.business.chat.viewmodel

import androidx.lifecycle.ViewModelStore

object SharedViewModelStore {
    val viewModelStore: ViewModelStore = ViewModelStore()
}
