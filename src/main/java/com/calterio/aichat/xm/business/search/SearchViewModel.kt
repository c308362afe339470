/*
 * Holds the search screen's state as LiveData and fills it from three requests: input suggestions,
 * destination-plus-POI suggestions and keyword search. search and searchKeyWord both write the
 * shared result list, so whichever response arrives last decides what observers see. searchKeyWord
 * also publishes a full InquirySearchResult and passes the list to its callback. Selection is kept
 * apart: selectResult publishes a model and clearSelect resets it to null.
 */
package com.calterio.aichat.xm.business.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.net.request.QueryInputSuggestionsRequest
import com.calterio.aichat.xm.net.request.QueryMddAndPoiSuggestionsRequest
import com.calterio.aichat.xm.net.request.TravelInquirySearchRequest
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.aichat.xm.net.response.InquirySearchResult
import com.calterio.aichat.xm.net.response.MddSuggestResult
import com.calterio.aichat.xm.net.response.QueryInputSuggestionsResponse
import com.calterio.aichat.xm.net.response.QueryMddAndPoiSuggestionsResponse
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class SearchViewModel : ViewModel() {

    /**
     * Starts as an empty list, so observers get a non-null value before any response arrives.
     */
    val _resultLiveData: MutableLiveData<ArrayList<BaseMddModel>> =
        MutableLiveData(ArrayList<BaseMddModel>())
    val resultLiveData: LiveData<ArrayList<BaseMddModel>> = _resultLiveData

    private val _selectLiveData: MutableLiveData<BaseMddModel?> = MutableLiveData()
    val selectLiveData: LiveData<BaseMddModel?> = _selectLiveData
    /**
     * Read on every search call; when it is null, empty strings are sent for assistantId and
     * suggestType.
     */
    var mSearchPrepareModel: SearchPrepareModel? = null

    fun clearSelect() {
        // Observers receive null, which stands for no current selection.
        _selectLiveData.value = null
    }

    //搜索 - 搜索联想
    fun search(keyword: String) {
        QueryInputSuggestionsRequest(
            mSearchPrepareModel?.assistantId ?: "",
            mSearchPrepareModel?.suggestType ?: "",
            keyword
        ).getQueryInputSuggestionsInfo(object : SimpleCallBack<QueryInputSuggestionsResponse>() {
            override fun onSuccess(data: QueryInputSuggestionsResponse?) {
                // A null body leaves the previous list in place. Errors do the same and print the
                // trace only in debug builds.
                if (data == null) return
                val recommendList = ArrayList<BaseMddModel>()
                data.list?.forEach {
                    // Suggestions carry only text, so the id is null. An absent list yields an
                    // empty list, which clears the results shown.
                    recommendList.add(BaseMddModel(null, it))
                }

                //更新列表
                _resultLiveData.value = recommendList
            }

            override fun onError(e: ApiException?) {
                if (CommonParamsGlobal.isDebug) e?.printStackTrace()
            }
        })
    }

    //查询 目的地+poi suggestion
    val _MddAndPoiLiveData: MutableLiveData<QueryMddAndPoiSuggestionsResponse> = MutableLiveData(
        QueryMddAndPoiSuggestionsResponse()
    )
    val MddAndPoiLiveData: LiveData<QueryMddAndPoiSuggestionsResponse> = _MddAndPoiLiveData
    /**
     * Publishes the response object as it is; unlike search, it leaves the shared result list
     * untouched.
     */
    fun SearchMddAndPoi(assistantId: String?, keyword: String) {
        QueryMddAndPoiSuggestionsRequest(
            assistantId = assistantId ?: "",
            inputStr = keyword
        ).getQueryMddAndPoiSuggestionsInfo(object :
            SimpleCallBack<QueryMddAndPoiSuggestionsResponse>() {
            override fun onSuccess(data: QueryMddAndPoiSuggestionsResponse?) {
                if (data == null) return
                _MddAndPoiLiveData.value = data
            }

            override fun onError(e: ApiException?) {
                if (CommonParamsGlobal.isDebug) e?.printStackTrace()
            }

        })

    }

    /**
     * Set before the result list, so observers of both see data for the same keyword.
     */
    var searchLiveData: MutableLiveData<InquirySearchResult> = MutableLiveData()

    fun searchKeyWord(
        assistantId: String,
        keyWord: String,
        callBack: (ArrayList<BaseMddModel>) -> Unit = {}
    ) {
        // Only keyWord goes into the request; assistantId is merely copied into the published
        // result.
        TravelInquirySearchRequest(keyWord).executeRequest(object :
            SimpleCallBack<ArrayList<MddSuggestResult>>() {
            override fun onError(e: ApiException?) {
                e?.printStackTrace()
            }

            override fun onSuccess(data: ArrayList<MddSuggestResult>?) {
                if (null == data) {
                    return
                }
                val searchResult = InquirySearchResult().apply {
                    this.keyWord = keyWord
                    this.assistantId = assistantId
                    this.mddSuggestResultDTOList = data
                }
                searchLiveData.value = searchResult

                val result = ArrayList<BaseMddModel>()
                data.forEach {
                    // Each suggestion keeps its mddId and mddName as the model's id and name.
                    result.add(BaseMddModel(it.mddId, it.mddName))
                }
                _resultLiveData.value = result
                // Runs only on a non-null response, after both LiveData updates, and receives the
                // same list instance the observers got.
                callBack.invoke(result)

            }

        })
    }


    fun selectResult(mddModel: BaseMddModel) {
        // Uses setValue, so it must be called on the main thread.
        _selectLiveData.value = mddModel
    }


}
