/*
 * Supplies the hosting activity's default ViewModelProvider.Factory; requireActivity throws when
 * the fragment is detached.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class VideoGifFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
