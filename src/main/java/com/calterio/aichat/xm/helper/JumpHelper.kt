/*
 * Opens the AI chat module's pages through the router. Each method builds a RouterRequest for one
 * route path, puts its arguments in as named extras along with trigger.clone() under
 * click_trigger_model, and hands the request to Router.open. Most also call setMode(2);
 * openInquiryInit, openItineraryDetail, openLinkRecognitionDetail and openQuickPlanning do not.
 * openInquirySearch and openQuickPlanning also attach request codes, INQUIRY_SEARCH_CODE and 100.
 */
package com.calterio.aichat.xm.helper

import android.content.Context
import android.content.Intent
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.base.toast.MfwToast
import router.Router
import router.RouterRequest
import java.util.ArrayList

object JumpHelper {

    /**
     * Request code attached by openInquirySearch; being public, it can be matched against the code
     * of a returned result.
     */
    const val INQUIRY_SEARCH_CODE = 0x10002

    /**
     * 打开 体验卡片详情
     */
    fun openExperienceInfo(
        context: Context,
        assistantId: String,
        idList: String,
        selectedId: String,
        trigger: ClickTriggerModel
    ) {
        // Sends ids as a single string and selectId separately; no parsing happens here.
        val routeBuilder = RouterRequest(context, "/aichatxm/experience/info")
        routeBuilder.setMode(2)
        routeBuilder.putString("assistantId", assistantId)
        routeBuilder.putString("ids", idList)
        routeBuilder.putString("selectId", selectedId)
        // The extra receives trigger.clone(), not the caller's trigger object; every method below
        // does the same.
        routeBuilder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(routeBuilder)
    }

    /**
     * 打开 体验卡片地图
     */
    fun openExperienceMap(context: Context, poiMap: String, trigger: ClickTriggerModel) {
        val routeBuilder = RouterRequest(context, "/aichatxm/experience/map")
        routeBuilder.setMode(2)
        // poiMap is passed through unchanged as a string.
        routeBuilder.putString("poi_map", poiMap)
        routeBuilder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(routeBuilder)
    }

    /**
     * 打开需求询问页
     */
    fun openInquiryInit(context: Context, extraData: AiTravelInquiryData?, trigger: ClickTriggerModel) {
        val routeBuilder = RouterRequest(context, "/aichatxm/inquiry/init")
        // extraData may be null and is put as given.
        routeBuilder.putSerializable("data", extraData)
        routeBuilder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(routeBuilder)
    }

    /**
     * 打开询问目的地页
     */
    fun openInquiryNeeds(context: Context, extraData: AiTravelInquiryData?, trigger: ClickTriggerModel) {
        val routeBuilder = RouterRequest(context, "/aichatxm/inquiry/need")
        routeBuilder.setMode(2)
        routeBuilder.putSerializable("data", extraData)
        routeBuilder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(routeBuilder)
    }

    /**
     * 打开 询问 搜索页
     */
    fun openInquirySearch(context: Context, extraData: AiTravelInquiryData?, trigger: ClickTriggerModel) {
        val routeBuilder = RouterRequest(context, "/aichatxm/inquiry/search")
        routeBuilder.setMode(2)
        // setTransition(0, 0) is set here and in openMainJapanAct; no other method sets a
        // transition.
        routeBuilder.setTransition(0, 0)
        routeBuilder.putSerializable("data", extraData)
        routeBuilder.putSerializable("click_trigger_model", trigger.clone())
        // The page is opened with INQUIRY_SEARCH_CODE so a returned result can be told apart from
        // other requests.
        routeBuilder.setRequestCode(INQUIRY_SEARCH_CODE)
        Router.open(routeBuilder)
    }

    /**
     * 查看行程 行程Tab
     */
    fun openItineraryDetail(context: Context, itineraryId: String?, trigger: ClickTriggerModel, defaultTabIndex: Int = -1) {

        val routeBuilder = RouterRequest(context, "/aichatxm/itinerary_viewing")
        routeBuilder.putString("itineraryId", itineraryId)
        // Always put, so the default -1 reaches the page when no tab is chosen.
        routeBuilder.putInt("tabindex", defaultTabIndex)
        routeBuilder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(routeBuilder)
    }

    /**
     * 跳转到链接提取信息界面
     * @param trigger ClickTriggerModel
     */
    fun openLinkRecognitionDetail(context: Context, crawlId: String, extractType: Int, addMode: Boolean, trigger: ClickTriggerModel) {
        val builder = RouterRequest(context, "/aichatxm/link_extraction")
        builder.putSerializable("click_trigger_model", trigger.clone())
        builder.putString("crawlId", crawlId)
        builder.putInt("extractType", extractType)
        builder.putBoolean("addMode", addMode)
        Router.open(builder)
    }

