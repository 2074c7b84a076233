/*
 * JSON model of one counted event in a query reply: an app code, an event name read from the
 * ev_total key, and how many times the event happened, read from the val key.
 */
package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.Json

data class QueryEvent(
    @Json(name = "app_id") val appId: String, // 应用编码
    @Json(name = "ev_total") val eventName: String, // 事件名
    @Json(name = "val") val value: Int, // 事件发生的次数

    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryEvent) return false

        if (appId != other.appId) return false
        if (eventName != other.eventName) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Mixes the three fields with the usual factor of 31, matching equals, which compares all of
     * them.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + value
        return result
    }

    override fun toString(): String {
        return "QueryEvent(appId=$appId, eventName=$eventName, value=$value)"
    }
}
