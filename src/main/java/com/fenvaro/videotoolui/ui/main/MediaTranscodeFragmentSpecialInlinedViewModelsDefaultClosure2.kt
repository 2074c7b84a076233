package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lazy initializer of the view model store owner of [MediaTranscodeFragment].
 * Invokes the owner producer.
 */
class MediaTranscodeFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
