/*
 * Turns audio entries into AudioItem objects, either from MediaStore cursor rows or by probing a
 * file or content Uri with MediaMetadataRetriever. The companion supplies the query pieces
 * (content Uris, a projection and a MIME-type selection), and createFromCursor reads columns by
 * position, so the projection order and the cursor indices must stay in step. When a cursor row
 * has no duration, the item is returned at once and a background job reads the duration from the
 * file. It then hands a corrected copy back through update on the main thread. createFromUri
 * simply delegates to createFromMediaRetriever.
 */
package com.fenvaro.videotoolbase.data

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.core.net.toUri
import app.util.FileUtils
import app.util.Logger
import app.util.VersionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * A MediaItem that also carries an optional album-art Uri; the other constructor values pass
 * straight to the superclass.
 */
open class AudioItem(
    pathData: String,
    inputMimeType: String,
    uri: Uri,
    val albumUri: Uri? = null,
    durationOrigin: Long,
    addDate: Long,
    size: Long,
    flag: Int = 1,
) : MediaItem(pathData, inputMimeType, uri, durationOrigin, addDate, size, flag) {
    companion object {
        private val TAG = "AudioItem"
        /**
         * On Q and above the Uri is built from the external volume name; older versions use the
         * fixed external constant.
         */
        val mediaContentUri: Uri = if (VersionUtils.isAtLeastQ()) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val albumContentUri: Uri = if (VersionUtils.isAtLeastQ()) {
            MediaStore.Audio.Albums.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
        }
        /**
         * Album art is addressed by appending an album id to this base, as createFromCursor does.
         */
        private val albumArtUri: Uri = Uri.parse("content://media/external/audio/albumart")

        /**
         * Positions here are the cursor indices that createFromCursor hard-codes: 0 id, 1 title, 2
         * display name, 3 MIME type, 4 added, 5 modified, 6 duration, 7 size, 8 data path, 9 album
         * id.
         */
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM_ID,
        )

        val mimeTypes = emptyList<String>()

        /**
         * Builds one MIME_TYPE=? clause per entry, joined with " or ". For example, three types
         * give two "=? or " pieces followed by a final "=?", which matches three bind arguments.
         */
        val selection by lazy {
            buildString {
                if (mimeTypes.size > 1) {
                    for (i in 0..<mimeTypes.size - 1) {
                        append("${MediaStore.Audio.Media.MIME_TYPE}=? or ")
                    }
                }
                if (mimeTypes.isNotEmpty()) {
                    append("${MediaStore.Audio.Media.MIME_TYPE}=?")
                }
            }
        }

        fun createFromCursor(cursor: Cursor): AudioItem? {
            // A cursor with fewer columns than the projection would fail on the fixed indices
            // below, so it is rejected up front.
            if (cursor.columnCount < projection.size) return null
            try {
                val index = cursor.getInt(0)
                val pathData = cursor.getString(8)
                val title = cursor.getString(1)
                val displayName = cursor.getString(2)
                val inputMimeType = cursor.getString(3)
                val addDate = cursor.getLong(4)
                val modifyDate = cursor.getLong(5)
                val albumId = cursor.getLong(9)
                var duration = cursor.getLong(6)
                val size = cursor.getLong(7)

                // A non-zero row id becomes a content Uri on the external audio table, so id 42
                // gives .../42. An id of 0 falls back to a file Uri built from the data path.
                val uri = if (index != 0) {
                    Uri.withAppendedPath(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, index.toString()
                    )
                } else {
                    File(pathData).toUri()
                }
                // Album id 7 gives albumart/7; an album id of 0 leaves albumUri null.
                val albumUri =
                    if (albumId != 0L) Uri.withAppendedPath(albumArtUri, albumId.toString()) else null

                return AudioItem(
                    pathData = pathData,
                    inputMimeType = inputMimeType,
                    uri = uri,
                    albumUri = albumUri,
                    durationOrigin = duration,
                    addDate = modifyDate * 1000,
                    size = size
                ).apply {
                    this.index = index
                    // No duration in the media store: read it from the file in the background
                    if (duration <= 0) {
                        // The read runs off the main thread on the shared retriever dispatcher.
                        // The item has already been returned, so callers first see the zero or
                        // negative duration.
                        GlobalScope.launch(MediaItem.retrieverDispatcher) {
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(pathData)
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.let { duration = it.toLong() }
                                // The copy carries the new duration as both duration and endTime.
                                // It is applied on the main thread, and the same item is then
                                // passed to update.
                                withContext(Dispatchers.Main) {
                                    val item = this@apply.clone()
                                    item.duration = duration
                                    item.endTime = duration
                                    this@apply.update(item)
                                }
                            } catch (e: Exception) {
                                Logger.d(TAG, "createFromCursor : ${this@apply.fileName}", e)
                            } finally {
                                retriever.release()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.d(TAG, "createFromCursor : ignore ", e)
                return null
            }
        }

        fun createFromUri(context: Context, uri: Uri): AudioItem? {
            return createFromMediaRetriever(context = context, dataUri = uri)
        }

        fun createFromMediaRetriever(
            context: Context? = null, dataUri: Uri? = null, dataPath: String? = null
        ): AudioItem? {
            // Input is accepted either as a context and Uri together or as a non-empty path;
            // anything else returns null before a retriever is created.
            if ((context == null || dataUri == null) && (dataPath.isNullOrEmpty())) return null

            val retriever = MediaMetadataRetriever()
            try {
                var path: String? = dataPath
                // When both are given, the Uri branch wins, and its file path must be resolved
                // through FileUtils. The path argument is then ignored.
                if (dataUri != null && context != null) {
                    retriever.setDataSource(context, dataUri)
                    path = FileUtils.getPath(context, dataUri)
                } else {
                    retriever.setDataSource(dataPath)
                }
                // With no usable path the file's date and size cannot be read, so null is
                // returned. The finally block still releases the retriever.
                if (path.isNullOrEmpty()) return null

                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLong() ?: 0
                val mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    ?: ""
                val file = File(path)
                val date = file.lastModified()
                val size = file.length()

                // Clips shorter than one second are dropped, so 999 ms yields null and 1000 ms is
                // kept.
                return if (duration < 1000) {
                    null
                } else {
                    AudioItem(
                        pathData = path,
                        inputMimeType = mimeType,
                        uri = dataUri ?: Uri.EMPTY,
                        durationOrigin = duration,
                        addDate = date,
                        size = size
                    )
                }
            } catch (e: Exception) {
                Logger.d(TAG, "createFromMediaRetriever : ", e)
                return null
            } finally {
                // Runs on every exit, including the early null returns and exceptions, so each
                // retriever created here is released exactly once.
                retriever.release()
            }
        }
    }

}
