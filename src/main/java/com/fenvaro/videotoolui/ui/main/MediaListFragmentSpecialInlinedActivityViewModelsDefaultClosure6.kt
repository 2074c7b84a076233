/*
 * Returns the hosting activity's default ViewModel factory on each call, and throws through
 * requireActivity when the fragment is detached.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class MediaListFragmentSpecialInlinedActivityViewModelsDefaultClosure6(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
