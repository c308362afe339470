/*
 * Runs the camera menu-translation flow. uploadImage sends the photo, and a non-empty fileId from
 * that upload goes to identify, whose answer either publishes a translate URL with Success or ends
 * in Fail. uploadState moves from Loading to Success or Fail, and translateUrl is always set
 * before Success so observers reacting to Success can read it. fetchTranslateState separately
 * loads the translating status and the compression settings that callers read from compressRate
 * and minCompressSize.
 */
package com.calterio.aichat.xm.business.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.business.camera.net.resp.AiCameraIdentifyResp
import com.calterio.aichat.xm.business.camera.net.resp.AiCameraTranslatingResp
import com.calterio.aichat.xm.common.utils.net.CustomPostRequest
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.common.utils.net.upload.FileUploadRequest
import com.calterio.aichat.xm.common.utils.net.upload.ImageUploadResp
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import java.io.File

class AiCameraViewModel : ViewModel() {
    private var _uploadState = MutableLiveData<NetState>()
    val uploadState: LiveData<NetState> get() = _uploadState

    private var _translateUrl = MutableLiveData<String>()
    val translateUrl: LiveData<String> get() = _translateUrl

    private var _translateData = MutableLiveData<AiCameraTranslatingResp>()
    val translateData: LiveData<AiCameraTranslatingResp> get() = _translateData

    /**
     * Carries toast text from identify only; upload failures and fetchTranslateState errors show
     * MfwToast directly instead.
     */
    val toastEvent = MutableLiveData<String>()

    var compressRate = 60
        private set
    var minCompressSize = 1024
        private set

    private fun identify(fileId: String, isPublic: Boolean) {
        // isPublic is sent as the string "1" or "0", not as a boolean.
        val param = mapOf(
            "fileId" to fileId,
            "isPublic" to if (isPublic) "1" else "0"
        )

        val customPostRequest = CustomPostRequest(
            "aitool/menu/check/identify",
            param
        )
        customPostRequest.executeRequest(object : SimpleCallBack<AiCameraIdentifyResp>() {
            override fun onError(ex: ApiException?) {
                // A null exception returns before touching any state, so uploadState keeps its
                // current value, which is Loading when reached from uploadImage.
                ex ?: return
                ex.printStackTrace()
                _uploadState.value = NetState.Fail
                ex.message?.let {
                    toastEvent.value = it
                }
            }

            override fun onSuccess(item: AiCameraIdentifyResp) {
                // Success is reached only on this branch, and only after the URL has been
                // published.
                if (item.canTranslate) {
                    _translateUrl.value = item.menuLoadUrl
                    _uploadState.value = NetState.Success
                } else {
                    // A readable upload that is not a translatable menu still ends in Fail, with
                    // this toast (set after Fail, which hides the loading toast).
                    _uploadState.value = NetState.Fail
                    toastEvent.value = "请拍摄清晰的外语菜单照片"
                }
            }

        })
    }

    fun fetchTranslateState() {
        val customPostRequest = CustomPostRequest(
            "aitool/menu/check/running",
            Any()
        )
        customPostRequest.executeRequest(object : SimpleCallBack<AiCameraTranslatingResp>() {
            override fun onError(ex: ApiException?) {
                ex?.message?.let { MfwToast.showMessage(it) }
            }

            override fun onSuccess(item: AiCameraTranslatingResp) {
                _translateData.value = item
                // A null androidMinQuality or minCompressSize falls back to 60 or 1024, the same
                // values these fields start with, so callers see the same settings before the
                // fetch and after a response that omits them.
                compressRate = item.androidMinQuality ?: 60
                minCompressSize = item.minCompressSize ?: 1024
            }

        })
    }

    fun uploadImage(file: File?, isPublic: Boolean) {
        // A null file goes straight to Fail without a Loading step or a toast.
        if (file == null) {
            _uploadState.value = NetState.Fail
            return
        }

        _uploadState.value = NetState.Loading
        val request = FileUploadRequest(file)
        request.execute(object : SimpleCallBack<ImageUploadResp>() {
            override fun onError(ex: ApiException?) {
                _uploadState.value = NetState.Fail
                MfwToast.showMessage(ex?.message ?: "上传失败，请重试")
            }

            override fun onSuccess(item: ImageUploadResp) {
                val fileId = item.fileId
                // An empty fileId counts as a failed upload and, unlike onError, shows no toast.
                if (fileId.isEmpty()) {
                    _uploadState.value = NetState.Fail
                } else {
                    identify(fileId, isPublic)
                }
            }

        })
    }
}
