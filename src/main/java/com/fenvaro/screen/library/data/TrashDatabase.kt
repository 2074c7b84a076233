/*
 * Room database for TrashRecord rows that hands out a TrashDao from one lazily built shared
 * instance. Main-thread queries are allowed, so DAO calls made on the UI thread do not throw.
 */
package com.fenvaro.screen.library.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.TrashDao
import trash.TrashRecord

@Database(entities = [TrashRecord::class], version = 1, exportSchema = false)
abstract class TrashDatabase : RoomDatabase() {

    abstract fun getTrashDao(): TrashDao

    companion object {
        private var instance: TrashDatabase? = null

        /**
         * Synchronized so that concurrent first calls cannot each build their own database.
         */
        @Synchronized
        fun getDatabase(appContext: Context): TrashDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    appContext,
                    TrashDatabase::class.java, "trash_database"
                ).allowMainThreadQueries().build()
            }
            return instance as TrashDatabase
        }

    }
}
