/*
 * Function object that logs and then starts CommandTools.cutVideoRange on the argument item,
 * writing to cachePath with its trim range, rate, size2 and sizeHint values, and reporting through
 * the listener.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.VideoItem
import app.util.Logger
import media.command.CmdExecListener
import media.command.CommandTools

// Crops the item into the cache path and tags the command with the item's metadata.
class MediaTransitionHelperVideoCropClosure3x1(private val item: VideoItem) : (VideoItem, String, CmdExecListener) -> Unit {
    override fun invoke(
        videoItem: VideoItem,
        cachePath: String,
        lis: CmdExecListener,
    ) {
        Logger.log("MediaTransitionHelper", "videoCrop start ${videoItem.fullPath}")
        // The metadata lambda uses the captured item's label, not videoItem's, so the two must be
        // the same item for the tag to match the output.
        CommandTools.instance.cutVideoRange(
            videoItem.fullPath, cachePath,
            videoItem.trimStart, videoItem.previewEnd,
            videoItem.rate, videoItem.size2.width,
            videoItem.size2.height, videoItem.sizeHint.x,
            videoItem.sizeHint.y, lis, { cmd ->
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
