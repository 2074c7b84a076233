/*
 * Implements a suspend lambda over a CoroutineScope that attaches the given uri to the VideoInfo,
 * saves it through RecorderManager and then notifies the listener.
 */
package com.fenvaro.screen.library.recorder

import android.content.Context
import android.net.Uri
import com.fenvaro.screen.library.mode.VideoInfo
import kotlinx.coroutines.CoroutineScope

class UpdateVideoDurationLambda(
    private val info: VideoInfo,
    private val uri: Uri,
    private val context: Context,
    private val callback: VideoSaveListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            info.uri = uri
            RecorderManager.saveVideoToMediaStore(context, info)
            callback.onSaved()
        } catch (e: Exception) {
            RecorderManager.pendingVideos.clear()
            // 4: recording failed
            RecorderManager.messageHandler?.sendEmptyMessage(4)
            e.printStackTrace()
        }
    }

}
