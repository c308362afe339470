package com.calterio.aichat.xm.net.response

/**
 * Destinations the server suggests for one keyword (GET /mdd/suggest), with the keyword and the
 * assistant they were asked for.
 */
class InquirySearchResult {
    var keyWord: String = ""
    var assistantId: String = ""
    var mddSuggestResultDTOList: ArrayList<MddSuggestResult> = arrayListOf()
}
