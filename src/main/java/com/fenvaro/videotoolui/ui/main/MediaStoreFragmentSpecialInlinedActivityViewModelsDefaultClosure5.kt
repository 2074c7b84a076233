package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras producer if it yields a value, otherwise the activity's default extras.
class MediaStoreFragmentSpecialInlinedActivityViewModelsDefaultClosure5(
    val callback: (() -> CreationExtras?)?,
    val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return callback?.invoke() ?: fragment.requireActivity()
            .defaultViewModelCreationExtras
    }
}
