/*
 * Produces creation extras from the given producer when it exists and returns non-null; otherwise
 * it resolves the lazy owner and uses its default extras, or CreationExtras.Empty when the owner
 * has no default factory.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class VideoGifFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: lazy.value.let { storeOwner ->
            return@let if (storeOwner is HasDefaultViewModelProviderFactory)
                storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
        }

    }
}
