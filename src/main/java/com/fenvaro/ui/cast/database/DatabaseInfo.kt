/*
 * Room database over the DeviceEntity table, schema version 1 with no exported schema, reached
 * through getCastDao.
 */
package com.fenvaro.ui.cast.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.fenvaro.ui.cast.data.entity.DeviceEntity
import dao.DeviceDao

@Database(entities = [DeviceEntity::class], version = 1, exportSchema = false)
abstract class DatabaseInfo : RoomDatabase() {
    abstract fun getCastDao(): DeviceDao
}
