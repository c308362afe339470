/*
 * Fetches experience details and sends add/remove wish requests, publishing each outcome through
 * LiveData that the UI observes. Results arrive on the request callbacks, which assign the
 * LiveData values. Two list helpers let callers find an item by id and update its wish flag
 * locally.
 */
package com.calterio.aichat.xm.business.experience.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.net.request.AiChatWishRequest
import com.calterio.aichat.xm.net.request.ExperienceDetailListRequest
import com.calterio.aichat.xm.net.response.ExperienceDetailInfoResponse
import com.calterio.aichat.xm.net.response.ExperienceInfoModel
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class ExperienceInfoVM : ViewModel() {

    /**
     * Each completed request sets a value: the server response, or an empty
     * ExperienceDetailInfoResponse when the request fails or returns null, so observers always get
     * something to render.
     */
    val experienceDetailLiveData : MutableLiveData<ExperienceDetailInfoResponse> = MutableLiveData()

    fun getExperienceDetailRequest(ids: String?) {
        val request = ExperienceDetailListRequest(ids)
        request.executeRequest(object : SimpleCallBack<ExperienceDetailInfoResponse?>() {
            override fun onError(e: ApiException?) {
                e?.printStackTrace()
                experienceDetailLiveData.value = ExperienceDetailInfoResponse()
            }

            override fun onSuccess(t: ExperienceDetailInfoResponse?) {
                // The two run blocks cover opposite cases, so exactly one assignment happens: the
                // first publishes a non-null response and the second publishes an empty one when t
                // is null.
                run {
                    if (t != null) {
                        experienceDetailLiveData.value = t!!
                    }
                }.run {
                    if (t == null) {
                        experienceDetailLiveData.value = ExperienceDetailInfoResponse()
                    }
                }
            }
        })
    }

    /**
     * Returns the index of the first item whose id matches, or 0 when nothing matches or the list
     * is empty; for ids [5, 7, 9], selectedId 7 gives 1 and 8 gives 0.
     */
    fun getSelectedIndexById(list: List<ExperienceInfoModel>, selectedId: Int): Int {
        var selectedIndex = 0
        list.forEachIndexed { index, item ->
            item.id.let {
                if (it!= null && it == selectedId) {
                    selectedIndex = index
                    // This non-local return leaves getSelectedIndexById from inside the
                    // forEachIndexed lambda at the first match.
                    return selectedIndex
                }
            }
        }
        return selectedIndex
    }


    /**
     * These are true only when the server reports true; errors and null or false results post
     * false.
     */
    val addWishLiveData : MutableLiveData<Boolean> = MutableLiveData()
    val removeWishLiveData : MutableLiveData<Boolean> = MutableLiveData()

    fun postAddWish(assistantId : String, cardId : String) {
        // The first argument true marks an add, while postRemoveWish sends false with the same
        // other arguments.
        val wishRequest = AiChatWishRequest(true, assistantId, AiImageMessage.ImageType.Experience, cardId)
        wishRequest.executeRequest(object : SimpleCallBack<Boolean>() {
            override fun onError(exception: ApiException?) {
                addWishLiveData.value = false
            }

            override fun onSuccess(result: Boolean?) {
                // Comparing with true maps a null result to false.
                addWishLiveData.value = result == true
            }
        })
    }

    fun postRemoveWish(assistantId : String, cardId : String) {
        AiChatWishRequest(false, assistantId, AiImageMessage.ImageType.Experience, cardId).executeRequest(object : SimpleCallBack<Boolean>() {
            override fun onError(exception: ApiException?) {
                removeWishLiveData.value = false
            }

            override fun onSuccess(result: Boolean?) {
                removeWishLiveData.value = result == true
            }
        })
    }

    /**
     * Flips wishAdded on the list item in place without posting to any LiveData; a null list or an
     * index at or past the size changes nothing.
     */
    fun updateListWishStatus(list : List<ExperienceInfoModel>?, selectedIndex : Int, isWishAdd : Boolean) {
        var selectedItem = list?.let { if (it.size > selectedIndex) it.get(selectedIndex) else null }
        selectedItem?.wishAdded = isWishAdd
    }

}
