/*
 * A stateless function object that logs a start message, then passes the item, output cache path
 * and listener unchanged to MediaTransitionHelper.baseAudioClip.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import media.command.CmdExecListener
import app.util.Logger

object MediaTransitionHelperAudioClipClosure3x1 : (MediaItem, String, CmdExecListener) -> Unit {
    override fun invoke(mediaItem: MediaItem, cachePath: String, listener: CmdExecListener) {
        Logger.info("MediaTransitionHelper", "baseAudioClip start")
        MediaTransitionHelper.baseAudioClip(mediaItem, cachePath, listener)
    }
}
