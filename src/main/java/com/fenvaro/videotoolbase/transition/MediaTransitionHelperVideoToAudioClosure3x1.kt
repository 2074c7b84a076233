/*
 * Function object over MediaItem that logs and then starts CommandTools.extractAudio, writing to
 * cachePath from the argument's path, trim range and rate and reporting through the listener.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import app.util.Logger
import media.command.CmdExecListener
import media.command.CommandTools

// Extracts the item's audio into the cache path and tags the command with the item's metadata.
class MediaTransitionHelperVideoToAudioClosure3x1(private val item: MediaItem) : (MediaItem, String, CmdExecListener) -> Unit {
    override fun invoke(
        mediaItem: MediaItem,
        cachePath: String,
        lis: CmdExecListener,
    ) {
        // Unlike the video helpers, this log line carries no file path.
        Logger.log("MediaTransitionHelper", "videoToAudio start")
        // The metadata lambda takes its label from the captured item, not from mediaItem.
        CommandTools.instance.extractAudio(
            mediaItem.fullPath, cachePath,
            mediaItem.trimStart, mediaItem.previewEnd,
            mediaItem.rate, lis,
            { cmd ->
                CommandTools.instance.addMetadata(
                    cmd,
                    item.label,
                    Config.projectNameValue,
                    Config.channelName
                )
            }
        )
    }
}
