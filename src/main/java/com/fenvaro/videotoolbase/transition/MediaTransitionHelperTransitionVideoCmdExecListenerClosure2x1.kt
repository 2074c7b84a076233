/*
 * Saves a finished video into public storage and hands the caller a VideoItem for it, or null when
 * no uri comes back. Before the save, a ContentValues hook adds duration and dimensions from the
 * source item where they are missing. The new item takes its size from the source item. It takes
 * its duration from the save result when that is positive, and otherwise from the source's trimmed
 * length.
 */
package com.fenvaro.videotoolbase.transition

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import com.fenvaro.audiotool.commonlib.utils.MediaSaveHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger

internal class MediaTransitionHelperTransitionVideoCmdExecListenerClosure2x1(
    private val scope: CoroutineScope,
    private val context: Context,
    private val relativeDir: String,
    private val subDir: String,
    private val item: VideoItem,
    private val extension: String
) : ((MediaItem?) -> Unit) -> Unit {
    override fun invoke(success: (MediaItem?) -> Unit) {
        // The save runs on Dispatchers.IO, and invoke returns once the coroutine is launched,
        // before success is called.
        scope.launch(Dispatchers.IO) {
            val rootPath = Config.externalStoragePath
            val currentTime = System.currentTimeMillis()
            MediaSaveHelper.saveFileToPublic(
                context.contentResolver,
                relativeDir,
                rootPath,
                subDir,
                item.label,
                currentTime,
                extension,
                // fill in the video metadata the saved values do not carry yet
                { values: ContentValues ->
                    if (!values.containsKey(MediaStore.Video.Media.DURATION)) {
                        // Duration is written only when absent, so any duration already in values
                        // is kept.
                        values.put(MediaStore.Video.Media.DURATION, item.trimmedLength)
                    }
                    // Only the presence of width decides whether both sizes are written, so a
                    // height already set without a width gets overwritten.
                    if (!values.containsKey(MediaStore.Video.Media.WIDTH)) {
                        val size = item.size2
                        values.put(MediaStore.Video.Media.WIDTH, size.width)
                        values.put(MediaStore.Video.Media.HEIGHT, size.height)
                    }
                }
            ) { newTitle, uri, mime, addTime, endTime, orientation ->
                if (uri == null) {
                    // With a null uri the caller gets null and no VideoItem is built.
                    success(null)
                    return@saveFileToPublic
                }
                // The path uses the title returned by the helper, e.g. root "/s", subDir "v",
                // title "b", extension "mp4" give "/s/v/b.mp4".
                val fullPath = "$rootPath/$subDir/${newTitle}.${extension}"
                Logger.info(
                    "MediaTransitionHelper",
                    "save media success $fullPath"
                )
                // Duration prefers addTime when positive, e.g. addTime 0 with trimmedLength 4200
                // gives 4200, and currentTime is the timestamp also passed to the save.
                val videoItem = VideoItem(
                    fullPath,
                    mime ?: "",
                    uri,
                    if (addTime > 0) addTime else item.trimmedLength,
                    currentTime,
                    endTime,
                    orientation,
                    item.size2
                )
                success(videoItem)
            }
        }
    }
}
