/*
 * Copies a finished media file from a cache path into shared storage and registers it with
 * MediaStore. saveFileToPublic picks a file name and a MIME type, then sends the work to the
 * audio, video or image builder. Each builder fills ContentValues and reports duration, size and,
 * for video, rotation through a callback. The caller may then adjust the values, and
 * insertMediaStoreEntry writes the file. When VersionUtils.isAndroidQ() holds, a pending row is
 * inserted, the bytes are streamed into its URI and the pending flag is cleared; otherwise the
 * file is moved to an absolute path and the row is inserted afterwards.
 */
package com.fenvaro.audiotool.commonlib.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.graphics.Movie
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import android.content.ClipDescription
import app.util.FileUtils
import app.util.Logger
import app.util.VersionUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Stateless singleton. The only shared member is the log tag, so its methods can be called from
 * any thread without coordination.
 */
object MediaSaveHelper {
    private const val TAG = "MediaSaveHelper"

    /**
     * The result callback always runs exactly once and receives the extensionless name, the
     * inserted URI, the MIME type, the duration, the size and a final Int. The URI is null when
     * the extension is unknown, the type is not audio, video or image, or the write fails. The
     * final Int is filled only on the video path, where the builder passes the stream rotation; on
     * the other paths it stays 0.
     */
    @JvmStatic
    fun saveFileToPublic(
        resolver: ContentResolver,
        cachePath: String,
        basePath: String,
        relativePath: String,
        title: String,
        dateTaken: Long,
        postfix: String,
        updateValue: (ContentValues) -> Unit,
        result: (String, Uri?, String?, Long, Long, Int) -> Unit
    ) {
        // The name is chosen against the directory formed from basePath and relativePath, and it
        // has no extension. Every builder and the legacy target path append "." plus postfix to
        // it.
        val fileNameNoType = FileUtils.getAvailableFileName(
            FileUtils.getDirectory(basePath, relativePath).absolutePath,
            title,
            postfix
        )
        Logger.i(TAG, "final out put : $fileNameNoType")
        var contentValues: ContentValues? = null
        var retDuration: Long = 0L
        var mimeType: String? = null
        var retSize: Long = 0L
        var retResolution = 0
        // An unknown extension ends the call here with a null URI and a null MIME type. Nothing is
        // inserted and the cache file is left in place.
        mimeType = getMimeType(postfix)
        if (mimeType == null) {
            Logger.i(TAG, "mimetype is null")
            result(fileNameNoType, null, null, retDuration, retSize, retResolution)
            return
        }
        if (isAudioMimeType(mimeType!!)) {
            // isPending is passed as true, so on Q the new row stays hidden until
            // insertMediaStoreEntry has finished copying the bytes and clears the flag.
            contentValues = buildAudioContentValues(
                cachePath,
                basePath,
                relativePath,
                fileNameNoType,
                dateTaken, mimeType!!, postfix, true,
                { duration: Long, size: Long ->
                    retDuration = duration
                    retSize = size
                })
        } else if (ClipDescription.compareMimeTypes(mimeType!!, "video/*")) {
            // The video callback's third value is the rotation read from metadata, and it becomes
            // the final Int passed to result.
            contentValues = buildVideoContentValues(
                cachePath,
                basePath,
                relativePath,
                fileNameNoType,
                dateTaken, mimeType!!, postfix, true,
                { duration: Long, size: Long, resolution: Int ->
                    retDuration = duration
                    retSize = size
                    retResolution = resolution
                })
        } else if (ClipDescription.compareMimeTypes(mimeType!!, "image/*")) {
            contentValues = buildImageContentValues(
                cachePath,
                basePath,
                relativePath,
                fileNameNoType,
                dateTaken, mimeType!!, postfix, true,
                { duration: Long, size: Long ->
                    retDuration = duration
                    retSize = size
                })
        } else {
            Logger.w(TAG, "can not match mime $mimeType")
        }
        Logger.i(TAG, "final out put values: $contentValues")
        // The MIME type is known but no values were built. The caller gets the MIME type without a
        // URI, and the cache file is not touched.
        if (contentValues == null) {
            result(fileNameNoType, null, mimeType, retDuration, retSize, retResolution)
        } else {
            // updateValue runs before the insert, so any columns the caller adds or overwrites are
            // part of the inserted row.
            updateValue(contentValues!!)
            val uri = insertMediaStoreEntry(
                resolver,
                cachePath,
                basePath,
                relativePath,
                fileNameNoType,
                mimeType!!,
                postfix,
                contentValues!!
            )
            result(
                fileNameNoType,
                uri,
                mimeType,
                retDuration,
                retSize,
                retResolution
            )
        }
    }
    /**
     * Returns true only if at least one byte was written. An empty source file, or a null output
     * stream from the resolver, gives false, and insertMediaStoreEntry treats false as a failure.
     * Stream errors propagate as IOException.
     */
    @Throws(IOException::class)
    fun copyFileToUri(resolver: ContentResolver, path: String, uri: Uri): Boolean {
        var copyResult = false
        FileInputStream(File(path)).use { inputStream ->
            resolver.openOutputStream(uri).use { outputStream ->
                if (outputStream != null) {
                    copyResult = inputStream.copyTo(outputStream) > 0
                }
            }
        }
        return copyResult
    }
    /**
     * Overwrites targetPath if it already exists. As with copyFileToUri, a zero-byte source
     * returns false even though the copy succeeded.
     */
    @Throws(IOException::class)
    fun copyFile(path: String, targetPath: String): Boolean {
        var copyResult = false
        FileInputStream(File(path)).use { fileInputStream ->
            FileOutputStream(File(targetPath)).use { fileOutputStream ->
                copyResult = fileInputStream.copyTo(fileOutputStream) > 0
            }
        }
        return copyResult
    }
    /**
     * Before Q, DATA holds an absolute path. For example, basePath "/storage/emulated/0",
     * relativePath "Music/Rec", title "clip" and postfix "m4a" give
     * "/storage/emulated/0/Music/Rec/clip.m4a". SIZE is the cache file's length, which is 0 if the
     * file does not exist. handle is called exactly once, whether or not metadata could be read.
     */
    fun buildAudioContentValues(
        cachePath: String,
        basePath: String,
        relativePath: String,
        title: String,
        dateTaken: Long,
        mimeType: String,
        postfix: String,
        isPending: Boolean,
        handle: (Long, Long) -> Unit
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.TITLE, title)
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + "." + postfix)
        if (VersionUtils.isAndroidQ()) {
            values.put(MediaStore.Audio.Media.DATE_TAKEN, dateTaken)
        }
        values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType)
        if (VersionUtils.isAndroidQ()) {
            if (isPending) {
                values.put(MediaStore.Audio.Media.IS_PENDING, 1)
            } else {
                values.put(MediaStore.Audio.Media.IS_PENDING, 0)
            }
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath)
        } else {
            values.put(
                MediaStore.Audio.Media.DATA,
                basePath + "/" + relativePath + "/" + title + "." + postfix
            )
        }
        val fileSize = File(cachePath).length()
        values.put(MediaStore.Audio.Media.SIZE, fileSize)
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(cachePath)
            val durationString: String? =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The retriever returns the duration in milliseconds as a string, and a missing key
            // becomes 0. A non-numeric string throws, which skips the DURATION column and reports
            // 0 through the catch block.
            val duration = durationString?.let { java.lang.Long.valueOf(it).toLong() } ?: 0
            values.put(MediaStore.Audio.Media.DURATION, duration)
            handle(duration, fileSize)
        } catch (e: Exception) {
            handle(0, fileSize)
            Logger.e(TAG, "retriever err ", e)
        } finally {
            // Releasing in finally frees the native retriever on both the success path and the
            // failure path.
            mediaMetadataRetriever.release()
        }
        return values
    }
    /**
     * Unlike audio and video, the image path never throws out of metadata reading. handle always
     * receives the duration, which is 0 unless an animated decode succeeded.
     */
    fun buildImageContentValues(
        cachePath: String,
        basePath: String,
        relativePath: String,
        title: String,
        dateTaken: Long,
        mimeType: String,
        postfix: String,
        isPending: Boolean,
        handle: (Long, Long) -> Unit
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + "." + postfix)
        if (VersionUtils.isAndroidQ()) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken)
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        if (VersionUtils.isAndroidQ()) {
            if (isPending) {
                values.put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
            }
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        } else {
            values.put(
                MediaStore.Images.Media.DATA,
                basePath + "/" + relativePath + "/" + title + "." + postfix
            )
        }
        val fileSize = File(cachePath).length()
        values.put(MediaStore.Images.Media.SIZE, fileSize)
        val options = BitmapFactory.Options()
        // Decoding bounds only fills outWidth and outHeight without allocating pixels. If the file
        // cannot be decoded, BitmapFactory leaves both at -1, and those values are stored as WIDTH
        // and HEIGHT.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(cachePath, options)
        values.put(MediaStore.Images.Media.WIDTH, options.outWidth)
        values.put(MediaStore.Images.Media.HEIGHT, options.outHeight)
        var duration: Long = 0
        try {
            FileInputStream(cachePath).use { fileInputStream ->
                // Animated images (e.g. GIF) decode to a Movie that carries a duration
                val movie = Movie.decodeStream(fileInputStream)
                if (movie != null) {
                    duration = movie.duration().toLong()
                    if (VersionUtils.isAndroidQ()) {
                        // The DURATION column is written only on Q, but the duration is still
                        // passed to handle on older versions.
                        values.put(MediaStore.Images.Media.DURATION, duration)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "getContentValues4Image $cachePath: ", e)
        }
        handle(duration, fileSize)
        return values
    }
    /**
     * If any metadata string fails to parse, the catch block reports zeros and the values stay
     * partly filled with whatever was put before the failure.
     */
    fun buildVideoContentValues(
        cachePath: String,
        basePath: String,
        relativePath: String,
        title: String,
        dateTaken: Long,
        mimeType: String,
        postfix: String,
        isPending: Boolean,
        handle: (Long, Long, Int) -> Unit
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, title)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, title + "." + postfix)
        if (VersionUtils.isAndroidQ()) {
            values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken)
        }
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType)

        if (VersionUtils.isAndroidQ()) {
            if (isPending) {
                values.put(MediaStore.Video.Media.IS_PENDING, 1)
            } else {
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
            }
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
        } else {
            values.put(
                MediaStore.Video.Media.DATA,
                basePath + "/" + relativePath + "/" + title + "." + postfix
            )
        }
        val fileSize = File(cachePath).length()
        values.put(MediaStore.Video.Media.SIZE, fileSize)
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(cachePath)
            val durationString: String? =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val duration = durationString?.let { java.lang.Long.valueOf(it).toLong() } ?: 0
            values.put(MediaStore.Video.Media.DURATION, duration)
            val rotationString: String? =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            val rotation = rotationString?.let { Integer.valueOf(it) } ?: 0
            if (VersionUtils.isAndroidQ()) {
                values.put(MediaStore.Video.Media.ORIENTATION, rotation)
            }
            val widthString: String? =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val width = widthString?.let { Integer.valueOf(it) } ?: 0
            val heightString: String? =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val height = heightString?.let { Integer.valueOf(it) } ?: 0
            // Dimensions are stored only when both are positive. For example, width 1920 and
            // height 1080 give RESOLUTION "1920x1080"; if either value is missing, all three
            // columns are left out.
            if (width > 0 && height > 0) {
                values.put(MediaStore.Video.Media.WIDTH, width)
                values.put(MediaStore.Video.Media.HEIGHT, height)
                values.put(MediaStore.Video.Media.RESOLUTION, "${width}x${height}")
            }
            // The rotation, not the resolution, is what the caller receives as the third value.
            handle(duration, fileSize, rotation)
        } catch (e: Exception) {
            handle(0, fileSize, 0)
            Logger.e(TAG, "retriever err ", e)
        } finally {
            mediaMetadataRetriever.release()
        }
        return values
    }
    /**
     * Used on the Q path. Any type that is neither audio nor video falls through to the images
     * collection.
     */
    fun getExternalPrimaryContentUri(mimeType: String): Uri {
        return if (isAudioMimeType(mimeType)) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else if (ClipDescription.compareMimeTypes(mimeType, "video/*")) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
    }
    /**
     * The pre-Q counterpart of getExternalPrimaryContentUri, using the same audio, then video,
     * then images routing.
     */
    fun getExternalContentUri(mimeType: String): Uri {
        return if (isAudioMimeType(mimeType)) {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        } else if (ClipDescription.compareMimeTypes(mimeType, "video/*")) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    }
    /**
     * Expects a bare extension without a leading dot, as MimeTypeMap does. "flv" gets a fixed
     * fallback when the platform table has no entry for it.
     */
    fun getMimeType(extension: String): String? {
        var mimetype: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimetype == null) {
            when (extension) {
                "flv" -> {
                    mimetype = "video/x-flv"
                }
            }
        }
        return mimetype
    }
    fun isAudioMimeType(mimeType: String): Boolean {
        return "application/ogg" == mimeType || ClipDescription.compareMimeTypes(mimeType, "audio/*")
    }
    /**
     * Tries a rename first. If that fails, for example across filesystems, it copies and then
     * deletes the source; the delete result is ignored. A failed or empty copy leaves the source
     * in place and returns false.
     */
    @Throws(IOException::class)
    fun moveFile(path: String, targetPath: String): Boolean {
        var moveResult = false
        Logger.e(TAG, "file from $path to $targetPath")
        if (File(path).renameTo(File(targetPath))) {
            moveResult = true
        } else {
            moveResult = copyFile(path, targetPath)
            if (moveResult) {
                File(path).delete()
            }
        }
        return moveResult
    }
    /**
     * Returns the new row's URI, or null on any failure; errors are logged rather than thrown. The
     * cache file is deleted in both branches whatever the outcome.
     */
    fun insertMediaStoreEntry(
        resolver: ContentResolver,
        cachePath: String,
        basePath: String,
        relativePath: String,
        title: String,
        mimeType: String,
        postfix: String,
        values: ContentValues
    ): Uri? {
        var insertUri: Uri? = null
        if (VersionUtils.isAndroidQ()) {
            var pendingUri: Uri? = null
            try {
                // The values still carry IS_PENDING=1 from the builder, so the row is not yet
                // visible to other apps.
                val uri = resolver.insert(getExternalPrimaryContentUri(mimeType), values)
                pendingUri = uri
                if (uri != null) {
                    if (!copyFileToUri(resolver, cachePath, uri)) {
                        throw IOException("copyFileFromCache failed")
                    }
                    // The caller's ContentValues is cleared and reused, so the update touches only
                    // the pending flag, and the caller's object ends up holding just that entry.
                    // The Images constant names the same column as the audio and video
                    // collections.
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                    insertUri = uri
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to write MediaStore", e)
                // If the copy or the update fails, the pending row is deleted so that no hidden,
                // empty entry is left behind. Errors from the delete itself are swallowed.
                if (insertUri == null) {
                    pendingUri?.let { runCatching { resolver.delete(it, null, null) } }
                }
            }
            // The cache copy is discarded even if the write failed, so a failed save cannot be
            // retried from this path.
            File(cachePath).delete()
        } else {
            try {
                // Built in the same format as the DATA column the builders wrote, so the row
                // points at the moved file.
                val targetPath = "$basePath/$relativePath/$title.$postfix"
                if (!moveFile(cachePath, targetPath)) {
                    throw IOException("moveFile failed")
                }
                // Refreshes SIZE from the moved file, replacing the length the builder read from
                // the cache path.
                values.put(MediaStore.Images.Media.SIZE, File(targetPath).length())
                insertUri = resolver.insert(getExternalContentUri(mimeType), values)
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to write MediaStore", e)
            }
            // After a successful rename the cache path no longer exists and this delete does
            // nothing; after a failed move it removes the leftover cache file.
            File(cachePath).delete()
        }
        return insertUri
    }
}
