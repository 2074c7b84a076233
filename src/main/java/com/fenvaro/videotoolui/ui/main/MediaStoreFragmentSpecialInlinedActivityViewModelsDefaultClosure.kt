/*
 * Supplies the host activity's ViewModelStore, so view models obtained through it belong to the
 * activity. requireActivity throws if the fragment is detached.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MediaStoreFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
