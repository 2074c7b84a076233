/*
 * Trims a source video, scales it and applies its volume, writing to a cache file through
 * CommandTools, then tags the result with metadata. invoke forwards to compressVideo, so the
 * object fits a three-argument function type.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.VideoItem
import media.command.CmdExecListener
import media.command.CommandTools
import app.util.Logger

internal class MediaTransitionHelperVideoCompressClosure3x1(private val item: VideoItem) :
    (VideoItem, String, CmdExecListener) -> Unit {
    fun compressVideo(videoItem: VideoItem, cachePath: String, lis: CmdExecListener) {
        Logger.debug("MediaTransitionHelper", "videoCompress start ${videoItem.fullPath}")
        // Output dimensions come from scaledSize rather than size2, which is where this differs
        // from the clip step's cut.
        val size = videoItem.scaledSize
        CommandTools.instance.cutAndScaleVideo(
            videoItem.fullPath,
            cachePath,
            videoItem.volume,
            size.width,
            size.height,
            videoItem.trimStart,
            videoItem.previewEnd,
            videoItem.rate,
            lis
        ) {
            // The label is taken from the captured item rather than the videoItem argument, while
            // the project and channel values come from Config.
            CommandTools.instance.addMetadata(
                it,
                item.label,
                Config.projectNameValue,
                Config.channelName
            )
        }
    }

    override fun invoke(
        videoItem: VideoItem,
        cachePath: String,
        lis: CmdExecListener
    ) {
        compressVideo(videoItem, cachePath, lis)
    }
}
