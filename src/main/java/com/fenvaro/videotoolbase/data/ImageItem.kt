/*
 * Describes media-store images, limited here to GIFs, and turns their cursor rows into items. The
 * companion supplies the content URI, column projection and MIME selection for a query, then
 * createFromCursor reads each row by fixed column position. When a GIF row has no usable duration,
 * the item is returned at once and a background decode fills in its duration later through update
 * on the main thread.
 */
package com.fenvaro.videotoolbase.data

import android.database.Cursor
import android.graphics.Movie
import android.net.Uri
import android.provider.MediaStore
import app.util.Logger
import app.util.Resolution
import app.util.VersionUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * originSize holds the display-oriented size: createFromCursor swaps width and height for rotated
 * images before passing it in.
 */
open class ImageItem(
    pathData: String,
    inputMimeType: String,
    uri: Uri,
    var originSize: Resolution,
    @JvmField val rotation: Int,
    addDate: Long,
    size: Long,
    flag: Int = 2
) : MediaItem(
    pathData,
    inputMimeType,
    uri,
    0L,
    addDate,
    size,
    flag
) {

    companion object {

        val TAG = "ImageItem"

        /**
         * On Android Q and later the "external" volume URI is built explicitly; earlier versions
         * use the fixed external constant.
         */
        val CONTENT_URI: Uri = if (VersionUtils.isAndroidQ()) {
            MediaStore.Images.Media.getContentUri("external")
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        /**
         * The column order is a contract: createFromCursor reads indices 0 to 10 in exactly this
         * order, and DURATION exists at index 11 only on Q and later.
         */
        val PROJECTION = mutableListOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATA).apply {
            if (VersionUtils.isAndroidQ()) {
                add(MediaStore.Images.Media.DURATION)
            }
        }.toTypedArray()

        val SUPPORTED_MIME_TYPES = listOf("image/gif")

        /**
         * Builds one "mime_type=?" placeholder per supported type joined by " or ", so one type
         * gives a single clause and three types give two "or"s; selection arguments must follow
         * SUPPORTED_MIME_TYPES order.
         */
        val sSelection: String by lazy {
            StringBuilder().run {
                if (SUPPORTED_MIME_TYPES.size > 1) {
                    for (i in 0 until SUPPORTED_MIME_TYPES.size - 1) {
                        append("${MediaStore.Images.Media.MIME_TYPE}=? or ")
                    }
                }
                if (SUPPORTED_MIME_TYPES.isNotEmpty()) {
                    append("${MediaStore.Images.Media.MIME_TYPE}=?")
                }
                toString()
            }
        }

        fun createFromCursor(cursor: Cursor): ImageItem? {
            // Rejects cursors queried without the full projection, which would otherwise fail on
            // the fixed indices below.
            if (cursor.columnCount < PROJECTION.size) return null
            try {
                val id = cursor.getInt(0)
                val path = cursor.getString(10)
                val title = cursor.getString(1)
                val fileName = cursor.getString(2)
                val mimeType = cursor.getString(3)
                val dateAdded = cursor.getLong(4)
                val dateModified = cursor.getLong(5)
                val width = cursor.getInt(6)
                val height = cursor.getInt(7)
                val rotation = cursor.getInt(8)
                val size = cursor.getLong(9)
                // Index 11 is read only when the projection added DURATION.
                var duration = if (VersionUtils.isAndroidQ()) cursor.getLong(11) else 0L
                var contentUri: Uri? = null
                // A zero id falls back to a file URI built from the DATA path.
                if (id != 0) {
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                } else {
                    contentUri = Uri.fromFile(File(path))
                }

                // For example, a 1080x1920 row with rotation 90 becomes Resolution(1920, 1080);
                // DATE_MODIFIED is in seconds, so it is multiplied by 1000 for milliseconds.
                val imageItem = ImageItem(
                    path,
                    mimeType,
                    contentUri,
                    if (rotation == 90 || rotation == 270) Resolution(
                        height,
                        width
                    ) else Resolution(width, height),
                    rotation,
                    dateModified * 1000,
                    size
                )
                imageItem.index = id
                if ("image/gif" == mimeType) {
                    // A positive stored duration becomes both duration and endTime, so the full
                    // clip is selected.
                    if (duration > 0) {
                        imageItem.duration = duration
                        imageItem.endTime = duration
                    } else {
                        // GIF duration is unknown from the media store, decode it in the background
                        GlobalScope.launch(MediaItem.retrieverDispatcher) {
                            try {
                                FileInputStream(path).use { fis ->
                                    Movie.decodeStream(fis)?.let { movie ->
                                        duration = movie.duration().toLong()
                                        // 更新到当前列表
                                        withContext(Dispatchers.Main) {
                                            // Changes go onto a clone on the main thread and are
                                            // applied through update rather than being written
                                            // straight onto the shared item.
                                            val item = imageItem.clone()
                                            item.duration = duration
                                            item.endTime = duration
                                            imageItem.update(item)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // On a decode failure the error is logged and the item keeps its
                                // zero duration.
                                Logger.e(TAG, "createFromCursor ${imageItem.fileName}: ", e)
                            }
                        }
                    }
                }
                // The item can be returned before the background decode finishes, so its duration
                // may change afterwards.
                return imageItem
            } catch (e: Exception) {
                // Any failure while reading the row is logged and turned into a null result.
                Logger.e(TAG, "createFromCursor : ignore ", e)
            }
            return null
        }
    }
}
