/*
 * Switches the header and toolbar between selection mode and normal mode, based on a Boolean flag.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import com.fenvaro.videotoolui.R
import app.databinding.MediaStoreBinding

internal class MediaStoreFragmentOnCreateViewClosure1x2(
    private val binding: MediaStoreBinding, private val fragment: MediaStoreFragment
) : (Boolean) -> Unit {
    /**
     * When p1 is true, the select title and the delete and select-all actions are shown, and the
     * secondary text and gift action are hidden. False reverses each of these.
     */
    override fun invoke(p1: Boolean) {
        binding.secondaryText.visibility = if (p1) View.GONE else View.VISIBLE
        binding.artSelectTitle.visibility = if (p1) View.VISIBLE else View.GONE
        binding.artSelectTitle.isSelected = p1
        binding.toolbar.menu.findItem(R.id.action_gift).isVisible = !p1
        // updateGiftMenu runs after the gift item's visibility has already been set for this mode.
        fragment.updateGiftMenu()
        binding.toolbar.menu.findItem(R.id.store_delete).isVisible = p1
        binding.toolbar.menu.findItem(R.id.store_select_all).isVisible = p1
    }
}
