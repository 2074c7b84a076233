/*
 * A suspend block that, once run in a coroutine scope, tells the optional callback that the
 * captured item at the captured index has started.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.CoroutineScope

class MediaTransitionHelperAudioClipClosure2(
    private val callback: MediaTransitionHelper.TranscodeCallback?,
    private val index: Int,
    private val item: MediaItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onItemStarted(index, item)
    }
}
