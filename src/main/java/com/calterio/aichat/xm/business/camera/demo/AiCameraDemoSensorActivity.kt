/*
 * Hosts a camera demo screen. On creation it makes the status bar translucent and passes the
 * intent's "index" extra to the view model as the selected image. It then places the sensor
 * fragment in the container and has the view model fetch the result URL. A loading animation
 * follows the view model's network state, shown on Loading and dismissed on Success or Fail.
 */
package com.calterio.aichat.xm.business.camera.demo

import android.os.Bundle
import androidx.activity.viewModels
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.databinding.AichatActivityCameraDemoBinding

class AiCameraDemoSensorActivity : AIChatXMBaseActivity<AichatActivityCameraDemoBinding>() {

    private val vm: AiCameraDemoViewModel by viewModels()
    /**
     * Built lazily, so the fragment instance is first created when onCreate hands it to the
     * transaction.
     */
    private val sensorFragment by lazy {
        AiCameraDemoSensorFragment.newInstance(preTriggerModel)
    }

    override fun initContentView() {
    }


    override fun getPageName(): String {
        return "菜单示例拍摄页"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aichat_activity_camera_demo)
        StatusBarUtil.addTranslucentFlag(this)
        StatusBarUtil.setFitsSystemWindow(this, false)
        // Falls back to 0 when the launching intent carries no "index" extra.
        vm.selectImage(intent.getIntExtra("index", 0))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, sensorFragment)
            .commit()
        vm.fetchResultUrl()

        // Observation is bound to this activity's lifecycle, and any other state leaves the
        // animation unchanged.
        vm.netState.observe(this) {
            when (it) {
                NetState.Loading -> {
                    showLoadingAnimation()
                }
                NetState.Success -> {
                    dismissLoadingAnimation()
                }
                NetState.Fail -> {
                    dismissLoadingAnimation()
                }
                else -> {}
            }
        }
    }


}
