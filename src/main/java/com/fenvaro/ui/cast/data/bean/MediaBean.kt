/*
 * Parcelable record of one media file. Parcel values are read back by position, so writeToParcel
 * and CREATOR must keep the same field order.
 */
package com.fenvaro.ui.cast.data.bean

import android.os.Parcel
import android.os.Parcelable

data class MediaBean(
        val fileName: String,
        val artisName: String? = null,
        val filePath: String,
        var duration: Long = 0,
        private val fileSize: Long = 0,
        private val audioAlbumId: Long = 0,
        val fileCoverUrl: String? = null,
        val uniqueKey: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Eight values are written in constructor order; any new field needs matching edits here and
     * in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(fileName)
        writeString(artisName)
        writeString(filePath)
        writeLong(duration)
        writeLong(fileSize)
        writeLong(audioAlbumId)
        writeString(fileCoverUrl)
        writeString(uniqueKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaBean> = object : Parcelable.Creator<MediaBean> {
            override fun createFromParcel(source: Parcel): MediaBean = MediaBean(
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readString(),
                    source.readString()
            )
            // The array is filled with nulls up to size, matching the nullable element type.
            override fun newArray(size: Int): Array<MediaBean?> = arrayOfNulls(size)
        }
    }
}
