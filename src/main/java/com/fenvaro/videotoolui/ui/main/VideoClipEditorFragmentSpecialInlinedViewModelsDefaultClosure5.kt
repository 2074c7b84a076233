/*
 * Picks the view model factory for a store owner that is held behind a Lazy.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Factory producer of the fragment-scoped view model of [VideoClipEditorFragment].
 * Prefers the owner's default factory, else the fragment's.
 */
class VideoClipEditorFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading owner.value may be the first access, which runs the owner producer and caches its
     * result.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val defaultFactory: ViewModelProvider.Factory? =
            when (val owner = owner.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
                else -> null
            }
        // A Fragment owner implements HasDefaultViewModelProviderFactory, so this fallback is
        // reached only for owners without a default factory.
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
