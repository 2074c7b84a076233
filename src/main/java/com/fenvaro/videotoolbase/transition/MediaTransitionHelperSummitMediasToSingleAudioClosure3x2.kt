/*
 * Starts the audio command for one item, picks the route by item.flag and passes the given
 * listener so that the command's events reach it.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import media.command.CmdExecListener
import media.command.CommandTools

internal class MediaTransitionHelperSummitMediasToSingleAudioClosure3x2(
    private val item: MediaItem,
    private val label: String
) :
    (CmdExecListener) -> Unit {
    override fun invoke(it: CmdExecListener) {
        // Flag 0 extracts the audio from trimStart to previewEnd at item.rate into label and adds
        // the item label, project name and channel as metadata. Flag 1 runs a local command. Any
        // other flag starts nothing, so the listener is never called.
        when (item.flag) {
            0 -> {
                CommandTools.instance.extractAudio(
                    item.fullPath, label, item.trimStart, item.previewEnd, item.rate,
                    it
                ) { cmd: List<String> ->
                    CommandTools.instance.addMetadata(
                        cmd,
                        item.label,
                        Config.projectNameValue,
                        Config.channelName
                    )
                }
            }

            1 -> {
                MediaTransitionHelper.executeLocalCommand(item, label, it)
            }
        }
    }
}
