package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenvaro.ui.cast.data.entity.DeviceEntity

/** Remembered renderers (run off the main thread). */
@Dao
interface DeviceDao {
    /** Adds the device, or replaces the row of the same identifier (a new connect date). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(device: DeviceEntity)

    @Query("SELECT * FROM device WHERE identifierString = ? AND serialNumber IS ? LIMIT 1")
    fun findDevice(identifierString: String, serialNumber: String?): DeviceEntity?
}
