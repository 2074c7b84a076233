/*
 * A suspend block that reports the captured item as started to the optional callback, always with
 * index 0; a null callback does nothing.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.CoroutineScope

class MediaTransitionHelperAudioConcatClosure2(
    private val callback: MediaTransitionHelper.TranscodeCallback?,
    private val item: MediaItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onItemStarted(0, item)
    }
}
