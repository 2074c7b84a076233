package com.fenvaro.promotion.statistics.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenvaro.promotion.statistics.po.Event
import com.fenvaro.promotion.statistics.po.User

@Dao
interface StatisticsDao {
    @Query("SELECT * FROM statistics_user")
    fun getUsers(): List<User>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUser(user: User)

    @Insert
    fun insertEvent(event: Event)

    /** Events not uploaded yet (uploaded ones are deleted), by event name, oldest first. */
    @MapInfo(keyColumn = "event_name")
    @Query("SELECT * FROM event ORDER BY eventId")
    fun getUnreportedEvents(): MutableMap<String, List<Event>>

    @Delete
    fun deleteEvents(events: List<Event>)
}
