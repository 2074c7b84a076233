/*
 * Moshi-generated JSON model of an event query reply: the head object plus the data array, each
 * element read as a QueryEvent.
 */
package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryEventResult(
    @Json(name = "head") val head: Head,
    @Json(name = "data") val events: List<QueryEvent>,

    ) {
    /**
     * Equal only when both the head and the whole event list are equal, with list order included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryEventResult) return false

        if (head != other.head) return false
        if (events != other.events) return false

        return true
    }

    override fun hashCode(): Int {
        var result = head.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }

    override fun toString(): String {
        return "QueryEventResult(head=$head, events=$events)"
    }
}
