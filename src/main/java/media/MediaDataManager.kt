package media

import android.content.Context
import app.cast.CastRepository
import app.media.FileNameUtils
import app.media.MediaInfoReader
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.ui.cast.data.bean.MediaBean

/** The file being cast (one at a time), described for the controller pages. */
object MediaDataManager {
    @Volatile
    var currentBean: MediaBean? = null

    /** Describes [path] for the current cast type: MediaStore details for videos and audio, the name for pictures. */
    fun createBean(context: Context, path: String?): MediaBean? {
        if (path.isNullOrEmpty()) return null
        val known = when (CastRepository.Companion.getCastType()) {
            CastType.VIDEO -> MediaInfoReader.INSTANCE.readVideoInfo(context, path)
            CastType.AUDIO -> MediaInfoReader.INSTANCE.readAudioInfo(context, path)
            else -> null
        }
        // A file the media store doesn't know (or no media store) is still cast by its name.
        return known ?: MediaBean(fileName = FileNameUtils.getFileName(path), filePath = path)
    }
}
