/*
 * Function object that logs the start, then transcodes the given item's file into the cache path
 * at its original width, height and duration, reporting progress through the listener, and tags
 * the result with metadata.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.VideoItem
import media.command.CmdExecListener
import media.command.CommandTools
import app.util.Logger

class MediaTransitionHelperVideoTranscodeClosure3x1(private val item: VideoItem) :
    (VideoItem, String, CmdExecListener) -> Unit {

    override fun invoke(videoItem: VideoItem, cachePath: String, lis: CmdExecListener) {
        Logger.log("MediaTransitionHelper", "videoTranscode start ${videoItem.fullPath}")
        // The scale argument is left at its default
        CommandTools.instance.transcodeVideo(
            videoItem.fullPath,
            cachePath,
            videoItem.originSize.width,
            videoItem.originSize.height,
            videoItem.duration,
            lis
        ) {
            // The title comes from the item given to the constructor, not from the videoItem
            // argument, so the two may differ.
            CommandTools.instance.addMetadata(it, item.title, Config.projectNameValue, Config.channelName)
        }
    }
}
