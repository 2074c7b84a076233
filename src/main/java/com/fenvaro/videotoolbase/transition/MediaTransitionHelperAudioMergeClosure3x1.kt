/*
 * Logs a start message, then hands the captured file list, the output path cachePath and the
 * listener to CommandTools.mixAudioFiles. The given listener receives the results.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import media.command.CmdExecListener
import media.command.CommandTools
import app.util.Logger

class MediaTransitionHelperAudioMergeClosure3x1(
    private val files: List<String>,
    private val item: MediaItem
) : (MediaItem, String, CmdExecListener) -> Unit {
    // The first argument is not used; the inputs come from the captured file list.
    override fun invoke(mediaItem: MediaItem, cachePath: String, listener: CmdExecListener) {
        Logger.info("MediaTransitionHelper", "audioMerge start")
        // The trailing lambda gets the command list and adds metadata to it: the captured item's
        // label, then the project name and channel from Config.
        CommandTools.instance.mixAudioFiles(files, cachePath, listener) { cmd ->
            CommandTools.instance.addMetadata(cmd, item.label, Config.projectNameValue, Config.channelName)
        }
    }
}
