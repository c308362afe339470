/*
 * Loads home screen data and destination search results for the current destination id and
 * publishes them through two LiveData streams. The id starts from the value stored in preferences
 * and can be replaced by changeMddId. Each successful home response resets the id and writes it
 * back to preferences. On success the response is transformed in place before it is published; on
 * error, a view data with only hasError set is emitted.
 */
package com.calterio.aichat.xm.japan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class MainJapanViewModel : ViewModel() {

    val japanLiveData = MutableLiveData<MainJapanViewData>()

    val searchCountryLiveData = MutableLiveData<CountryViewData>()

    /**
     * Destination id sent with both requests; empty until one is stored or returned.
     */
    private var mMddId = ""

    init {
        mMddId = PrefUtils.getString("key_home_mdd_id", "")

    }

    /**
     * Only changes the id used by later requests; nothing is reloaded here.
     */
    fun changeMddId(mddId: String) {
        if (mddId != mMddId) {
            mMddId = mddId
        }
    }

    fun getCountryList(keyword: String) {
        CountryRequest(keyword, mMddId).executeRequest(object :
            SimpleCallBack<CountryResponse>() {
            override fun onError(e: ApiException?) {
                val countryViewData = CountryViewData()
                countryViewData.hasError = true
                // Falls back to a fixed message when the exception or its message is null.
                countryViewData.error = e?.displayMessage ?: "未知错误"
                searchCountryLiveData.value = countryViewData

            }

            override fun onSuccess(data: CountryResponse?) {
                val countryViewData = CountryViewData()
                // A null response yields an empty list rather than an error.
                countryViewData.data = data?.mddList ?: emptyList()
                countryViewData.hasError = false
                searchCountryLiveData.value = countryViewData
            }

        })
    }

    fun getMainData() {

        MainJapanRequest(mMddId).executeRequest(object : SimpleCallBack<MainJapanResponse>() {
            override fun onError(e: ApiException?) {
                val viewData = MainJapanViewData().apply {
                    hasError = true
                }
                japanLiveData.value = viewData
            }

            override fun onSuccess(data: MainJapanResponse?) {

                val viewData = MainJapanViewData().apply {
                    hasDate = data != null
                    hasError = false
                    this.data = data
                }
                // Runs the in-place transforms in a fixed order: setBusinessItem numbers the items
                // before corverToCardModel regroups them into pairs, so indexes follow the
                // original positions. Nothing runs when data is null.
                data?.apply {
                    setCommonColor()
                    filterToolList()
                    addMoreSmallTool()
                    setBusinessItem()
                    corverToCardModel()
                }

                // 当前选择的国家
                mMddId = viewData.data?.selectedMddId?.let { mddId ->
                    mddId.takeUnless {
                        mddId.isEmpty()
                    } ?: ""
                } ?: ""
                // 保存当前选择国家
                PrefUtils.putString("key_home_mdd_id", mMddId)
                // Published last, after the response has been transformed and the id saved.
                japanLiveData.value = viewData
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
    }
}
