/*
 * Reacts to a newly selected art group. It rewrites the header as name plus item count and fully
 * refreshes both adapters.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel
import app.databinding.MediaStoreBinding

internal class MediaStoreFragmentOnCreateViewClosure1x4(
    private val binding: MediaStoreBinding, private val fragment: MediaStoreFragment
) : (MediaStoreViewModel.ArtGroup) -> Unit {
    override fun invoke(p1: MediaStoreViewModel.ArtGroup) {
        binding.secondaryText.text = "${fragment.getString(p1.position)}(${p1.items.size})"
        fragment.mediaStoreAdapter.notifyDataSetChanged()
        fragment.artsSelectAdapter.notifyDataSetChanged()
        // The bottom container is shown only for an empty group, e.g. 0 items; any items hide it.
        binding.mediaBottomContainer.visibility = if (p1.items.isEmpty()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
