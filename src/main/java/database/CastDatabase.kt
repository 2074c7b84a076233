package database

import androidx.room.Room
import app.cast.CastRepository
import com.fenvaro.ui.cast.database.DatabaseInfo

/** The cast module's Room database (remembered renderers), opened once on the cast's application. */
object CastDatabase {
    @Volatile
    private var database: DatabaseInfo? = null

    fun getInstance(): DatabaseInfo = database ?: synchronized(this) {
        database ?: Room.databaseBuilder(CastRepository.Companion.getApplication(), DatabaseInfo::class.java, "cast_device.db")
            .build().also { database = it }
    }
}
