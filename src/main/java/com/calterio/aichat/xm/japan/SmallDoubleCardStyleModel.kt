/*
 * Pairs two small cards as top and bottom slots, either possibly null.
 */
package com.calterio.aichat.xm.japan

class SmallDoubleCardStyleModel {
    var topModel: SmallCardStyleModel? = null
    var bottomModel: SmallCardStyleModel? = null
}
