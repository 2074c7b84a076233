package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Store producer of the fragment-scoped view model of [MediaTranscodeFragment].
 * Returns the view model store of the lazily resolved owner.
 */
class MediaTranscodeFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
