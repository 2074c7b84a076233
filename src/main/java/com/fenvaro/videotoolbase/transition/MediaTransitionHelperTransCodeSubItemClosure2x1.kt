/*
 * Coroutine block that stores the given exec listener on the item, wrapped in
 * MediaTransitionHelper.ExecListenerAdapter, so the item holds the adapter while the command runs.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.CoroutineScope

internal class MediaTransitionHelperTransCodeSubItemClosure2x1(
    private val item: MediaItem,
    private val listener: MediaTransitionHelperTransCodeSubItemCmdExecListenerClosure2x1
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        item.transitionHelper = MediaTransitionHelper.ExecListenerAdapter(listener)
    }
}
