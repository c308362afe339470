/*
 * Shows a selection fragment and, when the activity-scoped view model emits an image selection,
 * opens the sensor activity for a result. The selection arrives through imageSelectEvent and is
 * passed on as the "index" extra. A RESULT_OK coming back closes this page as well.
 */
package com.calterio.aichat.xm.business.camera.demo

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.databinding.AichatActivityCameraDemoBinding
import com.calterio.router.interfaces.annotation.RouterUri

/**
 * 菜单翻译示例页
 * */
@RouterUri(name = ["AI探索版_菜单翻译示例"], path = ["/aichatxm/ai/exploration/ai_exp_menu_translate_demo"], type = [407])
class AiCameraDemoActivity : AIChatXMBaseActivity<AichatActivityCameraDemoBinding>() {

    /**
     * Activity-scoped view model; only its imageSelectEvent is used here, to trigger navigation.
     */
    private val vm by viewModels<AiCameraDemoViewModel>()

    private val selectFragment by lazy {
        // Built on first access in onCreate and then reused as the same instance.
        AiCameraDemoSelectFragment.newInstance(preTriggerModel)
    }

    override fun initContentView() {

    }

    override fun getPageName(): String {
        return "菜单示例选择页"
    }

    override fun needPageEvent(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any RESULT_OK return finishes this page.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aichat_activity_camera_demo)

        StatusBarUtil.addTranslucentFlag(this)
        StatusBarUtil.setFitsSystemWindow(this, false)

        // Replace drops whatever fragment the container already holds, so it does not stack on top
        // of one restored after recreation.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, selectFragment)
            .commit()

        initVm()
    }

    private fun initVm() {
        vm.imageSelectEvent.observe(this) {
            // Request code 0 leads back to onActivityResult above.
            startActivityForResult(Intent(this, AiCameraDemoSensorActivity::class.java).putExtra("index", it), 0)
        }
    }
}
