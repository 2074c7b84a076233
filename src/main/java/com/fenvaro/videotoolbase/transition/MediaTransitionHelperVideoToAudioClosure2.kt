/*
 * Suspend function object that forwards its stored index and MediaItem to the callback's
 * onItemStarted, and does nothing if the callback is null.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.CoroutineScope

// Reports the finished item to the callback.
class MediaTransitionHelperVideoToAudioClosure2(
    private val callback: MediaTransitionHelper.TranscodeCallback?,
    private val index: Int,
    private val item: MediaItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onItemStarted(index, item)
    }
}
