package com.fenvaro.videotoolui.ui.main

import com.fenvaro.videotoolbase.data.VideoItem
import app.databinding.VideoGifEditorBinding
import helpers.formatPercent

internal class VideoGifFragmentInitViewGifModeClosure1x2(
    private val binding: VideoGifEditorBinding,
    private val fragment: VideoGifFragment
) : (Float) -> Unit {

    override fun invoke(p1: Float) {
        applySpeed(p1)
    }

    fun applySpeed(new: Float) {
        binding.durationText.apply {
            text = new.formatPercent()
        }
        val item = fragment.gifViewModelOf().getItemLiveData().value
        if (item != null && item is VideoItem) {
            item.setSpeedRate(new)
            binding.qualityText.apply {
                text = item.getSpeedInfo().getDisplayText()
            }
        }
    }
}
