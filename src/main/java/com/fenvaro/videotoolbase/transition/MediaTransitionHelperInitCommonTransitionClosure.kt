/*
 * A suspend block that marks the captured item as running. It stores an adapter for the listener
 * on the item, sets its status, then reports the start to the optional callback.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.MediaStatus
import kotlinx.coroutines.CoroutineScope

class MediaTransitionHelperInitCommonTransitionClosure(
    private val item: MediaItem,
    private val listener: InitCommonTransitionCmdExecListener,
    private val callback: MediaTransitionHelper.TranscodeCallback?,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cancel closure sets this field back to null.
        item.transitionHelper = MediaTransitionHelper.ExecListenerAdapter(listener)
        // The status is set before the callback runs, so the callback already sees STARTED.
        item.status = MediaStatus.STARTED
        callback?.onItemStarted(index, item)
    }
}
