/*
 * A cancellation handler. It ignores the throwable and stops the listener's command at once. It
 * then resets the item on the main dispatcher of the captured scope.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.MediaStatus
import media.command.CommandTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaTransitionHelperInitCommonTransitionClosure2(
    private val listener: InitCommonTransitionCmdExecListener,
    private val scope: CoroutineScope,
    private val item: MediaItem
) : (Throwable?) -> Unit {
    // Stops the running command and resets the item's state.
    override fun invoke(e: Throwable?) {
        // The cancel happens at once on the calling thread, before the item reset, which waits its
        // turn on Main.
        CommandTools.instance.cancel(listener)
        // If the captured scope is no longer active, the launched block may not run, and the item
        // is left as it was.
        scope.launch(Dispatchers.Main) {
            item.status = MediaStatus.CANCELED
            item.progress = 0f
            item.transitionHelper = null
        }
    }
}