    /**
     * 跳转到链接提取流程说明
     * @param trigger ClickTriggerModel
     */
    fun openLinkRecognitionProcess(context: Context, trigger: ClickTriggerModel,addMode: Boolean) {
        val builder = RouterRequest(context, "/aichatxm/link_extraction_process")
        builder.setMode(2)
        // addMode goes as a Boolean, under the same key used by openLinkRecognitionDetail.
        builder.putBoolean("addMode",addMode)
        builder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(builder)
    }

    /**
     * 跳转到AI旅行主页
     * @param extraData AiTravelInquiryData?
     * @param isFromNeeds Boolean 当前页面是否是需求询问页面
     * @param trigger ClickTriggerModel
     */
    fun openMainAct(context: Context, extraData: AiTravelInquiryData?, isFromNeeds: Boolean, trigger: ClickTriggerModel) {
        // Same route as openMainActFromJapan; this one sends isNeed and data, and the other sends
        // mdd_id and mdd_name instead.
        val builder = RouterRequest(context, "/aichatxm/chat/index")
        builder.setMode(2)
        builder.putSerializable("click_trigger_model", trigger.clone())
        // isFromNeeds travels under the key isNeed.
        builder.putBoolean("isNeed", isFromNeeds)
        builder.putSerializable("data", extraData)
        Router.open(builder)
    }


    /**
     * 跳转到AI旅行主页，从日本页面进入
     * @param mddId String 日本目的地Id
     * @param mddName String 日本目的地名称
     * @param trigger ClickTriggerModel
     */
    fun openMainActFromJapan(context: Context, mddId: String, mddName: String, trigger: ClickTriggerModel) {
        val builder = RouterRequest(context, "/aichatxm/chat/index")
        builder.setMode(2)
        builder.putSerializable("click_trigger_model", trigger.clone())
        builder.putString("mdd_id", mddId)
        builder.putString("mdd_name", mddName)
        Router.open(builder)
    }


    /**
     * 跳转到日本页
     * @param trigger ClickTriggerModel
     */
    fun openMainJapanAct(context: Context, trigger: ClickTriggerModel) {
        val builder = RouterRequest(context, "/aichatxm/index/japan")
        builder.setMode(2)
        // Adds Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started from
        // a context that is not an Activity.
        builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        builder.setTransition(0, 0)
        builder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(builder)
    }

    /**
     * 打开设置页
     * @param trigger ClickTriggerModel
     */
    fun openSetting(context: Context, trigger: ClickTriggerModel) {
        val builder = RouterRequest(context, "/aichatxm/settings")
        builder.setMode(2)
        builder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(builder)
    }

    /**
     * 跳转到快速行程规划
     */
    fun openQuickPlanning(context: Context, pointList: ArrayList<LinkPoint>, days: Int?, itineraryId: String, isReturn: Boolean?, startPoint: LinkPoint?, needShowResult: Boolean, trigger: ClickTriggerModel?) {
        // Fewer than two points shows a toast and opens nothing: a one-point list stops here, and
        // two points go on.
        if (pointList.size < 2) {
            MfwToast.showMessage("当前行程地点太少啦～")
            return
        }
        val builder = RouterRequest(context, "/aichatxm/index/quick_planning")
        // trigger is nullable here, so the extra may be null.
        builder.putSerializable("click_trigger_model", trigger?.clone())
        builder.putString("itineraryId", itineraryId)
        // days, isReturn and startPoint are put only when non-null, so a null leaves the key
        // absent rather than storing a value.
        days?.let {
            builder.putInt("days", it)
        }
        isReturn?.let {
            builder.putBoolean("isReturn", it)
        }
        startPoint?.let {
            builder.putSerializable("startPoint", it)
        }
        builder.putBoolean("needShowResult", needShowResult)
        // The whole pointList goes under data via putList.
        builder.putList("data", pointList)
        // Literal request code 100, unlike the named INQUIRY_SEARCH_CODE.
        builder.setRequestCode(100)
        Router.open(builder)
    }

    /**
     * 跳转到文本提取信息界面
     * @param trigger ClickTriggerModel
     */
    fun openRecognitionTextDetail(context: Context, trigger: ClickTriggerModel, text: String) {
        val builder = RouterRequest(context, "/aichatxm/link_extraction_text")
        builder.setMode(2)
        // Unlike the link routes, this one sends the text itself instead of a crawlId.
        builder.putString("text", text)
        builder.putSerializable("click_trigger_model", trigger.clone())
        Router.open(builder)
    }



}
