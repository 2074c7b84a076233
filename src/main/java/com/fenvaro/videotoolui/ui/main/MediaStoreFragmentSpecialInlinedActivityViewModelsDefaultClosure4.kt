package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the hosting activity's ViewModelStore for activity-scoped view models.
class MediaStoreFragmentSpecialInlinedActivityViewModelsDefaultClosure4(
    val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
