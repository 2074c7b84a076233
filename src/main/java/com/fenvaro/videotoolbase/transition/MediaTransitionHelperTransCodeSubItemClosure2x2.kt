/*
 * Handler that stops the command tied to the listener and marks the item CANCELED; the status
 * write is posted to the main dispatcher rather than made on the calling thread.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.MediaStatus
import media.command.CommandTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MediaTransitionHelperTransCodeSubItemClosure2x2(private val listener: MediaTransitionHelperTransCodeSubItemCmdExecListenerClosure2x1,
                                             private val scope: CoroutineScope,
                                             private val item: MediaItem) : (Throwable?) -> Unit {
    /**
     * The throwable is not read, so every call cancels the command and sets CANCELED, whatever the
     * cause.
     */
    override fun invoke(p1: Throwable?) {
        CommandTools.instance.cancel(listener)
        scope.launch(Dispatchers.Main){
            item.status= MediaStatus.CANCELED
        }
    }
}
