package com.fenvaro.videotoolui.ui.main

import com.fenvaro.videotoolbase.data.VideoItem
import app.databinding.VideoClipEditorBinding
import app.ui.formatPercent

/**
 * Compress ratio observer of [VideoClipEditorFragment].
 * Shows the ratio and applies it to the selected video, updating its resolution hint.
 */
internal class VideoClipEditorFragmentInitViewCompressModeClosure1x2(
    private val binding: VideoClipEditorBinding,
    private val fragment: VideoClipEditorFragment
) : (Float?) -> Unit {
    override fun invoke(ratio: Float?) {
        binding.compressRateHint.text = ratio!!.formatPercent()
        val video = fragment.editorViewModel.currentItem.value
        if (video is VideoItem) {
            video.scale = ratio
            binding.compressResolutionHint.text = video.scaledSize.displayName()
        }
    }
}
