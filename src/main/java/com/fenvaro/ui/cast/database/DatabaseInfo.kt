package com.fenvaro.ui.cast.database

import androidx.room.RoomDatabase
import dao.DeviceDao

abstract class DatabaseInfo : RoomDatabase() {
    abstract fun getCastDao(): DeviceDao
}
