/*
 * Callable that saves the item's output file to public media storage on the IO dispatcher and
 * reports the result to a callback. MediaSaveHelper.saveFileToPublic receives the item's label,
 * the current time as the added time, and the extension. A null Uri gives the callback null.
 * Otherwise the callback gets a new MediaItem built from the returned title, mime, uri, duration
 * and size.
 */
package com.fenvaro.videotoolbase.transition

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.audiotool.commonlib.utils.MediaSaveHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger

internal class MediaTransitionHelperTransitionAudioCmdExecListenerClosure2x1(
    private val scope: CoroutineScope,
    private val context: Context,
    private val fileName: String,
    private val relativeFolder: String,
    private val item: MediaItem,
    private val extension: String,
) : ((MediaItem?) -> Unit) -> Unit {


    override operator fun invoke(success: (MediaItem?) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val storagePath = Config.externalStoragePath
            val addedTime = System.currentTimeMillis()
            MediaSaveHelper.saveFileToPublic(
                context.contentResolver,
                fileName, storagePath, relativeFolder,
                item.label, addedTime, extension,
                {
                    // DURATION is filled from the item's trimmed length only when the values do
                    // not already hold it.
                    if (!it.containsKey(MediaStore.MediaColumns.DURATION))
                        it.put(MediaStore.MediaColumns.DURATION, item.trimmedLength)
                },
                { newTitle: String, uri: Uri?, mime: String?, duration: Long, size: Long, id: Int ->
                    if (uri == null) {
                        success(null)
                    } else {
                        // The path is rebuilt from the storage root, folder, returned title and
                        // extension, so relativeFolder "Music", title "song" and extension "mp3"
                        // give root/Music/song.mp3.
                        val filePath = "$storagePath/$relativeFolder/$newTitle.$extension"
                        Logger.log("MediaTransitionHelper", "save media success $filePath")
                        success(MediaItem(filePath, mime ?: "", uri, duration, addedTime, size, 1))
                    }
                })
        }

    }
}
