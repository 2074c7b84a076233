/*
 * Cursor callback that builds an ImageInfo from the current row and stores it in the caller's
 * AtomicReference. Each call replaces the stored value, so the last row read wins.
 */
package com.fenvaro.screen.library.loader

import android.content.Context
import android.database.Cursor
import com.fenvaro.screen.library.mode.ImageInfo
import java.util.concurrent.atomic.AtomicReference

internal class RecordVideoLoaderCompanionGetImageByUriClosure1x1(
    private val ref: AtomicReference<ImageInfo?>,
    private val context: Context
) : (Cursor) -> Unit {

    override fun invoke(p1: Cursor) = readImageInfo(p1)

    fun readImageInfo(it: Cursor) {
        ref.set(ImageInfo.fromCursor(context, it))
    }
}
