/*
 * Calls the wrapped owner producer on every invoke and returns its result, without storing the
 * owner.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.ViewModelStoreOwner

internal class MediaListFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
