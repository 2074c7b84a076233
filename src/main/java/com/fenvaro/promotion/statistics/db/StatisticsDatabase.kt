package com.fenvaro.promotion.statistics.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.fenvaro.promotion.statistics.po.Event
import com.fenvaro.promotion.statistics.po.User

/** Events recorded for the statistics server and the user they are reported for. */
@Database(entities = [Event::class, User::class], version = 1, exportSchema = false)
abstract class StatisticsDatabase : RoomDatabase() {
    abstract fun statisticsDao(): StatisticsDao

    companion object {
        @Volatile
        private var instance: StatisticsDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): StatisticsDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, StatisticsDatabase::class.java, "promotion_statistics.db"
                ).build().also { instance = it }
            }
    }
}
