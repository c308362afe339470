/*
 * Shows a sample menu image inside a guide frame and lets the user start a demo translation from
 * it. The activity-scoped AiCameraDemoViewModel supplies the selected image index and the result
 * list. On each scroll change, the image view's screen bounds are compared with the frame view.
 * That comparison starts or stops a self-reposting runnable that flashes the image border. Tapping
 * the upload area is refused while the border flashes; otherwise it opens a result page for the
 * selected index and closes the activity with RESULT_OK.
 */
package com.calterio.aichat.xm.business.camera.demo

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.material.imageview.ShapeableImageView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.page.PageEventCollection
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.AichatFragmentCameraDemoSensorBinding
import com.calterio.base.toast.MfwToast
import app.analytics.EventFacade

class AiCameraDemoSensorFragment : AIChatXMBaseFragment<AichatFragmentCameraDemoSensorBinding>() {

    companion object {
        private const val PAGE_NAME = "菜单示例拍摄页"
        private const val DEMO_RESULT_URL = "https://demo-host.example/tools/menu/demo?id="
        private const val DELAY_TIME_MILLIS = 300L

        /**
         * Puts the caller's trigger under one argument key and, under another, a new trigger built
         * from this page's name and URI, a fresh UUID and preTrigger.
         */
        fun newInstance(preTrigger: ClickTriggerModel?): AiCameraDemoSensorFragment {
            val model = ClickTriggerModel(
                PAGE_NAME,
                PageEventCollection.getPageUri(PAGE_NAME, null),
                PAGE_NAME,
                null,
                null,
                ClickTriggerModel.newUuid(),
                preTrigger
            )
            val fragment = AiCameraDemoSensorFragment()
            val bundle = Bundle()
            bundle.putParcelable("click_trigger_model", preTrigger)
            bundle.putParcelable("click_trigger_model_for_next_fragment", model)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var contentView: ShapeableImageView? = null
    private var borderView: View? = null
    private var sensorLayout: SensorLayout? = null
    private var contentLayout: View? = null
    private var hintIv: View? = null
    private var uploadLayout: View? = null
    /**
     * True while the image is outside the frame and blinkRunnable is cycling; blink() stops
     * reposting once it turns false, and the upload click is rejected while it is true.
     */
    private var isBlinking = false

    /**
     * Scoped to the activity, so the index and results are shared with any other fragment of that
     * activity using the same view model.
     */
    private val vm: AiCameraDemoViewModel by activityViewModels()

    override fun getPageName(): String = PAGE_NAME

    override fun needPageEvent(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun init() {

    }

    override fun onDetach() {
        super.onDetach()
        // Cancels a pending blink tick so the runnable stops reposting itself on the image view
        // after the fragment detaches.
        contentView?.removeCallbacks(blinkRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shifts the whole layout down by the status bar height.
        view.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0)

        view.findViewById<View>(R.id.ivBack).fastClick {
            activity?.onBackPressed()
        }

        contentView = view.findViewById(R.id.contentView)
        borderView = view.findViewById(R.id.coverView)
        sensorLayout = view.findViewById(R.id.previewView)
        contentLayout = view.findViewById(R.id.contentLayout)
        hintIv = view.findViewById(R.id.hintIv)

        uploadLayout = view.findViewById(R.id.uploadLayout)
        uploadLayout?.fastClick {
            trackClickEvent("start_translate", "-", "开始翻译", "-")
            if (isBlinking) {
                MfwToast.showMessage("请把菜单放在引导框内拍摄")
                return@fastClick
            }
            // Without a selected index the tap does nothing. The lookup is one-based: index 0
            // matches the result whose photoId is 1, and if none matches or results have not
            // loaded, the URL is DEMO_RESULT_URL with 1 appended.
            val index = vm.imageSelectEvent.value ?: return@fastClick
            val url = (vm.demoResultData.value?.firstOrNull {
                it.photoId == (index + 1)
            })?.detailUrl ?: DEMO_RESULT_URL + (index + 1)
            RouterAction.startShareJump(requireContext(), url, trigger)
            // Reports success to the activity's caller before closing it.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        initVm()

        contentView?.apply {
            // Blink the image border while the image is not fully inside the guide frame
            viewTreeObserver.addOnScrollChangedListener {
                getLocationOnScreen(ivLocationArray)
                borderView?.getLocationOnScreen(borderLocationArray)

                // The image counts as inside only with at least 3 pixels of margin on every side.
                // Example: a frame at x 100 with width 500 allows left edges from 103 and right
                // edges up to 597; a left edge at 102 starts blinking. If borderView is null the
                // right and bottom limits fall to 0, so an image of positive size counts as
                // outside.
                if (ivLocationArray[0] < 3f + borderLocationArray[0] ||
                    ivLocationArray[1] < 3f + borderLocationArray[1] ||
                    ivLocationArray[0] + width >
                    (borderView?.let { borderLocationArray[0] + it.width - 3f } ?: 0f) ||
                    ivLocationArray[1] + height >
                    (borderView?.let { borderLocationArray[1] + it.height - 3f } ?: 0f)
                ) {
                    // Scroll callbacks fire repeatedly, so posting only on the first outside event
                    // keeps a single blink chain running.
                    if (!isBlinking) {
                        isBlinking = true
                        contentView?.post(blinkRunnable)
                    }
                } else {
                    // Clearing the flag and the pending tick ends the chain; the stroke is reset
                    // so it does not stay in its colored phase.
                    isBlinking = false
                    contentView?.removeCallbacks(blinkRunnable)
                    contentView?.strokeColor = ColorStateList.valueOf(Color.TRANSPARENT)
                }
            }
        }
    }

    private fun trackClickEvent(
        posModule: String,
        posIndex: String,
        moduleName: String,
        itemName: String
    ) {
        val eventName = "click_menu_translation_example_shooting"
        // pos_id joins module and index into a dotted path, for example start_translate and - give
        // a path ending in start_translate.-.
        val params = hashMapOf<String, Any>(
            "pos_id" to "ai.menu_translation_example_shooting.${posModule}.${posIndex}",
            "module_name" to moduleName,
            "item_name" to itemName
        )
        EventFacade.trackClick(eventName, params, trigger)
    }

    /**
     * A single instance, so removeCallbacks cancels exactly what post and postDelayed queued.
     */
    private var blinkRunnable: Runnable = Runnable { blink() }

    /**
     * Filled as [x, y] by getLocationOnScreen on every scroll change, reused instead of allocated
     * per callback.
     */
    private val ivLocationArray = intArrayOf(0, 0)
    private val borderLocationArray = intArrayOf(0, 0)

    private fun blink() {
        if (!isBlinking) return
        contentView?.apply {
            // Alternates between transparent and a fixed opaque color each tick, so one full flash
            // takes two ticks, 600 ms. A null stroke color compares unequal and is set to
            // transparent first.
            if (strokeColor?.defaultColor == Color.TRANSPARENT) {
                strokeColor = ColorStateList.valueOf(0xFFFF3636.toInt())
            } else {
                strokeColor = ColorStateList.valueOf(Color.TRANSPARENT)
            }
            postDelayed(blinkRunnable, DELAY_TIME_MILLIS)
        }
    }

    private fun initVm() {
        // Uses the selected value as an index into demoImageList; an out-of-range index leaves the
        // current image unchanged.
        vm.imageSelectEvent.observe(viewLifecycleOwner) {
            vm.demoImageList.value?.getOrNull(it)?.let { resId ->
                contentView?.setImageResource(resId)
            }
        }
    }

}
