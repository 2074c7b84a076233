package com.fenvaro.videotoolui.ui.main

import android.widget.SeekBar
import app.databinding.VideoGifEditorBinding

class ProgressChangeListener(
    private val binding: VideoGifEditorBinding,
    private val fragment: VideoGifFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.durationText.text = "${progress + 10}%"
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            // The bar starts at 10 %, so its raw progress is shifted before scaling to a fraction.
            val percent = seekBar.progress + 10
            fragment.viewModel.videoSizeScaleData.value = percent / 100f
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }
}
