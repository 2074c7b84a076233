/*
 * Function object that logs and then starts CommandTools.convertToGif on the argument item,
 * writing to cachePath with its trim start, previewEndLimited end, gifPreviewSize dimensions and
 * frameRate, and reporting through the listener.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.VideoItem
import app.util.Logger
import media.command.CmdExecListener
import media.command.CommandTools

// Converts the item to a GIF in the cache path and tags the command with the item's metadata.
class MediaTransitionHelperVideoToGifClosure3x1(private val item: VideoItem) : (VideoItem, String, CmdExecListener) -> Unit {
    override fun invoke(
        videoItem: VideoItem,
        cachePath: String,
        lis: CmdExecListener,
    ) {
        Logger.log("MediaTransitionHelper", "videoToGif start ${videoItem.fullPath}")
        val resolution = videoItem.gifPreviewSize
        // Unlike the other helpers, this call ends at previewEndLimited rather than previewEnd and
        // passes frameRate after the listener; the metadata label still comes from the captured
        // item.
        CommandTools.instance.convertToGif(
            videoItem.fullPath, cachePath,
            videoItem.trimStart, videoItem.previewEndLimited,
            resolution.width, resolution.height, lis,
            videoItem.frameRate, { cmd ->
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
