/*
 * Generic holder whose style string selects the concrete type deserialized into data.
 */
package com.calterio.aichat.xm.common.stylepaser

open class StyleData<DATA> {
    open var style: String? = null
    var data: DATA? = null
}
