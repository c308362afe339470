/*
 * Shows the travel-assistant home page: a header with exchange rate, weather, itinerary and a
 * country switcher, four tool lists, and a pull-to-refresh card list fed by MainJapanViewModel.
 * initContentView wires the views, listeners, the LiveData observer and exposure tracking, then
 * calls autoRefresh; its onRefreshBegin asks the view model for data. Each emission of
 * japanLiveData either shows an error or empty state, or pushes the response into setTopView and
 * the card adapter. Every jump from tools, cards and header blocks first passes checkProtocol, so
 * it happens only once the protocol is accepted or not required. Login, logout, bus events and
 * onNewIntent all lead back to a fresh load.
 */
package com.calterio.aichat.xm.japan

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import modularbus.ModularBus
import color.ColorUtils
import v7.ViewStyleBuilder
import app.util.ListUtils
import app.util.StringUtils
import tint.applyBackgroundTint
import tint.applyTint
import com.calterio.aichat.eventsdk.core.model.BusinessItem
import com.calterio.aichat.xm.AIChatXMApplication
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.StartActivity
import com.calterio.aichat.xm.business.event.EventBizController
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.MfwActivityManager
import com.calterio.aichat.xm.common.base.login.LoginHelper
import com.calterio.aichat.xm.common.base.login.LoginObserverManager
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver
import com.calterio.aichat.xm.common.base.statistic.exposure.exposurenew.ExposureManager
import com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure.LinearLayoutManagerWithCompleteCallback
import com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure.OnLayoutCompletedListener
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.JumpHubUtils
import com.calterio.aichat.xm.common.utils.MfwExitHelper
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.utils.check.MainCheckHelper
import com.calterio.aichat.xm.common.view.DefaultEmptyView
import com.calterio.aichat.xm.common.view.dialog.CustomDialog
import com.calterio.aichat.xm.common.view.ptr.PtrDefaultHandler
import com.calterio.aichat.xm.common.view.ptr.PtrFrameLayout
import com.calterio.aichat.xm.databinding.ActivityJapanMainLayoutBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.japan.tools.BigToolsAdapter
import com.calterio.aichat.xm.japan.tools.SmallToolsAdapter
import com.calterio.aichat.xm.japan.tools.ToolItemListener
import com.calterio.aichat.xm.japan.tools.TopToolsAdapter
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.request.GlobalConfigRequest
import com.calterio.aichat.xm.security.ProtocolManager
import com.calterio.base.leaveapp.AppFrontBackManager
import com.calterio.base.toast.MfwToast
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.ExecuteAction
import com.calterio.core.exposure.BaseExposureManager
import com.calterio.core.exposure.ExposureHelper
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.muskmelon.aichatbiz.login.OnLoginActionListener
import com.calterio.muskmelon.aichatbiz.login.UniLogin
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils
import com.calterio.push.MPushConfig
import com.calterio.push.MPushManager
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.calterio.router.interfaces.annotation.RouterUri

/**
 * The activity is its own ToolItemListener, passed as `this` to every tool adapter and to
 * AllToolsBottomDialog. It is also the back-press listener that setListener registers with the
 * base activity.
 */
