/*
 * Reads the ViewModelStore of the lazily resolved owner; the first invoke forces the Lazy to
 * resolve that owner.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class VideoGifFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore

}
