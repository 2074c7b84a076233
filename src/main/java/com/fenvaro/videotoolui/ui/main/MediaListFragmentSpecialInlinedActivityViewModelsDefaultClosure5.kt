/*
 * Supplies creation extras from the caller's producer when one is given, and otherwise from the
 * hosting activity's defaults.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class MediaListFragmentSpecialInlinedActivityViewModelsDefaultClosure5(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is not attached, so this fallback only works while
     * the fragment has an activity.
     */
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
