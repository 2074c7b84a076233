/*
 * Supplies CreationExtras for view model creation. It uses the given producer when one is present,
 * and falls back to the host activity's default extras only when the producer is null.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class MediaStoreFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val producer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
