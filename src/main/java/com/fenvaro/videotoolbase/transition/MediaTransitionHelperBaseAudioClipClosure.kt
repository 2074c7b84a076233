/*
 * A hook that takes a command argument list and adds metadata from the captured item's label and
 * Config's project and channel names.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import media.command.CommandTools

class MediaTransitionHelperBaseAudioClipClosure(
    private val item: MediaItem
) : (List<String>) -> Unit {
    override fun invoke(cmd: List<String>) {
        CommandTools.instance.addMetadata(cmd, item.label, Config.projectNameValue, Config.channelName)
    }
}
