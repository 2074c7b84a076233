/*
 * Saves a finished image into public storage and reports it to the caller as an ImageItem, or as
 * null when the save yields no uri. The constructor captures the scope, context, target
 * directories, source VideoItem and extension. invoke launches a coroutine that calls
 * MediaSaveHelper.saveFileToPublic, and that call's result lambda builds the item and passes it to
 * success.
 */
package com.fenvaro.videotoolbase.transition

import android.content.Context
import com.fenvaro.audiotool.commonlib.utils.MediaSaveHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.ImageItem
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger

internal class MediaTransitionHelperTransitionImageCmdExecListenerClosure2x1(
    private val scope: CoroutineScope,
    private val context: Context,
    private val relativeDir: String,
    private val subDir: String,
    private val item: VideoItem,
    private val extension: String
) : ((MediaItem?) -> Unit) -> Unit {
    override fun invoke(success: (MediaItem?) -> Unit) {
        // The work runs on Dispatchers.IO, and invoke returns as soon as the coroutine is
        // launched, before success is called.
        scope.launch(Dispatchers.IO) {
            val rootPath = Config.externalStoragePath
            // The same timestamp goes to the save helper and becomes the ImageItem's start time,
            // so the two agree.
            val currentTime = System.currentTimeMillis()
            MediaSaveHelper.saveFileToPublic(
                context.contentResolver,
                relativeDir,
                rootPath,
                subDir,
                item.label,
                currentTime,
                extension,
                MediaTransitionHelperTransitionImageCmdExecListenerClosure2x1x1x1
            ) { newTitle, uri, mime, addTime, endTime, orientation ->
                if (uri == null) {
                    // Without a uri there is nothing to describe, so the caller gets null and no
                    // item is built.
                    success(null)
                    return@saveFileToPublic
                }
                // The returned title is used instead of item.label, e.g. root "/storage/x", subDir
                // "out", title "a", extension "gif" give "/storage/x/out/a.gif".
                val fullPath = "$rootPath/$subDir/${newTitle}.${extension}"
                Logger.info(
                    "MediaTransitionHelper",
                    "save media success $fullPath"
                )
                // mime falls back to an empty string when the helper reports none.
                val imageItem = ImageItem(
                    fullPath,
                    mime ?: "",
                    uri,
                    item.gifPreviewSize,
                    orientation,
                    currentTime,
                    endTime
                )
                // Both fields are set to addTime after construction, which replaces the endTime
                // passed to the constructor.
                imageItem.duration = addTime
                imageItem.endTime = addTime
                success(imageItem)
            }
        }
    }
}
