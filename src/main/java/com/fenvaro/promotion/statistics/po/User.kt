/*
 * Room row for the user that events are reported for, keyed by id, with an upload time that
 * defaults to Long.MIN_VALUE when none is given.
 */
package com.fenvaro.promotion.statistics.po

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "statistics_user")
data class User(
    @PrimaryKey
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "upload_time") var uploadTime: Long = Long.MIN_VALUE
) {
    /**
     * Room ignores appName and appVer, so they are not stored and come back as empty strings on
     * every loaded User; equals, hashCode and toString leave them out too.
     */
    @Ignore
    var appName: String = ""

    @Ignore
    var appVer: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (uploadTime != other.uploadTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + uploadTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "User(id=$id, uploadTime=$uploadTime)"
    }
}
