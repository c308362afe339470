/*
 * Carries a list of suggestion strings, which stays null until assigned.
 */
package com.calterio.aichat.xm.net.response

import java.util.ArrayList

class QueryInputSuggestionsResponse {
    var list: ArrayList<String>? = null
}
