package trash

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A media store row (its _ID) that sits in the recycle bin; table TrashMedia(id INTEGER NOT NULL PRIMARY KEY). */
@Entity(tableName = "TrashMedia")
data class TrashRecord(@PrimaryKey val id: Long)
