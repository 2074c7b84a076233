/*
 * Represents one video as a MediaItem that also carries its own edit state: rotation, flips,
 * scale, frame rate and several derived output sizes. Items are built either from a MediaStore
 * cursor row, read by fixed column index against the companion's projection, or from
 * MediaMetadataRetriever directly. When a cursor row lacks width, height, duration or orientation,
 * a coroutine reads the file, fills a clone and applies it back through update on the main thread.
 * update, clone, equals and hashCode each list the video fields by hand, so a new field must be
 * added to all four.
 */
package com.fenvaro.videotoolbase.data

import android.content.Context
import android.database.Cursor
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Video
import com.fenvaro.videotoolbase.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.FileUtils
import app.util.Logger
import app.util.Resolution
import app.util.VersionUtils
import java.io.File

open class VideoItem(
    pathData: String,
    inputMimeType: String,
    uri: Uri,
    durationOrigin: Long,
    addDate: Long,
    size: Long,
    rotateOrigin: Int,
    originSize: Resolution,
    flag: Int = 0,

    ) :
    MediaItem(pathData, inputMimeType, uri, durationOrigin, addDate, size,flag) {
    /**
     * Orientation in degrees as read from the media store or the file; a cursor read before
     * Android Q stores -1 here until the background read replaces it.
     */
    var originRotation = rotateOrigin
    /**
     * In both retriever paths width and height are already swapped for a 90 or 270 rotation; the
     * cursor path first stores the media store columns as they are.
     */
    var originSize: Resolution = originSize
    var flippedHorizontal = false
    var flippedVertical = false

    /**
     * The setter keeps any value from -360 upward in 0..359: -90 becomes 270 and 450 becomes 90.
     */
    var rotation: Int = 0
        set(value) {
            field = (value + 360) % 360
        }
    /**
     * Starts as a separate copy of originSize, so changing one Resolution object does not change
     * the other.
     */
    var size2: Resolution = originSize.copy()
    var frameRate = 30

    /**
     * A val whose coordinates are mutated; update and clone copy x and y instead of sharing the
     * Point.
     */
    val sizeHint = Point(0, 0)

    /**
     * Base fields are copied by the superclass; the video fields are copied only when the source
     * is also a VideoItem, and the sizes are copied rather than shared.
     */
    override fun update(new: MediaItem) {
        super.update(new)
        if (new is VideoItem) {
            flippedHorizontal = new.flippedHorizontal
            flippedVertical = new.flippedVertical
            rotation = new.rotation
            originRotation = new.originRotation
            scale = new.scale
            frameRate = new.frameRate
            originSize = new.originSize.copy()
            size2 = new.size2.copy()
            sizeHint.set(new.sizeHint.x, new.sizeHint.y)
        }
    }

    /**
     * Equal only when the superclass considers them equal and every video field matches; keep this
     * field list in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (super.equals(other) && other is VideoItem) {
            return originSize == other.originSize
                    && originRotation == other.originRotation
                    && sizeHint == other.sizeHint
                    && scale == other.scale
                    && frameRate == other.frameRate
                    && flippedHorizontal == other.flippedHorizontal
                    && flippedVertical == other.flippedVertical
                    && rotation == other.rotation
                    && size2 == other.size2
        }
        return false
    }

    /**
     * Folds the same fields as equals with the usual 31 multiplier; because every field is
     * mutable, the hash changes whenever the item is edited.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + originRotation
        result = 31 * result + originSize.hashCode()
        result = 31 * result + flippedHorizontal.hashCode()
        result = 31 * result + flippedVertical.hashCode()
        result = 31 * result + rotation
        result = 31 * result + size2.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + frameRate
        result = 31 * result + sizeHint.hashCode()
        return result
    }

    /**
     * Goes through the rotation setter, so 270 rotated by 180 gives 450, stored as 90.
     */
    fun rotateBy(rotate: Int) {
        rotation += rotate
    }

    // Original size, limited to Config.thumbSizeValue on its longer side
    val gifMaxSize: Resolution get() = run {
        var targetSize: Resolution? = null
        // Square videos take the else branch and are limited by height.
        if (this.originSize.width > this.originSize.height) {
            if (this.originSize.width > Config.thumbSizeValue) {
                targetSize = Resolution(
                    Config.thumbSizeValue,
                    (this.originSize.height * (Config.thumbSizeValue.toFloat() / this.originSize.width)).toInt()
                )
            }
        } else {
            if (this.originSize.height > Config.thumbSizeValue) {
                targetSize = Resolution(
                    (this.originSize.width * (Config.thumbSizeValue.toFloat() / this.originSize.height)).toInt(),
                    Config.thumbSizeValue
                )
            }
        }
        // When neither side exceeds the limit, the originSize object itself is returned.
        targetSize ?: this.originSize
    }

    /**
     * Fraction applied to the sizes below; the getters clamp it to 0.1..1 and do not change this
     * field.
     */
    var scale = 1f

    /**
     * Each side is scaled, then rounded down to an even number: 480x270 at scale 0.5 gives 240 and
     * 135, and 135 becomes 134.
     */
    val gifPreviewSize: Resolution
        get() {
            val ratio = scale.coerceIn(0.1f, 1f)
            return Resolution(
                (gifMaxSize.width * ratio / 2).toInt() * 2,
                (gifMaxSize.height * ratio / 2).toInt() * 2
            )
        }

    /**
     * Same even rounding applied to originSize; a scale of 0.05 is clamped to 0.1, so 1920x1080
     * gives 192x108.
     */
    val scaledSize: Resolution
        get() {
            val ratio = scale.coerceIn(0.1f, 1f)
            return Resolution(
                (originSize.width * ratio / 2).toInt() * 2,
                (originSize.height * ratio / 2).toInt() * 2
            )
        }

    /**
     * The constructor copies the base fields, and the apply block copies the edit state.
     * originSize is passed as the same object, while size2 and sizeHint are copied.
     */
    override fun clone(): VideoItem {
        Logger.logInfo(
            TAG,
            "clone : ${uri}"
        )

        return VideoItem(
            pathData = fullPath,
            inputMimeType = mimeType,
            uri = uri,
            durationOrigin = duration,
            addDate = addTime,
            size = size,
            rotateOrigin = originRotation,
            originSize = originSize,
            flag = flag
        ).apply {
            label = this@VideoItem.label
            index = this@VideoItem.index
            trimStart = this@VideoItem.trimStart
            endTime = this@VideoItem.endTime
            rate = this@VideoItem.rate
            volume = this@VideoItem.volume
            gain = this@VideoItem.gain
            fadeIn = this@VideoItem.fadeIn
            fadeOut = this@VideoItem.fadeOut
            progress = this@VideoItem.progress
            status = this@VideoItem.status
            scale = this@VideoItem.scale
            frameRate = this@VideoItem.frameRate
            flippedHorizontal = this@VideoItem.flippedHorizontal
            flippedVertical = this@VideoItem.flippedVertical
            rotation = this@VideoItem.rotation
            size2 = this@VideoItem.size2.copy()
            sizeHint.set(this@VideoItem.sizeHint.x, this@VideoItem.sizeHint.y)
        }
    }

    /**
     * At 90 or 270 degrees the on-screen vertical axis matches the source's horizontal axis, so
     * the other flag is toggled.
     */
    fun flipVertical() {
        if (rotation == 90 || rotation == 270) {
            flippedHorizontal = flippedHorizontal.not()
        } else {
            flippedVertical = flippedVertical.not()
        }
    }

    /**
     * Mirror of flipVertical: at 90 or 270 degrees a horizontal flip of the display toggles the
     * vertical flag of the source.
     */
    fun flipHorizontal() {
        if (rotation == 90 || rotation == 270) {
            flippedVertical = flippedVertical.not()
        } else {
            flippedHorizontal = flippedHorizontal.not()
        }
    }


    companion object {
        private val TAG = "VideoItem"
        val logTag get() = TAG

        /**
         * From Android Q the external-volume content URI is requested by name; older versions use
         * the fixed external URI.
         */
        private val VIDEO_CONTENT_URI = if (VersionUtils.isAtLeastQ()) {
            Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            Video.Media.EXTERNAL_CONTENT_URI
        }

        /**
         * Order matters because createFromCursor reads by position: 0 id, 2 display name, 3 mime
         * type, 8 date modified, 9 width, 10 height, 11 resolution, 12 duration, 13 size and 14
         * data; orientation is appended as 15 only from Android Q.
         */
        private val PROJECTION = arrayOf(
            Video.VideoColumns._ID,
            Video.VideoColumns.TITLE,
            Video.VideoColumns.DISPLAY_NAME,
            Video.VideoColumns.MIME_TYPE,
            Video.VideoColumns.BUCKET_ID,
            Video.VideoColumns.BUCKET_DISPLAY_NAME,
            Video.VideoColumns.DATE_TAKEN,
            Video.VideoColumns.DATE_ADDED,
            Video.VideoColumns.DATE_MODIFIED,
            Video.VideoColumns.WIDTH,
            Video.VideoColumns.HEIGHT,
            Video.VideoColumns.RESOLUTION,
            Video.VideoColumns.DURATION,
            Video.VideoColumns.SIZE,
            Video.VideoColumns.DATA
        ).let { arr ->
            arr.toMutableList().also { list ->
                if (VersionUtils.isAtLeastQ()) list.add(Video.VideoColumns.ORIENTATION)
            }.toTypedArray()
        }

        val projection
            get() = PROJECTION

        private val UNSUPPORTED_MIME_TYPES = arrayOf("video/x-ms-wmv", "video/x-ms-asf").toList()

        val unsupportedMimeTypes
            get() = UNSUPPORTED_MIME_TYPES

        /**
         * Builds one "mime_type<>?" placeholder per unsupported type, joined by "and", so with two
         * types it reads "mime_type<>? and mime_type<>?". The placeholders line up in order with
         * unsupportedMimeTypes.
         */
        private val SELECTION by lazy {
            StringBuilder().apply {
                repeat(UNSUPPORTED_MIME_TYPES.size - 1) {
                    append("${Video.VideoColumns.MIME_TYPE}<>? and ")
                }
                if (UNSUPPORTED_MIME_TYPES.isNotEmpty()) {
                    append("${Video.VideoColumns.MIME_TYPE}<>?")
                }
            }.toString()
        }

        val selection
            get() = SELECTION

        val videoContentUri
            get() = VIDEO_CONTENT_URI



        /**
         * Passes a null path, so it needs both the context and the uri.
         */
        fun createFromUri(context: Context, uri: Uri): VideoItem? {
            return createFromMediaRetriever(context, uri, null)
        }

        /**
         * The cursor must already be on a row. It returns null when the cursor has fewer columns
         * than the projection, or when reading or building throws.
         */
        fun createFromCursor(cursor: Cursor): VideoItem? {
            if (cursor.columnCount < projection.size)
                return null
            try {
                val videoId = cursor.getInt(0)
                val videoPath = cursor.getString(14)
                val videoName = cursor.getString(2)
                val mimeType = cursor.getString(3)
                val originAddTime = cursor.getLong(6)
                // DATE_MODIFIED is in seconds, which is why it is multiplied by 1000 when the item
                // is built.
                val addTime = cursor.getLong(8)
                val videoSize = cursor.getLong(13)
                var duration = cursor.getLong(12)


                var width = cursor.getInt(9)
                var height = cursor.getInt(10)

                val resolution = cursor.getString(11)

                // Before Android Q there is no orientation column, and the -1 always triggers the
                // background metadata read.
                val orientation = if (VersionUtils.isAtLeastQ())
                    cursor.getInt(15)
                else
                    -1

                // Fall back to the "WIDTHxHEIGHT" resolution column
                if ((width == 0 || height == 0) && !resolution.isNullOrEmpty()) {
                    // For "1280x720", the text before the 'x' gives width 1280 and the text after
                    // it gives height 720. A non-numeric part throws and ends in the outer catch,
                    // which returns null.
                    val splitIndex = resolution.indexOf('x')
                    if (splitIndex != -1) {
                        width = resolution.substring(0, splitIndex).toInt()
                        height = resolution.substring(splitIndex + 1).toInt()
                    }
                }

                // A media id of 0 falls back to a file URI built from the data path.
                val uri = if (videoId != 0) {
                    Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoId.toString()
                    )
                } else {
                    Uri.fromFile(File(videoPath))
                }
                return VideoItem(
                    pathData = videoPath,
                    inputMimeType = mimeType,
                    uri = uri,
                    durationOrigin = duration,
                    addDate = addTime * 1000,
                    size = videoSize,
                    rotateOrigin = orientation,
                    originSize = Resolution(width, height)
                ).apply {
                    // The media store id is kept as the item index.
                    index = videoId
                    // Incomplete metadata in the media store: read it from the file in the background
                    if (width <= 0 || height <= 0 || duration <= 0 || orientation < 0) {
                        // Launched with MediaItem.scope as its context, so the cursor item is
                        // returned at once with its media store values. The retriever results go
                        // into a clone, which is applied in one update call. On failure the error
                        // is logged and the item keeps its cursor values.
                        GlobalScope.launch(MediaItem.retrieverDispatcher) {
                            val mediaMetadataRetriever =
                                MediaMetadataRetriever()
                            var newOrientation = orientation
                            var newWidth = width
                            var newHeight = height
                            try {
                                mediaMetadataRetriever.setDataSource(videoPath)
                                mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION
                                )
                                    ?.toLong()
                                    ?.let {
                                        duration = it
                                    }

                                mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                                )?.toInt()?.let {
                                    newOrientation = it
                                }

                                mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                                )?.toInt()?.let { w ->
                                    newWidth = w
                                }
                                mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                                )?.toInt()?.let { h ->
                                    newHeight = h
                                }
                                // Width and height are swapped for 90 or 270 degrees so that
                                // originSize holds the displayed orientation, as
                                // createFromMediaRetriever does.
                                if (newOrientation == 90 || newOrientation == 270) {
                                    val temp = newWidth
                                    newWidth = newHeight
                                    newHeight = temp
                                }
                                // The live item changes only on the main dispatcher, after every
                                // value has been read.
                                withContext(Dispatchers.Main) {
                                    val clone = clone()
                                    clone.originRotation = newOrientation
                                    clone.duration = duration
                                    // The end time is reset to the full duration that was just read.
                                    clone.endTime = duration
                                    clone.originSize = Resolution(newWidth, newHeight)
                                    clone.size2 = clone.originSize.copy()
                                    update(clone)
                                }
                            } catch (e: Exception) {
                                Logger.logError(TAG, "createFromCursor ${fileName}: ", e)
                            } finally {
                                // Runs whether or not the read succeeded, so the retriever is
                                // always released.
                                mediaMetadataRetriever.release()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logError(TAG, "createFromCursor : ignore ", e)
            }

            return null
        }

        /**
         * A context and uri pair takes priority; otherwise the plain path is used. The file path
         * is still needed for size and time, so a uri that cannot be resolved to a path returns
         * null.
         */
        fun createFromMediaRetriever(
            context: Context?,
            videoUri: Uri?,
            videoPath: String?
        ): VideoItem? {
            // At least a context with a uri, or a non-empty path, is required.
            if ((videoUri == null || context == null) && (videoPath == null || videoPath.isEmpty())) return null
            val mediaRetriever = MediaMetadataRetriever()
            try {
                var path: String? = videoPath
                if (videoUri != null && context != null) {
                    mediaRetriever.setDataSource(context, videoUri)
                    path = FileUtils.getPathFromUri(context, videoUri)
                } else {
                    mediaRetriever.setDataSource(videoPath)
                }

                if (path.isNullOrEmpty())
                    return null

                val duration: Long = mediaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )?.toLong() ?: 0

                val mimeType: String = mediaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_MIMETYPE
                ) ?: ""

                val orientation = mediaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                )?.toInt() ?: 0

                var width = mediaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                )?.toInt() ?: 0

                var height = mediaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                )?.toInt() ?: 0

                val file = File(path)

                // lastModified is already in milliseconds, so it is not scaled like the cursor's
                // seconds value.
                val addTime = file.lastModified()
                val size = file.length()

                if (orientation == 90 || orientation == 270) {
                    val temp = width
                    width = height
                    height = temp
                }

                // Clips shorter than one second are rejected, including files whose duration was
                // missing and so defaulted to 0.
                if (duration < 1000L)
                    return null
                return VideoItem(
                    pathData = path,
                    inputMimeType = mimeType,
                    uri = videoUri ?: Uri.EMPTY,
                    durationOrigin = duration,
                    addDate = addTime,
                    size = size,
                    rotateOrigin = orientation,
                    originSize = Resolution(width, height)
                )
            } catch (e: Exception) {
                // Any failure is logged as a warning and null is returned once the retriever has
                // been released.
                Logger.logWarn(TAG, "createFromMediaRetriever : ", e)
            } finally {
                mediaRetriever.release()
            }
            return null
        }
    }
}
