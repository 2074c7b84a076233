/*
 * Cursor callback that reads the current row into a VideoInfo and stores it in the caller's
 * AtomicReference. Each call overwrites the reference, so the last row read is kept.
 */
package com.fenvaro.screen.library.loader

import android.content.Context
import android.database.Cursor
import com.fenvaro.screen.library.mode.VideoInfo
import java.util.concurrent.atomic.AtomicReference

internal class RecordVideoLoaderCompanionGetVideoByUriClosure1x1(
    private val ref: AtomicReference<VideoInfo?>,
    private val context: Context
) : (Cursor) -> Unit {

    override fun invoke(p1: Cursor) = readVideoInfo(p1)

    fun readVideoInfo(it: Cursor) {
        ref.set(VideoInfo.readFromCursor(it, context))
    }
}
