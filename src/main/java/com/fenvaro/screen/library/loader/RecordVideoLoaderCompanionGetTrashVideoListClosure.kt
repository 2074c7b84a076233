/*
 * Per-row cursor callback that collects VideoInfo entries only for rows whose MediaStore _ID is
 * listed in ids, leaving other rows out.
 */
package com.fenvaro.screen.library.loader

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.fenvaro.screen.library.mode.VideoInfo

internal class RecordVideoLoaderCompanionGetTrashVideoListClosure(
    private val ids: List<Long>,
    private val videos: MutableList<VideoInfo>,
    private val context: Context
) : (Cursor) -> Unit {

    override fun invoke(p1: Cursor) = addTrashVideo(p1)

    fun addTrashVideo(c: Cursor) {
        val id = c.getLong(c.getColumnIndex(MediaStore.Video.Media._ID))
        // Matching is by id alone; no size or current-recording filter applies, unlike the regular
        // video list callbacks.
        if (ids.contains(id)) {
            val vi = VideoInfo.readFromCursor(c, context)
            videos.add(vi)
        }
    }
}
