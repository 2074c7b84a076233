/*
 * Function object that logs and then starts CommandTools.rotateFlipVideo on the argument item,
 * writing to cachePath with its horizontal and vertical flip flags, rotation, trim range and rate,
 * and reporting through the listener.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.VideoItem
import app.util.Logger
import media.command.CmdExecListener
import media.command.CommandTools

// Rotates/flips the item into the cache path and tags the command with the item's metadata.
class MediaTransitionHelperVideoRotateClosure3x1(private val item: VideoItem) : (VideoItem, String, CmdExecListener) -> Unit {
    override fun invoke(
        videoItem: VideoItem,
        cachePath: String,
        lis: CmdExecListener,
    ) {
        Logger.log("MediaTransitionHelper", "rotateVideo start ${videoItem.fullPath}")
        // The trailing lambda returns addMetadata's result and takes the label from the captured
        // item rather than from videoItem.
        CommandTools.instance.rotateFlipVideo(
            videoItem.fullPath, cachePath,
            videoItem.flippedHorizontal, videoItem.flippedVertical,
            videoItem.rotation, videoItem.trimStart,
            videoItem.previewEnd, videoItem.rate,
            lis
        ) { cmd ->
            CommandTools.instance.addMetadata(
                cmd,
                item.label,
                Config.projectNameValue,
                Config.channelName
            )
        }
    }
}
