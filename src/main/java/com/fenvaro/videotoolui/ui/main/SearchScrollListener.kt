/*
 * Watches every scroll state change of the list it is attached to, including the change to idle.
 * It leaves search mode whenever the search results container is showing.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentMediaExploreBinding

class SearchScrollListener(
    private val binding: FragmentMediaExploreBinding,
    private val fragment: MediaExploreFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Scrolling the list dismisses an open search panel
        if (binding.searchResultContainer.isVisible) {
            // Focus is cleared before the mode switch, so the search bar no longer holds input
            // once search mode is off.
            binding.searchBar.clearFocus()
            fragment.setSearchMode(false)
        }
    }
}
