package com.fenvaro.screen.library.mode

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A recorded video in the media store. Written for the recorder (the video it inserts, saves and
 * hands to the save dialog); the library lists will extend it.
 */
class VideoInfo(
    val id: Long,
    var displayName: String,
    val type: String,
    val date: Long,
    var duration: Long,
    var uri: Uri,
    var path: String,
    val size: Long,
    var resolution: String
) : Parcelable {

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
    }

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo = VideoInfo(
            parcel.readLong(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
            parcel.readString().orEmpty(),
            parcel.readLong(),
            parcel.readString().orEmpty()
        )

        override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)
    }
}
