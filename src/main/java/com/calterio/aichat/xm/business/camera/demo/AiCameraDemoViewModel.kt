/*
 * Holds state shared by the camera demo screens: a fixed list of three demo drawable IDs, the
 * selected index into it, the demo result list fetched from the server and that request's network
 * state. selectImage feeds imageSelectEvent, which the sensor fragment observes to swap its image.
 * fetchResultUrl fills demoResultData, from which the fragment picks a result URL.
 */
package com.calterio.aichat.xm.business.camera.demo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.camera.net.resp.AiCameraDemoResp
import com.calterio.aichat.xm.common.utils.net.CustomPostRequest
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class AiCameraDemoViewModel : ViewModel() {
    /**
     * Order matters: the fragment indexes this list by the selected value and looks up results by
     * that value plus one.
     */
    val demoImageList = MutableLiveData<List<Int>>(
        listOf(
            R.drawable.aichat_camera_demo_menu_1,
            R.drawable.aichat_camera_demo_menu_3,
            R.drawable.aichat_camera_demo_menu_2
        )
    )

    private val _imageSelectEvent=MutableLiveData<Int>()
    val imageSelectEvent: LiveData<Int> = _imageSelectEvent

    private val _demoResultData =
        MutableLiveData<List<AiCameraDemoResp>>()
    val demoResultData: LiveData<List<AiCameraDemoResp>> = _demoResultData

    private val _netState = MutableLiveData<NetState>()
    val netState: LiveData<NetState> = _netState

    fun fetchResultUrl() {
        _netState.value = NetState.Loading
        // Posts an empty body. On success the list is stored before netState turns Success, so
        // observers of Success find the data in place; a null result is stored as is.
        CustomPostRequest("aitool/menu/case/config", Any()).executeRequest(
            object : SimpleCallBack<List<AiCameraDemoResp>?>() {
                override fun onSuccess(result: List<AiCameraDemoResp>?) {
                    _demoResultData.value = result
                    _netState.value = NetState.Success
                }

                override fun onError(e: ApiException?) {
                    e?.let {
                        _netState.value = NetState.Fail
                    }
                }
            }
        )
    }

    fun selectImage(index:Int){
        _imageSelectEvent.value=index
    }
}
