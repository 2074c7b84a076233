/*
 * Reads MediaStore rows into media items, and deletes or renames media. A mediaType of 0 means
 * video, 1 means audio and any other value means images, and it picks the content URI, projection,
 * selection and arguments. queueMedia builds a query limited to a folder and hands the open cursor
 * to a callback; listMedia collects items through it with readItems, and queryItems does the same
 * for a given URI. Below Android 10 (Q), the delete and rename methods also act on the file path
 * on disk, not only on the store row.
 */
package com.fenvaro.videotoolbase.data

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.ui.joinPath
import app.util.FileUtils
import app.util.Logger
import java.io.File

object MediaHelper {
    /**
     * Walks every row from the first and builds one item per row with the factory for mediaType.
     * An item is kept only when its flag is 2 or its duration is at least 1000, so a 999 duration
     * with flag 0 is logged and dropped. Returns null, not an empty list, when the cursor has no
     * rows or no row was kept. The cursor is moved here but not closed.
     */
    internal fun readItems(cursor: Cursor, mediaType: Int): List<MediaItem>? {
        var mediaItems: MutableList<MediaItem>? = null
        if (cursor.moveToFirst()) {
            do {
                val item: MediaItem? = when (mediaType) {
                    0 -> VideoItem.createFromCursor(cursor)
                    1 -> AudioItem.createFromCursor(cursor)
                    else -> ImageItem.createFromCursor(cursor)
                }
                // A null from the factory skips the row without logging.
                item?.let { mediaItem ->
                    // Items shorter than one second are skipped unless their flag is 2.
                    if (mediaItem.flag == 2 || mediaItem.duration >= 1000L) {
                        // The list is created only for the first kept item, which is what leaves
                        // the result null when nothing is kept.
                        if (mediaItems == null) mediaItems = mutableListOf()
                        mediaItems.add(mediaItem)
                    } else Logger.debug("MediaHelper", "delete durationOrigin : (${mediaItem.duration})")
                }
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        return mediaItems
    }

    /**
     * Delete a single file.
     *
     * This will delete the file by ContentUri and delete the local path when the
     * version of [Build.VERSION.SDK_INT] is below 29.
     *
     * @param resolver
     * @param uri
     * @param path  deleted when [Build.VERSION.SDK_INT] is below 29.
     */
    fun deleteFile(resolver: ContentResolver, uri: Uri, path: String): Boolean {
        // Below Q the file at path is removed from disk first and the outcome of that delete is
        // ignored. The return value reflects only whether the resolver deleted any store row.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File(path).let {
                if (it.exists()) it.delete()
            }
        }

        return resolver.delete(uri, null, null) > 0
    }

