/*
 * Bridges a command listener to a suspended Boolean result: true on success, false on cancel or
 * failure. Only the first outcome resumes the continuation, and progress is only logged.
 */
package com.fenvaro.videotoolbase.transition

import media.command.CmdExecListener
import kotlinx.coroutines.CancellableContinuation
import app.util.Logger
import kotlin.coroutines.resume

class SimpleTranscodeListener(
    private val cont: CancellableContinuation<Boolean>
) : CmdExecListener {
    override fun onCancel() {
        Logger.debug("MediaTransitionHelper", "simpleGetTranscodeFile onCancel")
        // Each outcome checks isActive first, because resuming a continuation twice or after it
        // ends throws IllegalStateException.
        if (cont.isActive) {
            cont.resume(false)
        }
    }

    override fun onSuccess() {
        Logger.debug("MediaTransitionHelper", "simpleGetTranscodeFile onSuccess")
        // A success after the coroutine was cancelled is only logged, and the continuation stays
        // cancelled.
        if (cont.isCancelled) {
            Logger.debug("MediaTransitionHelper", "block.isCancelled ")
        } else if (cont.isActive) {
            cont.resume(true)
        }
    }

    override fun onFailure() {
        Logger.debug("MediaTransitionHelper", "simpleGetTranscodeFile onFailure")
        if (cont.isActive) {
            cont.resume(false)
        }
    }

    override fun onProgress(percent: Float) {
        Logger.debug("MediaTransitionHelper", "simpleGetTranscodeFile $percent")
    }
}
