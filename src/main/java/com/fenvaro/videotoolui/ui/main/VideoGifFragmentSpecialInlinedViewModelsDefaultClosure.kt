/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment

class VideoGifFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
