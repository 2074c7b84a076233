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
        s?.toString()?.let { query ->
            binding.closeButton.isInvisible = query.isEmpty()
            fragment.mediaExploreViewModel.viewModelScope.launch {
                val keyword = KeywordHighlighter.escapeRegex(query)
                val items = fragment.mediaExploreViewModel.search(keyword)
                binding.searchMediaList.post {
                    fragment.mediaExploreSearchAdapter.keyword = keyword
                    fragment.mediaExploreSearchAdapter.results = items
                }
                fragment.hasGift = items.isEmpty()
            }
        }
    }
}
