/*
 * Holds every argument for a waveform image command. The command runs only when a listener is
 * supplied, and that listener then receives the command's results.
 */
package com.fenvaro.videotoolbase.transition

import media.command.CmdExecListener
import media.command.CommandTools

class MediaTransitionHelperGetAudioWaveImgClosure2x1(
    private val inputPath: String,
    private val outputPath: String,
    private val waveImagePath: String,
    private val width: Int,
    private val height: Int,
    private val color: String,
    private val quality: Int
) : (CmdExecListener) -> Unit {
    override fun invoke(listener: CmdExecListener) {
        // The listener goes third, between the output path and the image path, to match
        // generateWaveformImage's parameter order.
        CommandTools.instance.generateWaveformImage(
            inputPath, outputPath, listener, waveImagePath, width, height, color, quality
        )
    }
}