@RouterUri(path = ["/aichatxm/index/japan"], name = ["AI旅行助手首页"], type = [103])
class MainJapanActivity : AIChatXMBaseActivity<ActivityJapanMainLayoutBinding>(), ToolItemListener,
    AIChatXMBaseActivity.BackPressListener {
    /**
     * Scoped to this activity. japanLiveData is read both by the observer and by click handlers,
     * which use its latest value.
     */
    private val mViewModel by viewModels<MainJapanViewModel>()
    /**
     * The two BigToolsAdapter grids start with two columns, but setTopView resets each span count
     * to its list size, so every item of a list sits in a single row.
     */
    private val topBigToolsAdapter = BigToolsAdapter(this)
    private val topBigToolsGM = GridLayoutManager(this, 2)
    private val topSmallToolsAdapter = BigToolsAdapter(this)
    private val topSmallToolsGM = GridLayoutManager(this, 2)
    private val smallToolsAdapter = SmallToolsAdapter(this)
    /**
     * The five-column grid for smallToolList keeps its span count; setTopView never changes it.
     */
    private val smallToolsGM = GridLayoutManager(this, 5)
    private val topToolsAdapter = TopToolsAdapter(this)
    /**
     * Last vertical scroll offset of mainNestSV, written by the scroll listener. Pull-to-refresh
     * is allowed only while it is 0.
     */
    private var mainNestScrollY = 0
    private var allToolsBottomDialog: AllToolsBottomDialog? = null
    private var adapter: MainJapanAdapter? = null
    private var isPrivacyAgree = false
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because the current time minus 0 is far above 2000.
     */
    private var lastBackPressedTime = 0L
    private var homeCountryListPop: HomeCountryListDialog? = null
    private var exposureManager: ExposureManager? = null
    /**
     * Makes the exposure cycle start only on the first completed layout of mainRV.
     */
    private var isFirstExposure = true
    /**
     * Passed to LoginHelper.login from the user area. On success it reloads the global config, and
     * in that callback refreshes the home page and starts push. Cancel does nothing. onDestroy
     * removes it from LoginObserverManager.
     */
    internal val loginObserver: ILoginActionObserver = object : ILoginActionObserver {
        override fun onSuccess() {
            GlobalConfigRequest.getConfig(this@MainJapanActivity) {
                refreshHome()
                initPushChannel()
            }
        }

        override fun onCancel() {
        }

    }
    /**
     * Runs on the main looper and hosts the 5-second animation loop. onDestroy removes all of its
     * callbacks, which ends that loop.
     */
    internal val handler = Handler(Looper.getMainLooper())


    /**
     * 检测是否有需要关闭的start页面，有则关闭。
     */
    private fun checkNeedFinishStart() {
        // Only a StartActivity that sits at the top of MfwActivityManager and has
        // isNeedFinishActivity set is popped. Any other activity is left alone.
        val lastActivity = MfwActivityManager.getInstance().lastActivity
        if (lastActivity is StartActivity) {
            if (lastActivity.isNeedFinishActivity) {
                MfwActivityManager.getInstance().popSingle(lastActivity)
            }
        }
    }

    /**
     * Calls callBack with true at once when no permission dialog is needed. Otherwise it reports
     * false on disagree, or true 300 ms after agree. When the dialog was actually shown and
     * accepted, it also loads the main data and starts push. initContentView skips push while the
     * dialog is still pending, so this is where push starts in that case.
     */
    private fun checkProtocol(callBack: (Boolean) -> Unit) {
        if (ProtocolUtils.needShowPermissionDialog) {
            ProtocolManager.showProtocol(
                this,
                this.trigger,
                object : ProtocolManager.AIChatXMProtocolCallback() {
                    override fun onDisAgree() {
                        super.onDisAgree()
                        callBack.invoke(false)
                    }

                    override fun onAgree(context: Context?, isDialogShow: Boolean) {
                        super.onAgree(context, isDialogShow)
                        if (isDialogShow) {
                            mViewModel.getMainData()
                            initPushChannel()
                        }
                        // The true result is posted to ptrLayout with a 300 ms delay. Any jump the
                        // caller makes therefore runs that much later, even when isDialogShow is
                        // false.
                        aiChatXMBinding.ptrLayout.postDelayed({
                            callBack.invoke(true)
                        }, 300)
                    }
                });
        } else {
            callBack.invoke(true)
        }
    }


    /**
     * When MainCheckHelper.checkXposed reports true, a non-cancelable dialog opens whose only
     * button kills the process. The result is returned so onCreate can stop before jumpForSource.
     */
    private fun checkXposed(): Boolean {
        val checkRet = MainCheckHelper.checkXposed(this)
        if (checkRet) {
            CustomDialog.Builder(this).setTitle("异常提示").setMessage("检测到异常访问APP")
                .setMessageGravity(Gravity.CENTER)
                .setCancelable(false)
                .setPositiveButton("退出") { dialog, which ->
                    Process.killProcess(Process.myPid())
                }.create().show()
        }
        return checkRet
    }

    /**
     * 初始化通道
     */
    internal fun initPushChannel() {
        // Push is set up only when pushChannels is non-empty. The config is built from string
        // resources, the fixed package name and default notification texts, then init runs before
        // turnOnPush. Callers are initContentView (no dialog needed), checkProtocol (after
        // agreement) and loginObserver (after login).
        if (ListUtils.isNotEmpty(AIChatXMConstant.pushChannels)) {
            val mPushConfig = MPushConfig()
            mPushConfig.xiaomiPushId = getString(R.string.xiaomi_push_id)
            mPushConfig.xiaomiPushKey = getString(R.string.xiaomi_push_key)
            mPushConfig.resPackageName = "com.calterio.aichat.xm"
            mPushConfig.defalutNotiDescription = "您有一条来自AI旅行助手的消息,快去查看吧"
            mPushConfig.defalutNotiTitle = "来自${CommonParamsGlobal.AppName}的消息"
            mPushConfig.pushChannel = AIChatXMConstant.pushChannels
            MPushManager.getInstance(this).init(this, mPushConfig)
            MPushManager.getInstance(this).turnOnPush(this)
        }
    }


    private fun initDataObserve() {
        // Every emission first ends the pull-to-refresh animation, then takes one of three
        // branches: error, no data, or data.
        mViewModel.japanLiveData.observe(this) {
            aiChatXMBinding.ptrLayout.refreshComplete()
            if (it.hasError) {
                // A non-zero contentItemCount means earlier cards are still on screen, so they are
                // kept and only a toast appears. With nothing shown, the NET_ERR empty view
                // appears; its retry button hides it and calls autoRefresh, which leads to
                // getMainData.
                if (adapter?.contentItemCount?.toInt() ?: 0 > 0) {
                    aiChatXMBinding.emptyView.visibility = View.GONE
                    MfwToast.showMessage("网络异常，请重试")
                } else {
                    aiChatXMBinding.emptyView.visibility = View.VISIBLE
                    aiChatXMBinding.emptyView.setImageType(DefaultEmptyView.EmptyType.NET_ERR)
                    aiChatXMBinding.emptyView.setRefreshBtnText("重试")
                    aiChatXMBinding.emptyView.setRefreshBtnClickListener {
                        aiChatXMBinding.emptyView.visibility = View.GONE
                        aiChatXMBinding.ptrLayout.autoRefresh()
                    }
                }
            } else if (!it.hasDate) {
                if (adapter?.contentItemCount ?: 0 > 0) {
                    aiChatXMBinding.emptyView.visibility = View.GONE
                    MfwToast.showMessage("服务数据异常，请重试")
                } else {
                    aiChatXMBinding.emptyView.visibility = View.VISIBLE
                    aiChatXMBinding.emptyView.setImageType(DefaultEmptyView.EmptyType.NO_CONTENT)
                    aiChatXMBinding.emptyView.setRefreshBtnText("重试")
                    aiChatXMBinding.emptyView.setRefreshBtnClickListener {
                        aiChatXMBinding.emptyView.visibility = View.GONE
                        aiChatXMBinding.ptrLayout.autoRefresh()
                    }
                }
            } else {
                // On success the header and the card list are both refreshed. The AI entry is
                // shown only when openAI is exactly true; false or null hides it.
                aiChatXMBinding.emptyView.visibility = View.GONE
                setTopView(it.data)
                adapter?.swapData(it.data?.cardList)
                aiChatXMBinding.mainAiEnterIV.visibility =
                    if (it.data?.openAI == true) View.VISIBLE else View.GONE
            }

        }
    }

    private fun initUiExpose() {
        // Exposure tracking watches mainNestSV and reads the exposure data attached to each
        // visible view. A BaseCardModel sends one exposure event. A SmallDoubleCardStyleModel
        // sends two, one for its top item and one for its bottom item. isClick = false marks these
        // as views, not clicks.
        exposureManager =
            ExposureManager(aiChatXMBinding.mainNestSV, this) { view: View, manager: BaseExposureManager? ->
                val exposureData = ExposureHelper.getExposureData(view)
                if (exposureData is BaseCardModel) {
                    EventBizController.sendHomerEvent(
                        businessItem = exposureData.businessItem,
                        trigger,
                        isClick = false,
                    )
                } else if (exposureData is SmallDoubleCardStyleModel) {
                    val topItem = exposureData.topModel?.businessItem
                    val bottomItem = exposureData.bottomModel?.businessItem
                    EventBizController.sendHomerEvent(
                        businessItem = topItem,
                        trigger,
                        isClick = false,
                    )
                    EventBizController.sendHomerEvent(
                        businessItem = bottomItem,
                        trigger,
                        isClick = false,
                    )
                }
            }
        // initContentView calls this after initView, so this callback-carrying layout manager
        // replaces the LinearLayoutManager set there. It is the one mainRV keeps.
        aiChatXMBinding.mainRV.layoutManager = LinearLayoutManagerWithCompleteCallback(
            this@MainJapanActivity, RecyclerView.VERTICAL, false
        ).apply {
            setOnLayoutCompletedListener(object : OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    // The first completed layout switches on startExposureCycle, only once. Every
                    // completed layout, the first included, posts an exposure check.
                    if (isFirstExposure) {
                        exposureManager?.startExposureCycle = true
                        isFirstExposure = false
                    }
                    exposureManager?.postExposureWhenLayoutComplete()
                }
            })
        }
    }


    private fun initView() {
        allToolsBottomDialog = AllToolsBottomDialog(this, this)
        aiChatXMBinding.ptrLayout.enablePull2Refresh = true
        aiChatXMBinding.ptrLayout.setEnableLoadMore(false)
        // A refresh may start only when enablePull2Refresh is on and the page is scrolled to the
        // very top. onRefreshBegin only requests data; the observer ends the refresh when the
        // result arrives.
        aiChatXMBinding.ptrLayout.ptrHandler = object : PtrDefaultHandler() {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?, content: View?, header: View?
            ): Boolean {
                return aiChatXMBinding.ptrLayout.enablePull2Refresh && mainNestScrollY == 0
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mViewModel.getMainData()
            }
        }
        val layoutManager = LinearLayoutManager(this)
        aiChatXMBinding.mainRV.layoutManager = layoutManager
        // Adds 10 dp of spacing between cards, converted with getDp.
        val decoration = SpacesItemDecoration(10.getDp())
        aiChatXMBinding.mainRV.addItemDecoration(decoration)
        // Registers the activity with the adapter as its action executor; itemClickAction is this
        // activity's @ExecuteAction method.
        adapter = MainJapanAdapter(aiChatXMBinding.mainRV)
        adapter?.registerActionExecutor(this)
        // With stable ids, RecyclerView expects the adapter's getItemId to return a unique and
        // lasting id for each card.
        adapter?.setHasStableIds(true)
        aiChatXMBinding.mainRV.adapter = adapter
        // Autoplay is off, so the animation is kept here once Fresco delivers the final image and
        // is started by hand, now and again by the repeating runnable.
        var animTemp: Animatable? = null
        val controller: AbstractDraweeController<*, *> =
            Fresco.newDraweeControllerBuilder().setUri(UriUtil.getUriForResourceId(R.drawable.ic_main_japan_ai_enter)).setAutoPlayAnimations(false)
                .setControllerListener(object :
                    BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(
                        id: String, imageInfo: ImageInfo?, anim: Animatable?
                    ) {
                        super.onFinalImageSet(id, imageInfo, anim)
                        animTemp = anim
                        anim?.start()

                    }
                }).build()
        aiChatXMBinding.mainAiEnterIV.controller = controller
        // 每5秒重新播放一次AI入口动画
        handler.postDelayed(object : Runnable {
            override fun run() {
                animTemp?.start()
                handler.postDelayed(this, 5000)
            }
        }, 0)

        // Picking a country closes the dialog, stores the new mddId in the view model and reloads
        // through autoRefresh.
        homeCountryListPop = HomeCountryListDialog {
            homeCountryListPop?.dismiss()
            mViewModel.changeMddId(it.mddId.toString())
            aiChatXMBinding.ptrLayout.autoRefresh()
        }

        aiChatXMBinding.bigToolsRv.layoutManager = topBigToolsGM
        aiChatXMBinding.bigToolsRv.adapter = topBigToolsAdapter

        aiChatXMBinding.smallToolsRv.layoutManager = topSmallToolsGM
        aiChatXMBinding.smallToolsRv.adapter = topSmallToolsAdapter

        aiChatXMBinding.allToolsRv.layoutManager = smallToolsGM
        aiChatXMBinding.allToolsRv.adapter = smallToolsAdapter

        // The top-bar tools scroll horizontally, laid out left to right.
        aiChatXMBinding.topBarToolsRv.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
            reverseLayout = false
        }
        aiChatXMBinding.topBarToolsRv.adapter = topToolsAdapter

        // 顶部栏模糊背景
        val windowBackground = window.decorView.background
        // The blur uses target as its source, clears each frame with the window background and
        // blurs with radius 20.
        aiChatXMBinding.blurView.setupWith(aiChatXMBinding.target).setFrameClearDrawable(windowBackground).setBlurRadius(20f)


        // Gives the itinerary card a white background with 12-unit rounded corners.
        ViewStyleBuilder(aiChatXMBinding.myItineraryLayout).setRadius(12f)
            .setBackgroundColor(Color.parseColor("#FFFFFF")).build()


    }

    /**
     * 是否有需要跳转的来源url，有则跳转
     */
    private fun jumpForSource(intent: Intent) {
        // Only a non-empty source_jump_url leads to a jump. Its trigger is built from source_way,
        // the URL and source, and falls back to preTriggerModel when that returns null.
        val shareUrl = intent.getStringExtra("source_jump_url")
        if (!StringUtils.isEmptyOrNull(shareUrl)) {
            val sourceTrigger = JumpHubUtils.getSourceTrigger(
                intent.getStringExtra("source_way"),
                shareUrl,
                intent.getStringExtra("source")
            )
            RouterAction.startShareJump(this@MainJapanActivity, shareUrl, sourceTrigger ?: preTriggerModel)
        }
    }

    /**
     * Updates the login label right away, then reloads data through the pull-to-refresh path.
     */
    internal fun refreshHome() {
        setLoginStatus()
        aiChatXMBinding.ptrLayout.autoRefresh()
    }

    private fun setListener() {
        // Each return to the foreground reloads the global config; the result callback is empty.
        // Going to the background does nothing.
        AppFrontBackManager.getInstance().addListener(object : AppFrontBackManager.AppFrontBackListener {
            override fun onAppFront() {
                GlobalConfigRequest.getConfig(this@MainJapanActivity) {

                }

            }

            override fun onAppBackground() {
            }
        })
        registerBackPressListener(this)
        // Both login and logout refresh the home page, so the user label and the data follow the
        // account state.
        UniLogin.addOnLoginActionListener(object : OnLoginActionListener {
            override fun onLogin() {
                refreshHome()
            }

            override fun onLogout() {
                refreshHome()
            }

        })
        // After the protocol check, a logged-in user opens settings. Anyone else goes to login
        // with loginObserver, which refreshes the page on success.
        aiChatXMBinding.userLayout.fastClick {
            checkProtocol { result ->
                if (result) {
                    if (LoginHelper.isUserLogin()) {
                        JumpHelper.openSetting(this, trigger)
                    } else {
                        LoginHelper.login(this, trigger, loginObserver)
                    }
                }
            }
        }
        aiChatXMBinding.switchCountryLL.fastClick {
            homeCountryListPop?.show(supportFragmentManager
                , "HomeCountryListDialog")
        }
        // Stores scrollY for the pull-to-refresh check. The top bar shows only once the offset
        // reaches 320 dp: at 319 dp it stays hidden, at 320 dp it appears.
        aiChatXMBinding.mainNestSV.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mainNestScrollY = scrollY
            if (scrollY < 320.getDp()) {
                aiChatXMBinding.topBar.visibility = View.GONE
            } else {
                aiChatXMBinding.topBar.visibility = View.VISIBLE
            }
        })
        // The URL comes from the latest emitted response and is null if no data has arrived yet.
        // The same holds for the weather and itinerary blocks below.
        aiChatXMBinding.exchangeRateLayout.fastClick {
            checkProtocol { result ->
                if (result) {
                    val url = mViewModel.japanLiveData.value?.data?.exchangeRate?.jumpUrl
                    RouterAction.startShareJump(this@MainJapanActivity, url, trigger)
                }
            }
        }

        aiChatXMBinding.weatherLayout.fastClick {
            checkProtocol { result ->
                if (result) {
                    val url = mViewModel.japanLiveData.value?.data?.weather?.jumpUrl
                    RouterAction.startShareJump(this@MainJapanActivity, url, trigger)
                }
            }

        }
        // The AI entry opens with the AI mdd id and name from the latest response, each defaulting
        // to an empty string.
        aiChatXMBinding.mainAiEnterIV.fastClick {
            checkProtocol { result ->
                if (result) {
                    val mddId = mViewModel.japanLiveData.value?.data?.openAIMddId ?: ""
                    val mddName = mViewModel.japanLiveData.value?.data?.openAIMddName ?: ""
                    JumpHelper.openMainActFromJapan(this@MainJapanActivity, mddId, mddName, trigger)
                }

            }
            // This click event is sent right away with a fixed posId, whether or not the protocol
            // check later allows the jump.
            val model = BusinessItem().apply {
                setPosId("aita.aita_index.center_btn.aichat")
                setModuleName("中心按钮")
                setItemName("AI小蚂")
            }
            EventBizController.sendHomerEvent(
                businessItem = model,
                trigger,
            )


        }
        // Tapping the top bar scrolls the page back to the top, which hides the bar again through
        // the scroll listener.
        aiChatXMBinding.topBarLayout.fastClick {
            aiChatXMBinding.mainNestSV.smoothScrollTo(0, 0)
        }
        aiChatXMBinding.myItineraryLayout.fastClick {
            checkProtocol { result ->
                if (result) {
                    val url = mViewModel.japanLiveData.value?.data?.myTravelRoute?.jumpUrl
                    RouterAction.startShareJump(this@MainJapanActivity, url, trigger)
                }
            }

        }
    }


    /**
     * userLayout is always made visible. The label shows the account name when logged in,
     * otherwise the fixed login text.
     */
    private fun setLoginStatus() {
        aiChatXMBinding.userLayout.visibility = View.VISIBLE
        if (LoginHelper.isUserLogin()) {
            aiChatXMBinding.userLabel.text = CommonParamsGlobal.getAccount().getAccountUserInfo().name
        } else {
            aiChatXMBinding.userLabel.text = "登录"
        }
    }


    /**
     * Header fields are filled only when headerInfo is non-null. Within that, the exchangeRate and
     * weather blocks are each filled only when present, so a missing block keeps its earlier
     * values.
     */
    private fun setTopView(data: MainJapanResponse?) {
        setLoginStatus()
        aiChatXMBinding.headerLeftLayout.visibility = View.VISIBLE
        if (data?.headerInfo != null) {
            if (data.exchangeRate != null) {
                aiChatXMBinding.fromCurrencyIcon.setImageUrl(data.exchangeRate?.fromCurrencyIcon)
                aiChatXMBinding.fromCurrencyName.text =
                    data.exchangeRate?.fromCurrencyEnName + " " + data.exchangeRate?.fromCurrencyName
                aiChatXMBinding.fromCurrencyAccount.text = data.exchangeRate?.fromCurrencyAccount
                aiChatXMBinding.toCurrencyIcon.setImageUrl(data.exchangeRate?.toCurrencyIcon)
                aiChatXMBinding.toCurrencyName.text =
                    data.exchangeRate?.toCurrencyEnName + " " + data.exchangeRate?.toCurrencyName
                aiChatXMBinding.toCurrencyAccount.text = data.exchangeRate?.toCurrencyAccount
            }
            if (data.weather != null) {
                aiChatXMBinding.tempeMddName.text = data.weather?.mddName
                aiChatXMBinding.temperature.text = data.weather?.nowTemperature
                aiChatXMBinding.weatherDesc.text = data.weather?.typeName
                aiChatXMBinding.iconTemperature.setImageUrl(data.weather?.typeIcon)
            }
            aiChatXMBinding.headerImage.setImageUrl(data.headerInfo?.bannerImg)
            // #FFF0F0 is handed to parseColorOrDefault as the fallback for the header background
            // color.
            val defaultColor = ColorUtils.parseColor("#FFF0F0")
            val bgColor = ColorUtils.parseColorOrDefault(
                data.headerInfo?.backgroundColor, defaultColor
            )
            aiChatXMBinding.mainLayout.setBackgroundColor(bgColor)
            aiChatXMBinding.headerLeftLabel.text = data.headerInfo?.subTitle
            // The itinerary card hides when myTravelRoute is null. Its two tints are applied only
            // for non-empty color strings; an empty string leaves the earlier tint in place.
            if (data.myTravelRoute == null) {
                aiChatXMBinding.myItineraryLayout.visibility = View.GONE
            } else {
                aiChatXMBinding.myItineraryLayout.visibility = View.VISIBLE
                aiChatXMBinding.myItineraryTag.text = data.myTravelRoute.tag
                if (!data.myTravelRoute.highlightColor.isNullOrEmpty()) {
                    aiChatXMBinding.myItineraryTag.applyBackgroundTint(
                        ColorUtils.parseColor(data.myTravelRoute.highlightColor)
                    )
                }
                if (!data.myTravelRoute.backgroundColor.isNullOrEmpty()) {
                    aiChatXMBinding.rightItineraryLayout.applyBackgroundTint(
                        ColorUtils.parseColor(data.myTravelRoute.backgroundColor)
                    )
                }

                aiChatXMBinding.myItineraryTitle.text = data.myTravelRoute.title
                aiChatXMBinding.myItineraryPOI.text = data.myTravelRoute.poiNum
                aiChatXMBinding.myItineraryTime.text = data.myTravelRoute.itineraryDate
            }


            // The top-bar icon is tinted only when highlightColor is non-empty, the same rule as
            // the itinerary tints.
            if (!data.headerInfo.highlightColor.isNullOrEmpty()) {
                aiChatXMBinding.topBarIcon.applyTint(ColorUtils.parseColor(data.headerInfo.highlightColor))
            }
        }

        // The selected country is the mddList entry whose mddId equals selectedMddId. If data is
        // null or nothing matches, the switcher hides.
        val selectedCountry = data?.mddList?.find { it.mddId == data.selectedMddId }
        if (selectedCountry == null) {
            aiChatXMBinding.switchCountryLL.visibility = View.GONE
        } else {
            aiChatXMBinding.switchCountryLL.visibility = View.VISIBLE
            aiChatXMBinding.iconCountry.setImageUrl(selectedCountry.icon)
            aiChatXMBinding.nameCountry.text = selectedCountry.mddName
        }

        if (data != null) {
            // GridLayoutManager rejects a span count below 1, so an empty list gets 1 instead of
            // 0. Three tools give three columns; zero tools give one.
            topBigToolsGM.spanCount = data.topBigToolList.size.coerceAtLeast(1)
            topBigToolsAdapter.setData(data.topBigToolList)

            topSmallToolsGM.spanCount = data.topSmallToolList.size.coerceAtLeast(1)
            topSmallToolsAdapter.setData(data.topSmallToolList)

            smallToolsAdapter.setData(data.smallToolList)

            topToolsAdapter.setData(data.topToolList)
            // allToolList goes only to the bottom dialog, which opens from the "更多" tool in
            // onClick.
            allToolsBottomDialog?.setData(data.allToolList)
        }

        // Posted so headerView has been laid out and its height is known. mainRV then gets a top
        // margin equal to that height, which starts the card list below the header. The cast
        // requires mainRV's parent to be a FrameLayout.
        aiChatXMBinding.headerView.post {
            val headerHeight = aiChatXMBinding.headerView.height
            val layoutParams: FrameLayout.LayoutParams = (aiChatXMBinding.mainRV.layoutParams) as FrameLayout.LayoutParams
            layoutParams.topMargin = headerHeight
            aiChatXMBinding.mainRV.layoutParams = layoutParams
        }

    }

    override fun getPageName(): String {
        return "AI旅行助手首页"
    }

    /**
     * The order matters: initView creates the adapters and views that setListener and the observer
     * use, and initUiExpose must follow initView to replace mainRV's layout manager. Both bus
     * events trigger a new data request. autoRefresh starts the first load, and push starts here
     * only when no protocol dialog is pending.
     */
    override fun initContentView() {
        initView()
        setListener()
        initDataObserve()
        initUiExpose()
        ModularBus.getInstance()
            .getTable(ModularBusMsgAsCommonBusTable::class.java)
            .AI_JAPAN_HOME_REFRESH()
            .observe(this) {
                mViewModel.getMainData()
            }
        ModularBus.getInstance()
            .getTable(ModularBusMsgAsMainBusTable::class.java)
            .ITINERARY_CHANGE_EVENT()
            .observe(this) {
                mViewModel.getMainData()
            }
        aiChatXMBinding.ptrLayout.autoRefresh()
        if (!ProtocolUtils.needShowPermissionDialog) {
            initPushChannel()
        }
    }

    /**
     * A new intent only refreshes the login label and the data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshHome()
    }

    /**
     * For a BaseCardModel, an empty posId is filled from the item index: itemIndex 3 gives
     * "aita.aita_index.tool_cards.3". An empty moduleName gets the default text. The click event
     * is sent before the protocol check. Any other data gives an empty URL, so the jump is
     * skipped.
     */
    @ExecuteAction
    fun itemClickAction(action: DataAction<Any>) {
        val url = if (action.data is BaseCardModel) {
            if ((action.data as BaseCardModel).businessItem?.posId.isNullOrEmpty()) {
                (action.data as BaseCardModel).businessItem?.setPosId(
                    "aita.aita_index.tool_cards.${(action.data as BaseCardModel).businessItem?.itemIndex}"
                )
            }
            if ((action.data as BaseCardModel).businessItem?.moduleName.isNullOrEmpty()) {
                (action.data as BaseCardModel).businessItem?.setModuleName(
                    "工具卡片"
                )
            }
            EventBizController.sendHomerEvent(
                businessItem = (action.data as BaseCardModel).businessItem,
                trigger,
            )
            (action.data as BaseCardModel).jumpUrl
        } else {
            ""
        }
        // The jump runs only when the protocol result is true and the URL is non-empty.
        checkProtocol() { result ->
            if (result && url.isNotEmpty()) {
                RouterAction.startShareJump(
                    this@MainJapanActivity,
                    url,
                    trigger
                )
            }
        }
    }


    /**
     * Clears every pending handler task, which ends the animation loop. It then drops
     * loginObserver, clears the stored main activity and calls MfwExitHelper.exit.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        LoginObserverManager.getInstance().removeLoginObserver(loginObserver)
        AIChatXMApplication.clearMainActivity()
        MfwExitHelper.exit()
    }


    /**
     * A second press within 2000 ms finishes the activity; otherwise a toast appears and the time
     * is recorded. Presses at t and t+1500 ms exit, while t and t+2500 ms show the toast again. It
     * always returns true.
     */
    override fun onBackPress(): Boolean {
        if (System.currentTimeMillis() - lastBackPressedTime < 2000) {
            finish()
        } else {
            MfwToastHelper.show("再按一次退出APP")
            lastBackPressedTime = System.currentTimeMillis()
        }
        return true
    }


    /**
     * Any tool click first closes the bottom dialog if it is open. "更多" with no URL opens that
     * dialog. Every other tool passes the protocol check, then sends its click event and jumps.
     */
    override fun onClick(toolModel: ToolModel) {
        if (allToolsBottomDialog?.isShowing == true) {
            allToolsBottomDialog?.dismiss()
        }
        val url = toolModel.jumpUrl
        if (url.isNullOrEmpty() && toolModel.name == "更多") {
            allToolsBottomDialog?.show()
        } else {
            checkProtocol { result ->
                if (result) {
                    EventBizController.sendHomerEvent(
                        businessItem = toolModel.businessItem,
                        trigger,
                    )
                    RouterAction.startShareJump(this@MainJapanActivity, toolModel.jumpUrl, trigger)
                }
            }

        }
    }

    /**
     * Sent when the tool adapters report a tool as shown; isClick = false records a view rather
     * than a click.
     */
    override fun onShow(toolModel: ToolModel) {
        EventBizController.sendHomerEvent(
            businessItem = toolModel.businessItem,
            trigger,
            isClick = false,
        )
    }


    /**
     * Sets the status bar style, registers this instance as the app's main activity and closes a
     * finished start page. If the check finds a problem, it returns before any source jump.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPrivacyAgree = intent.getBooleanExtra("isPrivacyAgree", false)
        StatusBarUtil.setWindowStyle(this,true)
        StatusBarUtil.setLightStatusBar(this,false)
        AIChatXMApplication.application.setMainActivity(this)
        checkNeedFinishStart()
        if (checkXposed()) return
        jumpForSource(intent)

    }


}
