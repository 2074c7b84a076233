/*
 * Per-row cursor callback that fills the caller's videos list from MediaStore rows whose _ID is
 * not in ids. It leaves out the file RecorderManager is currently recording. Zero-size rows are
 * passed to RecordVideoLoader.deleteMediaByUri with VideoSecurityIgnorer.
 */
package com.fenvaro.screen.library.loader

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderManager
import app.settings.AppSettings

internal class RecordVideoLoaderCompanionGetVideoListFormCursorClosure(
    private val ids: MutableList<Long>,
    private val context: Context,
    private val videos: MutableList<VideoInfo>
) : (Cursor) -> Unit {

    override fun invoke(p1: Cursor) = addVideoIfNew(p1)

    /**
     * Unlike the SD card variant, this has no try/catch, so an exception while reading a row
     * reaches the caller.
     */
    fun addVideoIfNew(c: Cursor) {
        val id = c.getLong(c.getColumnIndex(MediaStore.Video.Media._ID))
        if (!ids.contains(id)) {
            val vi = VideoInfo.readFromCursor(c, context)
            //确保不加入当前录制的视频
            if (RecorderManager.getCurrentVideo()?.path != vi.path) {
                if (vi.size != 0L) {
                    // isSelected is true when AppSettings has a preference keyed by this uri
                    // string.
                    vi.isSelected = AppSettings.hasPreference(vi.uri.toString())
                    videos.add(vi)
                } else {
                    //尝试删除这个uri
                    RecordVideoLoader.deleteMediaByUri(context, vi.uri, VideoSecurityIgnorer)
                }
            }
        }
    }
}
