package com.fenvaro.videotoolui.ui.main

import android.widget.SeekBar
import app.databinding.VideoClipEditorBinding

/**
 * Seekbar listener of the compress rate in [VideoClipEditorFragment].
 * Shows the rate while dragging and applies it when tracking stops.
 * The rate is the progress plus 10 percent.
 */
class CompressSeekBarListener(
    private val binding: VideoClipEditorBinding,
    private val fragment: VideoClipEditorFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress = (seekBar?.progress ?: return) + 10
        fragment.baseViewModel.videoSizeScaleData.value = progress / 100f
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.compressRateHint.text = "${progress + 10}%"
    }
}
