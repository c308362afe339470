/*
 * Runs a camera screen where the user takes or picks one photo, can turn it, and then sends it for
 * translation through the view model. The camera is bound only once camera permission is held:
 * initCamera posts to the preview so its display and size exist, then startCamera binds a Preview
 * and an ImageCapture to this activity's lifecycle. A capture is turned upright, cropped to what
 * the preview showed, saved as a JPEG in the cache directory and shown in photoIv. A gallery pick
 * goes to pickedImageFile instead, and isImagePicked decides which file rotation, display and
 * upload use. updateUi switches between the shooting and confirm layouts, while uploadState,
 * translateData and toastEvent from the view model drive the toast, the points row and leaving the
 * screen.
 */
package com.calterio.aichat.xm.business.camera

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.ChatActInfoUtils
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.ActivityUtils
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.hasPermission
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.common.utils.permission
import com.calterio.aichat.xm.common.view.dialog.CustomDialog
import com.calterio.aichat.xm.databinding.AichatActivityCameraBinding
import com.calterio.aichat.xm.util.MediaPickerHelper
import com.calterio.aichat.xm.util.SaveMediaUtils
import com.calterio.base.toast.MfwToast
import com.calterio.router.interfaces.annotation.RouterUri
import app.analytics.EventFacade
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
@RouterUri(
    path = ["/aichatxm/ai/exploration/ai_exp_menu_translate"],
    name = ["AI探索版_菜单翻译"],
    type = [404],
    interceptors = [(LoginInterceptor::class)]
)
/**
 * The route annotation lists LoginInterceptor as its interceptor for this page.
 */
class AiCameraActivity : AIChatXMBaseActivity<AichatActivityCameraBinding>() {

