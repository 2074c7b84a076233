/*
 * Logs a start message, then converts one audio file to the cachePath output through CommandTools
 * and reports to the given listener.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import media.command.CmdExecListener
import media.command.CommandTools
import app.util.Logger

class MediaTransitionHelperAudioToAudioClosure3x1(
    private val item: MediaItem
) : (MediaItem, String, CmdExecListener) -> Unit {
    override fun invoke(mediaItem: MediaItem, cachePath: String, listener: CmdExecListener) {
        Logger.info("MediaTransitionHelper", "audioFormatTransfer start")
        // The input path comes from the passed mediaItem, but the metadata label comes from the
        // captured item, so the two items can differ.
        CommandTools.instance.convertAudioFile(mediaItem.fullPath, cachePath, listener) { cmd ->
            CommandTools.instance.addMetadata(cmd, item.label, Config.projectNameValue, Config.channelName)
        }
    }
}
