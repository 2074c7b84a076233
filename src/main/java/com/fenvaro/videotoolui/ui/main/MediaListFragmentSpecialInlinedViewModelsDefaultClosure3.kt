/*
 * Reads the ViewModelStore of the lazily resolved owner, so the first call forces the Lazy to
 * produce that owner.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class MediaListFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
