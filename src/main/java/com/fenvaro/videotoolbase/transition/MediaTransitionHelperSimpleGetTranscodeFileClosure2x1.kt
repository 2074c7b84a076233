/*
 * Cancellation handler that, whatever the cause, tells CommandTools to cancel the command tied to
 * the given listener.
 */
package com.fenvaro.videotoolbase.transition

import media.command.CommandTools

internal class MediaTransitionHelperSimpleGetTranscodeFileClosure2x1(
    private val listener: SimpleTranscodeListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        CommandTools.instance.cancel(listener)
    }
}
