package com.fenvaro.ui.cast.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A renderer the user connected to (table `device`), remembered so search lists it on top. */
@Entity(tableName = "device", indices = [Index(value = ["identifierString"], unique = true)])
data class DeviceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val deviceName: String?,
    val serialNumber: String?,
    /** The renderer's UDN. */
    val identifierString: String?,
    val connectDate: Long = System.currentTimeMillis(),
)
