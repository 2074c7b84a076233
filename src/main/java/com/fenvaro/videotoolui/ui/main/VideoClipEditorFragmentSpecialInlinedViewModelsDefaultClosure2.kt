package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lazy initializer of the view model store owner of [VideoClipEditorFragment].
 * Invokes the owner producer.
 */
class VideoClipEditorFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
