/*
 * Reacts to each edit of the search text and refreshes the search results with it. It runs the
 * search in the view model's coroutine scope, then posts the results back to the view. It also
 * toggles the cancel button and the fragment's gift view.
 */
package com.fenvaro.videotoolui.ui.main

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isInvisible
import androidx.lifecycle.viewModelScope
import app.databinding.FragmentMediaExploreBinding
import kotlinx.coroutines.launch
import app.util.KeywordHighlighter

class MediaExploreFragmentOnCreateViewClosure1x10(
    private val binding: FragmentMediaExploreBinding,
    private val fragment: MediaExploreFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable skips everything, so the buttons and results keep their current state.
        s?.toString()?.let { query ->
            binding.searchCancelBtn.isInvisible = query.isEmpty()
            fragment.mediaExploreViewModel.viewModelScope.launch {
                // The escaped text feeds both the search and the adapter's search text, so the
                // results and their highlighting use the same string.
                val keyword = KeywordHighlighter.instance.escapeRegex(query)
                val items = fragment.mediaExploreViewModel.search(keyword)
                // Posting to the results container runs the adapter updates on that view's UI
                // thread, after the search has finished.
                binding.searchMediaContainer.post {
                    fragment.mediaExploreSearchAdapter.setSearchText(keyword)
                    fragment.mediaExploreSearchAdapter.setItems(items)
                    fragment.setGiftVisible(items.isEmpty())
                }
            }
        }
    }
}
