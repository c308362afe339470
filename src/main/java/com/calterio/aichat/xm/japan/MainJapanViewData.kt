/*
 * Wraps one home data load result: the response, an error message and hasError and hasDate flags.
 */
package com.calterio.aichat.xm.japan

class MainJapanViewData() {
    var data: MainJapanResponse? = null
    var error = ""
    var hasError = false
    var hasDate = false
}
