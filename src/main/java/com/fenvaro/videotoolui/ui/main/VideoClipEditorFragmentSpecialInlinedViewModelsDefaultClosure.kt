package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment

/**
 * Default owner producer of the fragment-scoped view model of [VideoClipEditorFragment].
 * Returns the fragment itself.
 */
class VideoClipEditorFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
