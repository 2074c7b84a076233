/*
 * Updates the selection title and the select-all icon from the current list of selected items.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.core.content.ContextCompat
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import app.databinding.MediaStoreBinding

internal class MediaStoreFragmentOnCreateViewClosure1x3(
    private val binding: MediaStoreBinding, private val fragment: MediaStoreFragment
) : (List<MediaItem>) -> Unit {
    override fun invoke(p1: List<MediaItem>) {
        // p1.size is passed twice: once to pick the plural form and once as the format argument.
        binding.artSelectTitle.text = fragment.resources.getQuantityString(
            R.plurals.fenvaro_selected_count, p1.size, p1.size
        )
        // The all-on icon shows when the selection size reaches the group's item count. With no
        // group the count falls back to 0, so an empty selection (0 >= 0) shows all-on.
        binding.toolbar.menu.findItem(R.id.store_select_all).icon = if (p1.size >= (fragment.mediaStoreViewModel.selectedArts.value?.items?.size
                ?: 0)
        ) ContextCompat.getDrawable(
            fragment.requireContext(), R.drawable.ic_portfolio_all_on
        )
        else ContextCompat.getDrawable(
            fragment.requireContext(), R.drawable.ic_portfolio_all_off
        )
    }
}