    companion object {
        /**
         * Names are ordered by time and unique only to the millisecond, so two images made in the
         * same millisecond would share a cache file.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }

    /**
     * Stays null until startCamera binds; while it is null, zoom, tap focus and the torch do
     * nothing.
     */
    private var camera: Camera? = null
    private val vm: AiCameraViewModel by viewModels()
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * While this is null, takePhotoImpl returns without capturing and the orientation listener
     * skips its update.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Cache file of the current capture. It is deleted when a new capture starts, replaced by each
     * rotation, and deleted in onDestroy.
     */
    private var imageFile: File? = null
    /**
     * Set before the asynchronous bind so that repeated onResume and takePhoto calls bind only
     * once; it is cleared only when binding throws.
     */
    private var isCameraInited = false
    private var isRotating = false
    /**
     * After a capture this holds the Surface rotation constant (0 to 3), and each tap on rotate
     * adds 1. Its parity picks crop and scale type: a capture at ROTATION_0 gives 0, and one tap
     * makes it 1, which is odd.
     */
    private var fileRotation = 0
    private var pickedImageFile: File? = null
    /**
     * True after a gallery pick; updateUi(true) clears it, so the next upload uses the capture
     * again.
     */
    private var isImagePicked = false
    private var displayId: Int = -1
    /**
     * Records that hideToastRunnable was posted. onPause may cancel it, so onResume posts it
     * again.
     */
    private var isToastHidePending = false

    //region something util
    private fun checkPermission() {
        // Both the already-held and the just-granted branches start the camera and may show the
        // first-run guide; a denial shows the dialog instead.
        permission {
            setPermission(Manifest.permission.CAMERA)
            onHas {
                onPermissionGranted()
                updateGuideUi()
            }
            onGranted {
                onPermissionGranted()
                updateGuideUi()
            }
            onDenied {
                showPermissionDenyDialog()
            }
            setTipText("菜单翻译需要访问相机权限以获取菜单照片。若不授予该权限，不影响app其他功能的使用。")
        }
    }

    /**
     * Crops the upright capture to the preview's aspect ratio, because the FILL_CENTER preview
     * shows only a centred strip of a wider frame. For a 3000x4000 bitmap and a 1080x1920 preview:
     * cropRatio = 4000/1920 ≈ 2.083, width = 1080 × 2.083 = 2250, startX = (3000 − 2250)/2 = 375,
     * giving 2250x4000.
     */
    private fun cropBitmap(originalBitmap: Bitmap): Bitmap {
        // An odd value means the capture was taken sideways, so the bitmap's height no longer
        // matches the preview's height and no crop is made.
        if (fileRotation % 2 == 0){
            val originalWidth = originalBitmap.getWidth()
            val viewHeight = originalBitmap.height
            val previewHeight = aiChatXMBinding.previewView.measuredHeight
            val cropRatio = (viewHeight * 1.0f / previewHeight)
            val stillCropWidth = (aiChatXMBinding.previewView.measuredWidth * cropRatio)
            val startX = ((originalWidth - stillCropWidth) / 2).toInt()
            // keep the uncropped bitmap if the crop area is invalid
            return try {
                Bitmap.createBitmap(originalBitmap, startX, 0, stillCropWidth.toInt(), viewHeight )
            } catch (e: Exception) {
                originalBitmap
            }
        }
        return originalBitmap
    }

    private fun genImageName(): String {
        // Locale.US keeps the digits in the name ASCII whatever the device locale is.
        return SimpleDateFormat(
            FILENAME_FORMAT, Locale.US
        ).format(System.currentTimeMillis()) + ".jpg"
    }

    private fun hasBackCamera(): Boolean {
        // Returns false until startCamera has set cameraProvider.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    private fun initCamera(onNext: () -> Unit = {}) {
        // Posting waits until previewView is attached and laid out. Only then is display non-null
        // and are the width and height that startCamera uses for the target resolution measured.
        aiChatXMBinding.previewView.post {
            displayId = aiChatXMBinding.previewView.display.displayId
            // Launched in lifecycleScope, so it does not run if the activity is destroyed before
            // the post fires.
            lifecycleScope.launch { startCamera(onNext) }
        }
    }

    //endregion

    private fun initView() {
        // The screen opens in shooting mode.
        updateUi(true)
        aiChatXMBinding.toastIv.setImageResource(R.drawable.aichat_exp_chat_loading)
        aiChatXMBinding.ivBack.fastClick {
            onBackPressed()
        }
        // 拍照
        aiChatXMBinding.captureIv.fastClick {
            FeedbackConfigHelper.vibrateWhenEnable(this, 50, 50)
            takePhoto()
            trackClickEvent(
                "bottom_area",
                "take_photos",
                "底部区域",
                "拍照"
            )
        }
        // 旋转
        aiChatXMBinding.rotateLayout.fastClick {
            // Taps are ignored while the flag is set. rotateImage clears it when it ends.
            if (!isRotating) {
                isRotating = true
                rotateImage()
            }
            trackClickEvent(
                "top_area",
                "rotation",
                "顶部区域",
                "旋转"
            )
        }
        // 手电筒
        aiChatXMBinding.torchTv.fastClick {
            switchTorch()
        }
        // 重拍
        aiChatXMBinding.reCaptureLayout.fastClick {
            // Returns to shooting mode. The old capture stays on disk until the next capture
            // deletes it.
            updateUi(true)
            trackClickEvent(
                "bottom_area",
                "reshoot",
                "底部区域",
                "重拍"
            )
        }
        // 相册
        aiChatXMBinding.uploadTv.fastClick {
            trackClickEvent(
                "bottom_area",
                "photograph",
                "底部区域",
                "相册"
            )
            imagePicker.launch()
        }
        aiChatXMBinding.uploadLayout.fastClick {
            // True when there is no data yet, when type is not 2, or when isEnough holds. For type
            // 2 with isEnough false, the points purchase page opens instead of an upload.
            val isPointEnough = vm.translateData.value?.run { type != 2 || isEnough } ?: true
            if (isPointEnough) {
                if (isImagePicked) {
                    vm.uploadImage(pickedImageFile, aiChatXMBinding.shareConfirmLayout.isSelected)
                } else {
                    vm.uploadImage(imageFile, aiChatXMBinding.shareConfirmLayout.isSelected)
                }
            } else {
                RouterAction.startShareJump(this, vm.translateData.value?.pointsPurchaseUrl, trigger)
            }
            trackClickEvent(
                "bottom_area",
                "start_translating",
                "底部区域",
                "开始翻译"
            )
        }
        // Sharing starts checked, and updateUi(false) checks it again each time the confirm layout
        // opens.
        aiChatXMBinding.shareConfirmLayout.isSelected = true
        aiChatXMBinding.shareConfirmLayout.fastClick {
            // The event is logged from the state before the toggle, so a selected box logs
            // "cancel_sharing".
            trackClickEvent(
                "bottom_area",
                if (it.isSelected) "cancel_sharing" else "sharing",
                "底部区域",
                if (it.isSelected) "取消分享" else "勾选分享"
            )
            it.isSelected = !it.isSelected
            aiChatXMBinding.shareUnselectedTv.visibility = if (it.isSelected) View.GONE else View.VISIBLE
        }
        aiChatXMBinding.coverLayout.isEnabled = false
        val scaleGestureDetector = ScaleGestureDetector(this, object :
            ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Multiplies the current zoom by the gesture's step factor, for example 2.0 × 1.1 =
            // 2.2. It starts from 1 when zoomState has no value yet.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val cameraImpl = camera ?: return false
                val currentZoomRatio: Float =
                    cameraImpl.cameraInfo.zoomState.value?.zoomRatio ?: 1F
                val delta = detector.scaleFactor
                cameraImpl.cameraControl.setZoomRatio(currentZoomRatio * delta)
                return true
            }
        })
        // Each event goes to the scale detector first. Returning true consumes every event, so
        // both pinch and tap are handled only here.
        aiChatXMBinding.previewView.setOnTouchListener { v, event ->
            scaleGestureDetector.onTouchEvent(event)
            return@setOnTouchListener when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val factory = aiChatXMBinding.previewView.meteringPointFactory
                    val point = factory.createPoint(event.x, event.y)
                    // Autofocus is set at the touched point and cancelled after two seconds.
                    val action = FocusMeteringAction.Builder(
                        point,
                        FocusMeteringAction.FLAG_AF
                    ).setAutoCancelDuration(2L, TimeUnit.SECONDS).build()
                    camera?.cameraControl?.startFocusAndMetering(action)
                    v.performClick()
                    true
                }

