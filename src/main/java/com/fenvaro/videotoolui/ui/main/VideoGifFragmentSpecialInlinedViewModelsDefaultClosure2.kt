/*
 * Forwards to the given owner producer, calling it again on each invoke with no caching.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.ViewModelStoreOwner

class VideoGifFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
