/*
 * Holds the LiveData behind a route line screen: an overview card, a per-day detail slot and a
 * per-day streamed description, each filled from a network callback with postValue. A day's slot
 * must be created first with initDayDetailByDay or initDescStreamByDay. loadDayDetail and
 * loadDescribeStream only post into slots that already exist and never add them. The overview and
 * day responses are tagged with an index before they are posted.
 */
package com.calterio.aichat.xm.business.route.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.calterio.aichat.xm.net.request.GetLineCardOverviewRequest
import com.calterio.aichat.xm.net.request.GetLineDayRequest
import com.calterio.aichat.xm.net.request.GetLineRecDescStream
import com.calterio.aichat.xm.net.response.LineCardOverviewResponse
import com.calterio.aichat.xm.net.response.LineDayDetailResponse
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.callback.StreamProgressCallBack
import com.calterio.muskmelon.exception.ApiException

class RouteLineViewModel : ViewModel() {

    companion object {
        // bundle数据
        const val PARAMS_CARD_TYPE = "cardType"
        //线路概述业务线
        const val LINE_AI = "5"

        const val PARAMS_LINE_ID = "lineId"//id
        const val PARAMS_CONVERSATION_ID = "conversationId"
        const val PARAMS_GO_MONTHS = "goMonths"
        const val PARAMS_PLAY_DAYS = "playDays"
        const val PARAMS_TRAVEL_PREFER = "travelPrefer"


        // 概览卡片
        const val TYPE_OVERALL = "type_overview"

        // 行程卡片
        const val TYPE_DAY = "type_day"

        //线路概览卡片下标
        const val OVERVIEW_TAB_INDEX = 0

        const val LINE_SERVER = "3"
    }

    //线路概览数据
    var lineCardOverviewLiveData = MutableLiveData<LineCardOverviewResponse>()

    //行程描述
    var mapIndexStreamString: HashMap<Int, MutableLiveData<StringBuilder>> = hashMapOf()

    //每日行程详情
    var mapIndexDayDetail: HashMap<String, MutableLiveData<LineDayDetailResponse>> = hashMapOf()


    /**
     * 线路概览接口
     */
    fun getLineCardOverview(
        id: String,
        goMonths: List<String>?,
        travelPrefer: List<String>?,
        conversationId: String?,
        cardType: String
    ) {
        GetLineCardOverviewRequest(
            id,
            goMonths,
            travelPrefer,
            conversationId,
            cardType
        ).executeRequest(object : SimpleCallBack<LineCardOverviewResponse>() {
            override fun onError(e: ApiException) {
                lineCardOverviewLiveData.postValue(null)
                e.code
            }

            override fun onSuccess(data: LineCardOverviewResponse?) {
                //加入角标
                data?.index = OVERVIEW_TAB_INDEX
                // The overview is tagged with OVERVIEW_TAB_INDEX (0) so it maps to the first tab.
                // A failed request posts null instead, so observers must accept null.
                lineCardOverviewLiveData.postValue(data)
            }
        })
    }

    /**
     * The LiveData is created only on the first call, so repeated calls keep existing observers
     * attached. The key is the day as a string, e.g. day 2 gives "2", which must equal the day
     * string later passed to loadDayDetail. The whole map is returned.
     */
    fun initDayDetailByDay(
        day: Int
    ): HashMap<String, MutableLiveData<LineDayDetailResponse>> {
        if (mapIndexDayDetail[day.toString()] == null) {
            mapIndexDayDetail[day.toString()] = MutableLiveData()
        }
        return mapIndexDayDetail
    }

    /**
     * This uses the same lazy creation as initDayDetailByDay, but the key is the Int itself, with
     * -1 as the default. loadDescribeStream looks up its dayNo with this same key.
     */
    fun initDescStreamByDay(
        day: Int = -1
    ): HashMap<Int, MutableLiveData<StringBuilder>> {
        if (mapIndexStreamString[day] == null) {
            mapIndexStreamString[day] = MutableLiveData()
        }
        return mapIndexStreamString
    }


    /**
     * 每日行程详情接口
     */
    fun loadDayDetail(
        lineId: String?,
        conversationId: String?,
        cardType: String?, day: String?,
        goMonths: List<String>?,
        travelPrefer: List<String>?
    ) {
        GetLineDayRequest(
            lineId, conversationId, cardType, day, goMonths, travelPrefer
        ).executeRequest(object : SimpleCallBack<LineDayDetailResponse>() {

            // An error posts nothing, so the day's observers get no update.
            override fun onError(e: ApiException?) {
                e?.code
            }


            override fun onSuccess(lineDay: LineDayDetailResponse?) {
                // The result is posted only if initDayDetailByDay already made a slot for this
                // day; otherwise it is dropped. The index comes from the day string, e.g. "3"
                // gives 3, while a null or non-numeric day gives -1.
                val data = mapIndexDayDetail[day.toString()]
                data?.let { liveData ->
                    lineDay?.index = day?.toLongOrNull() ?: -1
                    liveData.postValue(lineDay)
                }

            }
        })
    }

    fun loadDescribeStream(
        lineId: String?,
        goMonths: List<String>?,
        playDays: String?,
        experiences: List<String>?,
        dayNo: Int?,
        cardType: String?
    ) {
        // One builder per call collects every chunk of this stream. The same instance is posted
        // after each chunk, so observers see the text grow.
        val descStrBuilder = StringBuilder()
        GetLineRecDescStream(
            lineId,
            goMonths,
            playDays,
            experiences,
            dayNo,
            cardType
        ).invokeRequest(object : StreamProgressCallBack<Any>() {
            override fun updateData(trimResponse: String) {
                // Remove "data:" prefix
                val jsonString = trimResponse.replaceFirst("data: ".toRegex(), "")
                // Extract contentDelta using Gson
                val jsonElement = Gson().fromJson(jsonString, JsonElement::class.java)
                // toString() returns the JSON form with its quotes and escapes, so the quotes are
                // stripped and each literal backslash-n becomes <br>. For example, the chunk data:
                // {"contentDelta":"Day 1\nPark"} becomes Day 1<br>Park.
                val contentDelta =
                    jsonElement.asJsonObject.get("contentDelta").toString().replace(
                        "^\"|\"$".toRegex(),
                        ""
                    ).replace("\\n", "<br>")

                // Append to StringBuilder
                descStrBuilder.append(contentDelta)

                // Post updated data
                mapIndexStreamString[dayNo]?.postValue(descStrBuilder)

            }

            override fun onError(e: ApiException) {
                // A failed stream posts null for this day, which replaces any partial text.
                mapIndexStreamString[dayNo]?.postValue(null)
            }

            override fun onComplete() {
            }

            override fun onStart() {
            }
        })
    }
}
