/*
 * Models one MediaStore image row as a parcelable list item whose mediaType is 1. fromCursor
 * builds an instance from a cursor queried with one of the two projections in the companion. The
 * scoped storage flag decides which name column and which path column it reads, and when only a
 * relative path is available it rebuilds the full path under DCIM. writeToParcel and CREATOR must
 * write and read the ten fields in the same order, and equals and hashCode compare all ten,
 * including the isNew and isSelected flags.
 */
package com.fenvaro.screen.library.mode

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.BaseColumns._ID
import android.provider.MediaStore.Images
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.HEIGHT
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import android.provider.MediaStore.MediaColumns.SIZE
import android.provider.MediaStore.MediaColumns.WIDTH
import app.settings.RecordFeatureFlags
import java.io.File

class ImageInfo(
    private val id: Long,
    var disPlayName: String,
    private val mimeType: String,
    val size: Long,
    val imageUri: Uri,
    var imagePath: String,
    var lastModified: Long,
    val resolution: String = "",
    private val isNew: Boolean = false,
    private val isSelected: Boolean = false
) : MediaItem2(), Parcelable {

    /**
     * The type tag 1 marks image entries, while MediaTitle returns 0, so a MediaItem2 can be told
     * apart by this value alone.
     */
    override val mediaType: Int
        get() = 1

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, and CREATOR reads them back in exactly this order,
     * so adding or reordering a field needs the same change in both. Booleans are written as the
     * ints 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(disPlayName)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeParcelable(imageUri, flags)
        parcel.writeString(imagePath)
        parcel.writeLong(lastModified)
        parcel.writeString(resolution)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun toString(): String {
        return "ImageInfo(id=$id, disPlayName=$disPlayName, mimeType=$mimeType, size=$size, imageUri=$imageUri, imagePath=$imagePath, lastModified=$lastModified, resolution=$resolution, isNew=$isNew, isSelected=$isSelected)"
    }

    /**
     * Compares every constructor field, so two entries with the same id are unequal when only
     * isSelected or isNew differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfo) return false

        if (id != other.id) return false
        if (disPlayName != other.disPlayName) return false
        if (mimeType != other.mimeType) return false
        if (size != other.size) return false
        if (imageUri != other.imageUri) return false
        if (imagePath != other.imagePath) return false
        if (lastModified != other.lastModified) return false
        if (resolution != other.resolution) return false
        if (isNew != other.isNew) return false
        return isSelected == other.isSelected
    }

    /**
     * Combines the same ten fields as equals with the multiplier 31, so equal objects always get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + disPlayName.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + imageUri.hashCode()
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    companion object {
        /**
         * With scoped storage this projection asks for RELATIVE_PATH instead of DATA. A cursor
         * built from it then fails the DATA probe in fromCursor, and its path is rebuilt under
         * DCIM.
         */
        private val INTERNAL_PROJECTION_IMAGE = arrayOf(
            _ID,
            DISPLAY_NAME,
            MIME_TYPE,
            SIZE,
            DATE_MODIFIED,
            WIDTH,
            HEIGHT,
            if (RecordFeatureFlags.isScopedStorage()) RELATIVE_PATH else Images.Media.DATA,
            Images.Media.TITLE,
        )
        /**
         * Always asks for DATA, so a cursor built from this projection gives fromCursor an
         * absolute path.
         */
        private val EXTERNAL_PROJECTION_IMAGE = arrayOf(
            _ID,
            DISPLAY_NAME,
            MIME_TYPE,
            SIZE,
            DATE_MODIFIED,
            WIDTH,
            HEIGHT,
            Images.Media.DATA,
            Images.Media.TITLE
        )

        /**
         * Reads the fields in the same order writeToParcel wrote them. The !! calls require every
         * string and the Uri to have been written as non-null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = object : Parcelable.Creator<ImageInfo> {
            override fun createFromParcel(parcel: Parcel): ImageInfo {
                return ImageInfo(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readParcelable<Uri>(
                        ImageInfo::class.java.getClassLoader()
                    )!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ImageInfo?> {
                return arrayOfNulls<ImageInfo>(size)
            }
        }

        fun getExternalProjection(): Array<String> {
            return EXTERNAL_PROJECTION_IMAGE
        }

        fun getInternalProjection(): Array<String> {
            return INTERNAL_PROJECTION_IMAGE
        }

        /**
         * Builds an ImageInfo from the cursor's current row. The cursor must already be positioned
         * on a row and must include _ID, MIME_TYPE, SIZE, WIDTH, HEIGHT, DATE_MODIFIED and the
         * name column chosen below.
         */
        fun fromCursor(context: Context, cursor: Cursor): ImageInfo {
            var name: String?
            var hasAbsolutePath = false
            // Probe whether the absolute path column can be read
            try {
                // If this read throws, as it can when DATA is not in the projection and the index
                // is -1, hasAbsolutePath stays false.
                cursor.getString(cursor.getColumnIndex(Images.Media.DATA))
                hasAbsolutePath = true
            } catch (ignored: Exception) {
            }
            val _id = cursor.getLong(cursor.getColumnIndex(_ID))
            // Under scoped storage the name comes from DISPLAY_NAME, otherwise from TITLE. The
            // rebuilt path below also ends with this name.
            val displayName: String?
            if (RecordFeatureFlags.isScopedStorage()) {
                displayName = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME))
            } else {
                displayName =
                    cursor.getString(cursor.getColumnIndex(Images.Media.TITLE))
            }
            val mimeType =
                cursor.getString(cursor.getColumnIndex(MIME_TYPE))
            var size = cursor.getLong(cursor.getColumnIndex(SIZE))
            // The Uri is always built on the external images collection from the row id, so id 42
            // gives that collection's Uri ending in /42.
            val uri = ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, _id)
            val width = cursor.getString(cursor.getColumnIndex(WIDTH)) ?: ""
            val height = cursor.getString(cursor.getColumnIndex(HEIGHT)) ?: ""
            // For example, width 1080 and height 1920 give 1080×1920. If either value is null or
            // empty, the resolution stays empty.
            val resolution = if (width.isNotEmpty() && height.isNotEmpty()) "${width}×$height" else ""
            var imagePath = ""

            // Reads RELATIVE_PATH only when the probe failed under scoped storage, and DATA in
            // every other case. A null value leaves imagePath empty.
            name = cursor.getString(
                cursor.getColumnIndex(
                    if (!hasAbsolutePath && RecordFeatureFlags.isScopedStorage()) RELATIVE_PATH else Images.Media.DATA
                )
            )
            name?.let {
                imagePath = it
            }
            // Only a relative path is available: rebuild the full path under DCIM
            if (RecordFeatureFlags.isScopedStorage() && imagePath.isNotEmpty() && !hasAbsolutePath) {
                // The relative path that was read is dropped, and the result is always DCIM/Screen
                // Recorder/ followed by the display name.
                imagePath = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Screen Recorder"
                ).absolutePath + File.separator + displayName
            }

            // A SIZE of zero falls back to the file's length on disk, which File.length also
            // reports as 0 when the file does not exist.
            if (size == 0L) {
                size = File(imagePath).length()
            }
            val lastModified = cursor.getLong(cursor.getColumnIndex(DATE_MODIFIED))
            // New instances always start with isNew and isSelected set to false, and the !! calls
            // require a non-null name and MIME type.
            return ImageInfo(
                _id,
                displayName!!,
                mimeType!!,
                size,
                uri,
                imagePath,
                lastModified,
                resolution,
                false,
                false
            )
        }
    }
}
