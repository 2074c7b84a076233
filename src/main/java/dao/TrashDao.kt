package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import trash.TrashRecord

/** The recycle bin's rows. Implemented by TrashMediaDao_Impl (Room's generated form). */
@Dao
interface TrashDao {

    @Query("SELECT * FROM TrashMedia")
    fun getAll(): List<TrashRecord>

    /** Trashing a row that is already trashed replaces it. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: TrashRecord)

    @Delete
    fun delete(record: TrashRecord)
}
