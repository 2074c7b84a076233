package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment

/**
 * Default owner producer of the fragment-scoped view model of [MediaTranscodeFragment].
 * Returns the fragment itself.
 */
class MediaTranscodeFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