    /**
     * Delete files with a batch operation.
     *
     * This will delete files by ContentUri and delete the local paths when the
     * version of [Build.VERSION.SDK_INT] is below 29.
     *
     * @param resolver
     * @param uris
     * @param paths deleted when [Build.VERSION.SDK_INT] is below 29.
     */
    fun deleteFiles(
        resolver: ContentResolver,
        uris: List<Uri>,
        paths: List<String>
    ): Array<out ContentProviderResult> {
        // paths and uris are handled separately, with no check that they match in length or order.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            paths.forEach {
                File(it).let { f ->
                    if (f.exists()) f.delete()
                }
            }
        }

        // One delete operation is built per URI and all are applied as a single batch against the
        // MediaStore authority; an empty uris list gives an empty batch.
        val operations: MutableList<ContentProviderOperation> = mutableListOf()
        uris.forEach {
            operations.add(ContentProviderOperation.newDelete(it).build())
        }

        return resolver.applyBatch(MediaStore.AUTHORITY, ArrayList(operations))
    }

    /**
     * List media contents under [dir] from media store.
     */
    fun listMedia(
        contentResolver: ContentResolver,
        dir: String,
        mediaType: Int
    ): List<MediaItem>? {
        var mediaItems: List<MediaItem>? =  null
        // The callback runs synchronously inside queueMedia, so mediaItems is set before
        // returning. It stays null when the query fails or gives no cursor.
        queueMedia(contentResolver, dir, mediaType) { cursor ->
            mediaItems = readItems(cursor, mediaType)
        }
        return mediaItems
    }

    /**
     * Query media contents under [dir] from media store.
     */
    fun queueMedia(
        contentResolver: ContentResolver,
        dir: String,
        mediaType: Int,
        queue: (cursor: Cursor) -> Unit
    ) {
        // The four lookups below all switch on the same mediaType, so URI, projection, selection
        // and arguments always belong to one kind of media.
        val contentStoreUri = when (mediaType) {
            0 -> VideoItem.videoContentUri
            1 -> AudioItem.mediaContentUri
            else -> ImageItem.CONTENT_URI
        }

        val contentStoreProjection = when (mediaType) {
            0 -> VideoItem.projection
            1 -> AudioItem.projection
            else -> ImageItem.PROJECTION
        }

        val itemSelection = when (mediaType) {
            0 -> VideoItem.selection
            1 -> AudioItem.selection
            else -> ImageItem.sSelection
        }

        val itemSelectionArgs = when (mediaType) {
            0 -> VideoItem.unsupportedMimeTypes
            1 -> AudioItem.mimeTypes
            else -> ImageItem.SUPPORTED_MIME_TYPES
        }

        // The type selection is added only when it has arguments. The path argument comes first,
        // matching the first placeholder, and the type arguments fill the placeholders of the type
        // selection after it.
        val mediaSelection = if (itemSelectionArgs.isNotEmpty()) {
            "( _data like ? ) and ( $itemSelection )"
        } else {
            "_data like ?"
        }

        // The like pattern is dir joined with a % wildcard, which filters rows by their _data
        // path.
        val mediaSelectionArgs = mutableListOf(joinPath(dir, "%"))
        if (itemSelectionArgs.isNotEmpty()) {
            mediaSelectionArgs.addAll(itemSelectionArgs)
        }

        // The sort multiplies date_modified by a power of ten chosen by its digit count, bringing
        // values of 2 to 12 digits up to 13 digits. For example, 1234567890 times 1000 gives
        // 1234567890000, which then compares directly with 13-digit values that pass through the
        // else branch. Ties are ordered by _id descending.
        val cursor = try {
            // Query with media selection, newest first by date_modified scaled to a common magnitude.
            contentResolver.query(
                contentStoreUri, contentStoreProjection, mediaSelection,
                mediaSelectionArgs.toTypedArray(),
                "case when (date_modified >= 10 and date_modified < 100) then date_modified * 100000000000 when (date_modified >= 100 and date_modified < 1000) then date_modified * 10000000000 when (date_modified >= 1000 and date_modified < 10000) then date_modified * 1000000000 when (date_modified >= 10000 and date_modified < 100000) then date_modified * 100000000 when (date_modified >= 100000 and date_modified < 1000000) then date_modified * 10000000 when (date_modified >= 1000000 and date_modified < 10000000) then date_modified * 1000000 when (date_modified >= 10000000 and date_modified < 100000000) then date_modified * 100000 when (date_modified >= 100000000 and date_modified < 1000000000) then date_modified * 10000 when (date_modified >= 1000000000 and date_modified < 10000000000) then date_modified * 1000 when (date_modified >= 10000000000 and date_modified < 100000000000) then date_modified * 100 when (date_modified >= 100000000000 and date_modified < 1000000000000) then date_modified * 10 else date_modified end desc ,_id desc"
            )
        } catch (e: Exception) {
            // A failed query is logged and the callback is never called.
            Log.e("MediaHelper", "SQLiteException ", e)
            return
        }

        cursor?.let {
            try {
                // use closes the cursor whether the callback returns or throws. An exception from
                // the callback is caught below and logged, not passed to the caller.
                cursor.use {
                    queue(cursor)
                }
            } catch (e: Exception) {
                Log.e("MediaHelper", "SQLiteException ", e)
            }
        }
    }

    /**
     * Queries the given uri with the same projection and newest-first order as queueMedia, but
     * without the folder filter. When selections is false, no selection or arguments are passed,
     * so every row the uri exposes is read. Returns null on a failed query, on a null cursor, or
     * when readItems keeps nothing.
     */
    fun queryItems(
        contentResolver: ContentResolver,
        uri: Uri,
        selections: Boolean,
        mediaType: Int
    ): List<MediaItem>? {
        val contentStoreProjection = when (mediaType) {
            0 -> VideoItem.projection
            1 -> AudioItem.projection
            else -> ImageItem.PROJECTION
        }
        val itemSelection = if (selections) {
                when (mediaType) {
                0 -> VideoItem.selection
                1 -> AudioItem.selection
                else -> ImageItem.sSelection
            }} else { null }
        val itemSelectionArgs = if (selections) {
            when (mediaType) {
                0 -> VideoItem.unsupportedMimeTypes
                1 -> AudioItem.mimeTypes
                else -> ImageItem.SUPPORTED_MIME_TYPES
            }
        } else { null }

        // Newest first by date_modified scaled to a common magnitude.
        val cursor = try { contentResolver.query(
            uri, contentStoreProjection, itemSelection,
            itemSelectionArgs?.toTypedArray(),
            "case when (date_modified >= 10 and date_modified < 100) then date_modified * 100000000000 when (date_modified >= 100 and date_modified < 1000) then date_modified * 10000000000 when (date_modified >= 1000 and date_modified < 10000) then date_modified * 1000000000 when (date_modified >= 10000 and date_modified < 100000) then date_modified * 100000000 when (date_modified >= 100000 and date_modified < 1000000) then date_modified * 10000000 when (date_modified >= 1000000 and date_modified < 10000000) then date_modified * 1000000 when (date_modified >= 10000000 and date_modified < 100000000) then date_modified * 100000 when (date_modified >= 100000000 and date_modified < 1000000000) then date_modified * 10000 when (date_modified >= 1000000000 and date_modified < 10000000000) then date_modified * 1000 when (date_modified >= 10000000000 and date_modified < 100000000000) then date_modified * 100 when (date_modified >= 100000000000 and date_modified < 1000000000000) then date_modified * 10 else date_modified end desc ,_id desc"
        ) } catch (e: Exception) {
            Log.e("MediaHelper", "SQLiteException ", e)
            return null
        }

        cursor?.let {
            try {
                cursor.use {
                    // Returning from inside use still closes the cursor before leaving.
                    return readItems(cursor, mediaType)
                }
            } catch (e: Exception) {
                Log.e("MediaHelper", "SQLiteException ", e)
                return null
            }
        }

        return null
    }

    /**
     * Only content URIs are handled; any other scheme returns false with nothing changed.
     */
    fun renameMedia(
        resolver: ContentResolver, uri: Uri, fileId: Long, dir: String,
        oldName: String, newName: String
    ): Boolean {
        var modifyName = newName
        if ("content" != uri.scheme) {
            return false
        }

        // Below Q the file is renamed on disk first, and the name of the file that
        // FileUtils.renameFile returns replaces newName, so the store gets the name that is
        // actually on disk. A null result returns false before the store is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FileUtils.renameFile(dir, oldName, modifyName)?.let { desFile ->
                modifyName = desFile.name
            } ?: return false
        }

        val whereValues = arrayOf(fileId.toString())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, modifyName)
            // TITLE is the name without its last extension, so clip.final.mp4 gives clip.final; a
            // name with no dot is kept whole.
            put(MediaStore.MediaColumns.TITLE, modifyName.substringBeforeLast('.'))
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
               // Below Q the DATA path is also set to dir joined with the new name.
               put(MediaStore.MediaColumns.DATA, joinPath(dir, modifyName))
            }
        }

        // A fileId of 0 drops the id filter, so the update applies to whatever rows uri addresses.
        // The result is true when at least one row changed.
        val selection = if (fileId == 0L) null else MediaStore.MediaColumns._ID + " = ?"
        val selectionArgs = if (fileId == 0L) null else whereValues
        return resolver.update(uri, contentValues, selection, selectionArgs) > 0
    }
}