                else -> true
            }
        }
    }

    private fun initVm() {
        vm.uploadState.observe(this) {
            when (it) {
                // The loading toast has no timed hide; it stays until Fail hides it or Success
                // closes the screen.
                NetState.Loading -> {
                    aiChatXMBinding.toastIv.setImageResource(R.drawable.aichat_exp_chat_loading)
                    aiChatXMBinding.toastTv.text = "正在检测图片"
                    aiChatXMBinding.toastLayout.visibility = View.VISIBLE
                }
                NetState.Fail -> {
                    // After a failure the screen stays on the confirm layout. This also checks
                    // sharing again and turns the torch off.
                    updateUi(false)
                    aiChatXMBinding.toastLayout.visibility = View.GONE
                }
                NetState.Success -> {
                    // Opens the translation result URL and closes this screen.
                    RouterAction.startShareJump(this, vm.translateUrl.value, trigger)
                    finish()
                }
                else -> {}
            }
        }
        vm.translateData.observe(this) {
            // The points row is shown only when type is 2.
            aiChatXMBinding.pointIv.visibility = if (it.type == 2) View.VISIBLE else View.GONE
            aiChatXMBinding.pointTv.visibility = if (it.type == 2) View.VISIBLE else View.GONE
            aiChatXMBinding.pointTv.text = "${it.points}"
            if (!it.shareTips.isNullOrEmpty()){
                aiChatXMBinding.selectInfoTv.text = it.shareTips
            }
            if (!it.cancelShareTips.isNullOrEmpty()){
                aiChatXMBinding.shareUnselectedTv.text = it.cancelShareTips
                // The listener is set again on each emission, so it captures the latest data's
                // jump URL.
                aiChatXMBinding.shareUnselectedTv.fastClick { _ ->
                    trackClickEvent(
                        "bottom_area",
                        "activity_link",
                        "底部区域",
                        "活动链接"
                    )
                    RouterAction.startShareJump(this, it.cancelShareJumpUrl, trigger)
                }
            }
        }
        vm.toastEvent.observe(this) {
            // An empty string means no message.
            if (it.isNotEmpty()) {
                aiChatXMBinding.toastTv.text = it
                aiChatXMBinding.toastIv.setImageResource(R.drawable.aichat_icon_camera_toast)
                // The value is reset to "" so that a LiveData redelivery, such as to a new
                // observer after the activity is recreated, does not show the same message again.
                vm.toastEvent.value = ""
                aiChatXMBinding.toastLayout.visibility = View.VISIBLE
                isToastHidePending = true
                // Posted on toastLayout so onPause can remove it; onResume posts the full 2000 ms
                // again.
                aiChatXMBinding.toastLayout.postDelayed(hideToastRunnable, 2000)
            }
        }
    }
    //region startPicker
    private val imagePicker = MediaPickerHelper(this, 1) { uris ->
        val uri = uris.firstOrNull() ?: return@MediaPickerHelper
        // If the URI cannot be turned into a path, the pick is dropped and nothing changes.
        val path = SaveMediaUtils.getPathFromUri(this, uri) ?: return@MediaPickerHelper
        val imgFile = File(path)
        // Size in KiB by integer division: 1,536,000 bytes gives 1500, which is compared with
        // vm.minCompressSize.
        val fileSize = imgFile.length() / 1024
        pickedImageFile = imgFile
        // photoIv shows the original URI even when a compressed copy is the file that gets
        // uploaded.
        aiChatXMBinding.photoIv.setImageURI(uri)
        if (fileSize > vm.minCompressSize) {
            // Any failure leaves pickedImageFile as the original file. This includes a null
            // decode, which throws at the non-null bitmap parameter and is caught.
            try {
                val originBitmap = BitmapFactory.decodeFile(path)
                val compressFile = File(cacheDir, genImageName())
                if (saveBitmapToFile(originBitmap, compressFile)) {
                    pickedImageFile = compressFile
                }
            } catch (e: Throwable) {

            }
        }
        updateUi(false)
        isImagePicked = true
    }
    //endregion
    private val hideGuideRunnable = Runnable {
        // Swaps the first-run guide for the normal cover after its delay.
        aiChatXMBinding.guideLayout.visibility = View.GONE
        aiChatXMBinding.coverLayout.visibility = View.VISIBLE
    }
    private val hideToastRunnable = Runnable {
        isToastHidePending = false
        aiChatXMBinding.toastLayout.visibility = View.GONE
    }

    /**
     * Called from both permission callbacks and on every resume while permission is held.
     * startCamera returns at once after the first bind.
     */
    internal fun onPermissionGranted() {
        initCamera()
    }

    private fun rotateImage(){
        // The picture shown, which 开始翻译 sends: the one picked from the gallery, else the capture.
        (if (isImagePicked) pickedImageFile else imageFile)?.let {
            // A picked file that is no picture decodes to null and is not turned.
            val bitmap = BitmapFactory.decodeFile(it.absolutePath) ?: return@let
            val matrix = Matrix()
            // Each tap turns the image 270° clockwise, which is 90° anticlockwise. Width and
            // height swap, and four taps bring it back to the start.
            matrix.postRotate(270F)
            val newBitmap = bitmap.let { it1 ->
                Bitmap.createBitmap(it1, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            val rotateFile = File(cacheDir, genImageName())
            // The old capture is deleted only after the rotated copy is saved (a picked file is
            // kept: it may be the gallery's own). A failed save leaves the current image and
            // fileRotation unchanged.
            if (saveBitmapToFile(newBitmap, rotateFile)){
                if (isImagePicked) pickedImageFile = rotateFile else {
                    imageFile?.delete()
                    imageFile = rotateFile
                }
                // The parity flips, so setPhoto2Iv switches between CENTER_CROP and CENTER_INSIDE
                // and a sideways result is shown whole.
                fileRotation += 1
                setPhoto2Iv()
            }
        }
        // Cleared even when no file exists or the decode failed, so the button never stays locked.
        isRotating = false
    }

    /**
     * 刷新图片，旋转奇数次不应该进行裁切，偶数次应该进行裁切
     */
    private fun setPhoto2Iv(){
        // Each rotation writes a new file name, so the URI passed here changes every time.
        aiChatXMBinding.photoIv.setImageURI(Uri.fromFile(if (isImagePicked) pickedImageFile else imageFile))
        aiChatXMBinding.photoIv.scaleType = if (fileRotation % 2 == 0)
            ImageView.ScaleType.CENTER_CROP
        else
            ImageView.ScaleType.CENTER_INSIDE
    }

    internal fun showPermissionDenyDialog() {
        // The dialog cannot be cancelled, so the user must choose. Settings keeps the screen open,
        // and onResume checks the permission again on return; Cancel closes the screen.
        val dialog = CustomDialog.Builder(this)
            .setTitle("允许相机权限")
            .setMessage("请打开相机权限，以使用拍照功能")
            .setCancelable(false)
            .setPositiveButton("设置") { dialog, _ ->
                ActivityUtils.startSettingActivity(this)
                dialog.dismiss()
            }
            .setNegativeButton("取消") { _, _ ->
                finish()
            }
            .create()
        dialog.show()
    }

    internal fun startCamera(onNext: () -> Unit = {}) {
        // A second call before or after the bind returns here without binding again.
        if (isCameraInited) return
        isCameraInited = true
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        aiChatXMBinding.previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        // The listener runs on the main executor, so binding and view access happen on the main
        // thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(aiChatXMBinding.previewView.surfaceProvider)
            // Requests twice the preview size at full JPEG quality, trading capture speed for
            // detail. CameraX picks the closest size the device supports.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setJpegQuality(100)
                .setTargetResolution(
                    Size(
                        aiChatXMBinding.previewView.width*2,
                        aiChatXMBinding.previewView.height*2
                    )
                ).build()
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            aiChatXMBinding.previewView.controller?.setPinchToZoomEnabled(true)
            try {
                // Unbinding first means a repeated bind does not pile up use cases on this
                // lifecycle.
                cameraProvider?.unbindAll()
                camera = cameraProvider?.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageCapture
                )
                // Runs only after a successful bind; takePhoto passes takePhotoImpl here to
                // capture once the camera is ready.
                onNext()
            } catch (exc: Exception) {
                exc.printStackTrace()
                // Cleared so that the next resume or capture tap tries to bind again.
                isCameraInited = false
                MfwToast.showMessage("")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun switchTorch() {
        val cameraImpl = camera ?: return
        if (cameraImpl.cameraInfo.hasFlashUnit()) {
            // Any state other than OFF, including no value yet, is taken as on and turns the torch
            // off. A device without a flash unit gets no change and no event.
            if (cameraImpl.cameraInfo.torchState.value == TorchState.OFF) {
                cameraImpl.cameraControl.enableTorch(true)
                aiChatXMBinding.torchTv.isSelected = true
                trackClickEvent(
                    "bottom_area",
                    "light_on",
                    "底部区域",
                    "手电筒开"
                )
            } else {
                cameraImpl.cameraControl.enableTorch(false)
                aiChatXMBinding.torchTv.isSelected = false
                trackClickEvent(
                    "bottom_area",
                    "light_off",
                    "底部区域",
                    "手电筒关"
                )
            }
        }
    }

    private fun takePhoto() {
        // Both granted branches bind the camera first if needed and capture after the bind; a
        // denial shows the dialog.
        permission(Manifest.permission.CAMERA, {
            if (!isCameraInited) {
                initCamera { takePhotoImpl() }
            } else takePhotoImpl()
        }, {
            if (!isCameraInited) {
                initCamera { takePhotoImpl() }
            } else takePhotoImpl()
        }, {
            showPermissionDenyDialog()
        })
    }

    /**
     * 1. 拍照旋转
     * 2. 裁切
     * 3. 回显
     */
    internal fun takePhotoImpl() {
        val imageCapture = imageCapture ?: return
        // The previous capture is deleted and a new name is chosen before capturing. imageFile
        // names a file that does not exist until the save succeeds.
        val file = imageFile
        file?.delete()
        imageFile = File(cacheDir, genImageName())
        imageCapture.takePicture(
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    super.onCaptureSuccess(image)
                    // The rotation comes from the orientation listener: held upright gives
                    // ROTATION_0 (0) and a crop; held sideways gives ROTATION_90 (1) and no crop.
                    fileRotation = imageCapture.targetRotation
                    val matrix = Matrix()
                    // rotationDegrees turns the sensor buffer upright for the target rotation, so
                    // cropBitmap always receives an upright image.
                    matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
                    val newBitmap =
                        Bitmap.createBitmap(
                            image.toBitmap(),
                            0,
                            0,
                            image.width,
                            image.height,
                            matrix,
                            true
                        )
                    val targetBitmap = cropBitmap(newBitmap)
                    if (saveBitmapToFile(
                            targetBitmap,
                            imageFile!!
                        )
                    ) {
                        // Switches to the confirm layout only if the save worked; after a failed
                        // save the screen stays in shooting mode.
                        updateUi(false)
                        setPhoto2Iv()
                    }
                    // Closing the ImageProxy frees its buffer so the capture pipeline can deliver
                    // later images.
                    image.close()
                }

                override fun onError(exc: ImageCaptureException) {
                    // An error is only logged; imageFile then names a file that was never written.
                    exc.printStackTrace()
                }
            }
        )
    }

    override fun getPageName(): String {
        return "菜单翻译拍摄页"
    }

    internal fun trackClickEvent(
        posModule: String?,
        posIndex: String?,
        module_name: String?,
        item_name: String?
    ) {
        // pos_id joins the two position parts, so ("bottom_area", "take_photos") gives
        // "ai.menu_translation_shooting.bottom_area.take_photos". A null part becomes the text
        // "null".
        EventFacade.trackClick(
            "click_menu_translation_shooting",
            hashMapOf(
                "pos_id" to "ai.menu_translation_shooting.$posModule.$posIndex",
                "module_name" to module_name,
                "item_name" to item_name
            ),
            trigger
        )
    }

    private fun turnOffTorch() {
        // Used by updateUi(false), so the torch goes off whenever a photo is shown for
        // confirmation.
        val cameraImpl = camera ?: return
        if (cameraImpl.cameraInfo.hasFlashUnit()) {
            cameraImpl.cameraControl.enableTorch(false)
            aiChatXMBinding.torchTv.isSelected = false
        }
    }

    internal fun updateGuideUi() {
        // The shown flag is stored before the guide appears, so the guide appears once per install
        // state. If it is still visible, onResume posts the hide again.
        if (!ChatActInfoUtils.isCameraGuideShown()) {
            ChatActInfoUtils.setCameraGuideShown(true)
            aiChatXMBinding.guideIv.setImageResource(R.drawable.aichat_image_camera_guide)
            aiChatXMBinding.guideLayout.visibility = View.VISIBLE
            aiChatXMBinding.coverLayout.visibility = View.GONE
            // Posted on toastLayout so onPause's removeCallbacks on that view can cancel it.
            aiChatXMBinding.toastLayout.postDelayed(hideGuideRunnable, 4000)
        }
    }

    /**
     * true
     * 覆盖显示，拍照控件显示，确认控件不显示，旋转按钮不显示，图片不显示
     * false
     * 覆盖不显示，拍照控件不显示，确认控件显示，旋转按钮显示，图片显示，并关闭手电筒
     */
    private fun updateUi(isCapture: Boolean) {
        aiChatXMBinding.coverView.visibility = if (isCapture) View.VISIBLE else View.GONE
        aiChatXMBinding.confirmUploadLayout.visibility = if (isCapture) View.GONE else View.VISIBLE
        aiChatXMBinding.rotateLayout.visibility = if (isCapture) View.GONE else View.VISIBLE
        aiChatXMBinding.captureLayout.visibility = if (isCapture) View.VISIBLE else View.GONE
        aiChatXMBinding.photoIv.visibility = if (isCapture) View.GONE else View.VISIBLE
        // Entering shooting mode clears the pick flag; the confirm layout checks sharing again and
        // hides the unchecked hint.
        if (isCapture) isImagePicked = false else {
            aiChatXMBinding.shareConfirmLayout.isSelected = true
            aiChatXMBinding.shareUnselectedTv.visibility = View.GONE
            turnOffTorch()
        }
    }

    override fun initContentView() {
        initView()
        initVm()
        checkPermission()
    }

    override fun onBackPressed() {
        // A visible photo means the confirm layout is showing, so back returns to shooting instead
        // of leaving the screen.
        if (aiChatXMBinding.photoIv.visibility == View.VISIBLE) {
            updateUi(true)
            trackClickEvent(
                "top_area",
                "back_check_page",
                "顶部区域",
                "照片确认页返回"
            )
        } else {
            trackClickEvent(
                "top_area",
                "back_shooting_page",
                "顶部区域",
                "拍摄页返回"
            )
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the capture file is removed here; compressed or rotated copies of picked images
        // stay in the cache directory.
        imageFile?.delete()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance that receives a new intent returns to shooting mode.
        updateUi(true)
    }

    override fun onPause() {
        super.onPause()
        // Stops orientation updates and cancels the timed hides; onResume starts them again with
        // their full delays.
        orientationEventListener.disable()
        with(aiChatXMBinding.toastLayout) {
            removeCallbacks(hideToastRunnable)
            removeCallbacks(hideGuideRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        if (aiChatXMBinding.guideLayout.visibility == View.VISIBLE) {
            aiChatXMBinding.toastLayout.postDelayed(hideGuideRunnable, 4000)
        }
        if (isToastHidePending) {
            aiChatXMBinding.toastLayout.postDelayed(hideToastRunnable, 2000)
        }
        // Checked again on every resume, which covers a return from the settings page after the
        // deny dialog.
        if (hasPermission(Manifest.permission.CAMERA)) {
            onPermissionGranted()
            updateGuideUi()
        }
        orientationEventListener.enable()
        // Runs on every resume, so the points data is requested again each time the screen
        // returns.
        vm.fetchTranslateState()
    }

    /**
     * Created on first use, at the first onResume. It maps device degrees to the capture's target
     * rotation: 90 gives ROTATION_270, 270 gives ROTATION_90, and 315–44 or an unknown value (−1)
     * gives ROTATION_0.
     */
    private val orientationEventListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                imageCapture?.run {
                    targetRotation = when(orientation){
                        in 45..134 -> Surface.ROTATION_270
                        in 225..314 -> Surface.ROTATION_90
                        in 135..224 -> Surface.ROTATION_180
                        else -> Surface.ROTATION_0
                    }
                }
            }
        }
    }

    fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean {
        // Returns false without writing when the file cannot be opened.
        val fOut: OutputStream = try {
            FileOutputStream(file)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        return try {
            // Re-encodes as JPEG at vm.compressRate. This is used for captures, rotations and
            // compressed picks alike.
            bitmap.compress(Bitmap.CompressFormat.JPEG, vm.compressRate, fOut)
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        } finally {
            // The stream is closed in every case; a close error is only logged and does not change
            // the result.
            try {
                fOut.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
