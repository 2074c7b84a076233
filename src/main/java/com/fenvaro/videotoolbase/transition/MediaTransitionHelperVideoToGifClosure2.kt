/*
 * Suspend function object that gives its stored index and item to the callback's onItemStarted; if
 * the callback is null nothing happens.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.VideoItem
import kotlinx.coroutines.CoroutineScope

// Reports the finished item to the callback.
class MediaTransitionHelperVideoToGifClosure2(
    private val callback: MediaTransitionHelper.TranscodeCallback?,
    private val index: Int,
    private val item: VideoItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onItemStarted(index, item)
    }
}
