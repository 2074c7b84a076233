/*
 * Supplies the hosting activity's ViewModelStore; requireActivity throws when the fragment is not
 * attached.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class VideoGifFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
