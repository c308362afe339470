/*
 * Describes one A/B test strategy, mapped from JSON by Gson; equality and hashing use only the
 * key.
 */
package com.calterio.core.abtest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ABTestItem(
    val id: String?,
    val name: String?,
    val key: String?,
    val version: String?,
    val platform: String?,
    @SerializedName("expire_time")
    val expireTime: Long?,
    @SerializedName("api_list")
    val apiList: Array<String>?,
    private val debug: Int = 0,
) : Serializable {

    /**
     * Gives reflective creators all-null fields and debug 0.
     */
    private constructor() : this(null, null, null, null, null, null, null, 0)

    constructor(key: String) : this(null, null, key, null, null, null, null, 0)

    // Items are identified by their key only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return key == (other as ABTestItem).key
    }

    override fun hashCode(): Int {
        // A null key hashes to 0, consistent with equals treating two null keys as equal.
        return key?.hashCode() ?: 0
    }

    /**
     * Only 1 means debug; the default 0 does not.
     */
    fun isDebug() = debug == 1
}
