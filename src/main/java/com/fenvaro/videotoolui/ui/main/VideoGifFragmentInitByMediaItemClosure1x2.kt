/*
 * Callback that hides the volume progress view when given true and shows it when given false;
 * invoke only forwards to updateVisibility.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import app.databinding.VideoGifEditorBinding

internal class VideoGifFragmentInitByMediaItemClosure1x2(private val binding: VideoGifEditorBinding) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        updateVisibility(p1)
    }

    fun updateVisibility(visible: Boolean) {
        binding.volumeProgress.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
