/*
 * Callback taking a scale factor: it shows the factor as a percent in the duration text and, when
 * the GIF view model's current item is a VideoItem, stores the factor on that item and shows its
 * preview size's display name.
 */
package com.fenvaro.videotoolui.ui.main

import com.fenvaro.videotoolbase.data.VideoItem
import app.databinding.VideoGifEditorBinding
import app.ui.formatPercent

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
        val item = fragment.gifViewModel.currentItem.value
        if (item != null && item is VideoItem) {
            item.scale = new
            binding.qualityText.apply {
                text = item.gifPreviewSize.displayName()
            }
        }
    }
}
