/*
 * Holds one title string as a parcelable list item whose mediaType is 0, alongside ImageInfo
 * entries that use 1. Only the title is parcelled, and equality and hashing depend on that title
 * alone.
 */
package com.fenvaro.screen.library.mode

import android.os.Parcel
import android.os.Parcelable

class MediaTitle(
    val title: String
) : MediaItem2(), Parcelable {

    override val mediaType: Int
        get() = 0

    override fun describeContents(): Int = 0

    /**
     * CREATOR reads this single string back, and its readString()!! relies on the non-null title
     * property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun toString(): String {
        return "MediaTitle(title=$title)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTitle) return false
        return title == other.title
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaTitle> = object : Parcelable.Creator<MediaTitle> {
            override fun createFromParcel(parcel: Parcel): MediaTitle {
                return MediaTitle(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MediaTitle?> {
                return arrayOfNulls<MediaTitle>(size)
            }
        }
    }
}
