package com.calterio.aichat.xm.business.message.message.card.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The id of the card field that holds the focus; the screen clears it when the user taps elsewhere. */
class ClearFocusViewModel : ViewModel() {
    val currentViewId = MutableLiveData<Int?>()
}
