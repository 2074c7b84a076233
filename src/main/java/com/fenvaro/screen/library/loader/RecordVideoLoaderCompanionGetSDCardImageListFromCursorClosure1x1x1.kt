/*
 * Per-row cursor callback that adds an ImageInfo to the caller's images list for rows whose
 * MediaStore _ID is absent from ids.
 */
package com.fenvaro.screen.library.loader

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.fenvaro.screen.library.mode.ImageInfo

internal class RecordVideoLoaderCompanionGetSDCardImageListFromCursorClosure1x1x1(
    private val ids: MutableList<Long>,
    private val context: Context,
    private val images: MutableList<ImageInfo>
) : (Cursor) -> Unit {

    override fun invoke(p1: Cursor) = addImageIfNew(p1)

    fun addImageIfNew(c: Cursor) {
        // Without an _ID column in the projection, getColumnIndex yields -1 and the read fails.
        val id = c.getLong(c.getColumnIndex(MediaStore.Images.Media._ID))
        // Nothing is added to ids, so duplicate ids within the same cursor all become entries.
        if (!ids.contains(id)) {
            val ii = ImageInfo.fromCursor(context, c)
            images.add(ii)
        }
    }

}
