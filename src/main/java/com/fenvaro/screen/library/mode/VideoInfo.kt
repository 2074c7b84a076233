package com.fenvaro.screen.library.mode

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.BaseColumns._ID
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.DURATION
import android.provider.MediaStore.MediaColumns.HEIGHT
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import android.provider.MediaStore.MediaColumns.SIZE
import android.provider.MediaStore.MediaColumns.WIDTH
import android.provider.MediaStore.Video
import app.settings.RecordFeatureFlags
import java.io.File

/**
 * A recorded video as the media store lists it: row id, file name (with extension), mime type,
 * DATE_MODIFIED (seconds), duration (ms), content uri, file path, size (bytes) and resolution
 * ("W×H"). Two infos are the same video when their uris are equal.
 */
class VideoInfo(
    val id: Long,
    var displayName: String,
    val type: String,
    var date: Long,
    var duration: Long,
    var uri: Uri,
    var path: String,
    var size: Long,
    var resolution: String,
) : MediaItem2(), Parcelable {

    override val mediaType: Int
        get() = 2

    /** Shows the "New" badge in the list (a video recorded and not opened yet). */
    var isSelected: Boolean = false

    var name: String
        get() = displayName
        set(value) {
            displayName = value
        }

    var videoPath: String
        get() = path
        set(value) {
            path = value
        }

    val videoUri: Uri
        get() = uri

    var lastModified: Long
        get() = date
        set(value) {
            date = value
        }

    /** Key of the "New" badge preference. */
    val mediaUri: String
        get() = uri.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(displayName)
        parcel.writeString(type)
        parcel.writeLong(date)
        parcel.writeLong(duration)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
        parcel.writeLong(size)
        parcel.writeString(resolution)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInfo) return false
        return uri == other.uri
    }

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String {
        return "VideoInfo(id=$id, displayName=$displayName, type=$type, date=$date, duration=$duration, uri=$uri, path=$path, size=$size, resolution=$resolution)"
    }

    companion object {

        @JvmField
        val INTERNAL_PROJECTION_VIDEO = arrayOf(
            _ID,
            DISPLAY_NAME,
            MIME_TYPE,
            SIZE,
            DATE_MODIFIED,
            DURATION,
            Video.VideoColumns.RESOLUTION,
            WIDTH,
            HEIGHT,
            if (RecordFeatureFlags.isScopedStorage) RELATIVE_PATH else Video.Media.DATA,
            Video.Media.TITLE,
        )

        @JvmField
        val EXTERNAL_PROJECTION_VIDEO = arrayOf(
            _ID,
            DISPLAY_NAME,
            MIME_TYPE,
            SIZE,
            DATE_MODIFIED,
            DURATION,
            Video.VideoColumns.RESOLUTION,
            WIDTH,
            HEIGHT,
            Video.Media.DATA,
            Video.Media.TITLE,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = object : Parcelable.Creator<VideoInfo> {
            override fun createFromParcel(parcel: Parcel): VideoInfo {
                val info = VideoInfo(
                    parcel.readLong(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readParcelable(Uri::class.java.classLoader)!!,
                    parcel.readString() ?: "",
                    parcel.readLong(),
                    parcel.readString() ?: "",
                )
                info.isSelected = parcel.readInt() != 0
                return info
            }

            override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)
        }

        private fun Cursor.stringOf(column: String): String? {
            val index = getColumnIndex(column)
            return if (index < 0) null else getString(index)
        }

        /**
         * Reads the row under the cursor. When the cursor has only RELATIVE_PATH (scoped storage),
         * the path is rebuilt as <public Movies>/Screen Recorder/<name>.
         */
        fun readFromCursor(cursor: Cursor, context: Context): VideoInfo {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(_ID))
            val displayName = cursor.stringOf(DISPLAY_NAME) ?: cursor.stringOf(Video.Media.TITLE) ?: ""
            val mimeType = cursor.stringOf(MIME_TYPE) ?: "video/mp4"
            val uri = ContentUris.withAppendedId(Video.Media.EXTERNAL_CONTENT_URI, id)
            // "W×H" as the player reads it (some stores write an ASCII x)
            var resolution = (cursor.stringOf(Video.VideoColumns.RESOLUTION) ?: "").replace('x', '×')
            if (resolution.isEmpty()) {
                val width = cursor.stringOf(WIDTH) ?: ""
                val height = cursor.stringOf(HEIGHT) ?: ""
                if (width.isNotEmpty() && height.isNotEmpty() && width != "0" && height != "0") {
                    resolution = "$width×$height"
                }
            }
            var path = cursor.stringOf(Video.Media.DATA) ?: ""
            if (path.isEmpty()) {
                val relativePath = cursor.stringOf(RELATIVE_PATH)
                path = if (relativePath != null) {
                    File(
                        Environment.getExternalStorageDirectory(),
                        relativePath
                    ).absolutePath + File.separator + displayName
                } else {
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                        "Screen Recorder"
                    ).absolutePath + File.separator + displayName
                }
            }
            var size = cursor.getLongOrZero(SIZE)
            if (size == 0L) {
                size = File(path).length()
            }
            val duration = cursor.getLongOrZero(DURATION)
            val date = cursor.getLongOrZero(DATE_MODIFIED)
            return VideoInfo(id, displayName, mimeType, date, duration, uri, path, size, resolution)
        }

        private fun Cursor.getLongOrZero(column: String): Long {
            val index = getColumnIndex(column)
            return if (index < 0 || isNull(index)) 0L else getLong(index)
        }
    }
}
