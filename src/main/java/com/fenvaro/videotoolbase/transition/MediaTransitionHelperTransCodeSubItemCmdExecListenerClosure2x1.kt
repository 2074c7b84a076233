/*
 * Bridges a command's callbacks to a suspended coroutine waiting for a Boolean result. Success
 * resumes it with true, while cancel and failure resume it with false. Each of these three ends
 * also clears the item's transitionHelper and reports progress 1f on the main dispatcher.
 * onProgress forwards intermediate values on the main dispatcher as well.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import media.command.CmdExecListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger
import kotlin.coroutines.resume

class MediaTransitionHelperTransCodeSubItemCmdExecListenerClosure2x1(private val continuation: CancellableContinuation<Boolean>,
                                   private val scope: CoroutineScope,
                                   private val item: MediaItem,
                                   private val progress: (Float) -> Unit,
) : CmdExecListener {
    override fun onCancel() {
        Logger.log("MediaTransitionHelper", "simpleGetTranscodeFile onCancel")
        scope.launch (Dispatchers.Main){
            item.transitionHelper=null
            progress(1f)
        }
        // The isActive check stops a repeated end callback, or one arriving after the coroutine
        // was cancelled, from resuming the continuation twice, which would throw.
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onSuccess() {
        Logger.log("MediaTransitionHelper", "simpleGetTranscodeFile onSuccess")
        // When the waiting coroutine is already cancelled, success returns here and leaves
        // transitionHelper and progress untouched.
        if(continuation.isCancelled) {
            Logger.log("MediaTransitionHelper", "block.isCancelled ")
            return
        }
        scope.launch (Dispatchers.Main){
            item.transitionHelper=null
            progress(1f)
        }
        if (continuation.isActive) continuation.resume(true)
    }

    override fun onFailure() {
        Logger.log("MediaTransitionHelper", "simpleGetTranscodeFile onFailure")
        scope.launch (Dispatchers.Main){
            item.transitionHelper=null
            progress(1f)
        }
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onProgress(p: Float) {
        Logger.log("MediaTransitionHelper", "simpleGetTranscodeFile $p")
        scope.launch (Dispatchers.Main){
            progress(p)
        }
    }
}
