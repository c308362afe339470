package com.calterio.aichat.xm.business.message.message.card.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Places picked on the search page, handed back to the card that opened it. */
class SearchResultViewModel : ViewModel() {
    val resultList = MutableLiveData<ArrayList<String>>()

    fun onResult(list: ArrayList<String>?) {
        resultList.value = list
    }

    /** Once a card took the result it is cleared, so another card doesn't take it again. */
    fun clearPreviousResult() {
        resultList.value = null
    }
}
