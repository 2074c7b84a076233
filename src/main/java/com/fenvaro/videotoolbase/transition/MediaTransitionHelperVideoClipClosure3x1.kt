/*
 * Cuts a source video to its own size into a cache file through CommandTools, then tags the output
 * with metadata. invoke just forwards to clipVideo, so the object can be passed where a
 * three-argument function is expected.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.VideoItem
import media.command.CmdExecListener
import media.command.CommandTools
import app.util.Logger

internal class MediaTransitionHelperVideoClipClosure3x1(private val item: VideoItem) :
    (VideoItem, String, CmdExecListener) -> Unit {
    fun clipVideo(videoItem: VideoItem, cachePath: String, lis: CmdExecListener) {
        Logger.debug("MediaTransitionHelper", "videoCut start ${videoItem.fullPath}")
        // The cut runs from trimStart to previewEnd at the item's rate and keeps the size2
        // dimensions, and lis is passed straight to the command.
        CommandTools.instance.cutVideoToSize(
            videoItem.fullPath,
            cachePath,
            videoItem.trimStart,
            videoItem.previewEnd,
            videoItem.rate,
            videoItem.size2.width,
            videoItem.size2.height,
            lis,
            {
                // The label comes from the captured item, not from the videoItem argument; the
                // project and channel values come from Config.
                CommandTools.instance.addMetadata(
                    it,
                    item.label,
                    Config.projectNameValue,
                    Config.channelName
                )
            }
        )
    }

    override fun invoke(
        videoItem: VideoItem,
        cachePath: String,
        lis: CmdExecListener
    ) {
        clipVideo(videoItem, cachePath, lis)
    }
}
