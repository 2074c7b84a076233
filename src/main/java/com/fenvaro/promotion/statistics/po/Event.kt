/*
 * Room row for one recorded event, holding the event name and the user_id it was recorded under;
 * rows are identified, compared and hashed only by the generated eventId.
 */
package com.fenvaro.promotion.statistics.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event")
data class Event(
    @PrimaryKey(autoGenerate = true) val eventId: Long = 0L,
    @ColumnInfo(name = "event_name") val eventName: String, // 事件名
    @ColumnInfo(name = "user_id") var userId: String = "", // 上传事件时的user_id

    ) {
    /**
     * Two Event objects with the same eventId are equal even when eventName or userId differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event

        if (eventId != other.eventId) return false

        return true
    }

    override fun hashCode(): Int {
        return eventId.hashCode()
    }

    override fun toString(): String {
        return "Event(eventId=$eventId, eventName=$eventName, userId=$userId)"
    }
}
