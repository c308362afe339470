/*
 * Gson-mapped destination suggestion; private setters leave filling to deserialization or this
 * class.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

class BaseSuggestResult {
     var id: String? = null
          private set
     var mainMddId: String? = null
          private set
     var mainMddName: String? = null
          private set
     var mddId: String? = null
          private set
     var mddName: String? = null
          private set
     var name: String? = null
          private set

    /**
     * Reads JSON key "p_mdd_name" rather than the property name.
     */
    @SerializedName("p_mdd_name")
     var pMddName: String? = null
          private set
     var parentMddId: String? = null
          private set
     var parentMddName: String? = null
          private set

    /**
     * Bound to JSON key "mdd_name", not "poiMddName".
     */
    @SerializedName("mdd_name")
     var poiMddName: String? = null
          private set
     var poiid: String? = null
          private set
     /**
      * Only property with a public setter, so callers may flag it.
      */
     var isMdd: Boolean? = false
}
