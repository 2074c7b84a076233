/*
 * Per-row cursor callback that appends an ImageInfo to the caller's list only for rows whose
 * MediaStore _ID is contained in ids.
 */
package com.fenvaro.screen.library.loader

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.fenvaro.screen.library.mode.ImageInfo

internal class RecordVideoLoaderCompanionGetTrashImageListClosure2x2(
    private val ids: List<Long>,
    private val images: MutableList<ImageInfo>,
    private val context: Context
) :
    (Cursor) -> Unit {

    override fun invoke(p1: Cursor) = addTrashImage(p1)

    fun addTrashImage(c: Cursor) {
        val id = c.getLong(c.getColumnIndex(MediaStore.Images.Media._ID))
        // ids is read-only here, so a row repeated in the cursor with a matching id is added
        // again.
        if (ids.contains(id)) {
            images.add(ImageInfo.fromCursor(context, c))
        }
    }
}
