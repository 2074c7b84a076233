/*
 * Suspend block that tells the optional callback which item at which index has started; with no
 * callback it does nothing.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.VideoItem
import kotlinx.coroutines.CoroutineScope

class MediaTransitionHelperVideoTranscodeClosure2(
    val callback: MediaTransitionHelper.TranscodeCallback?,
    val index: Int,
    val item: VideoItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onItemStarted(index, item)
    }
}
