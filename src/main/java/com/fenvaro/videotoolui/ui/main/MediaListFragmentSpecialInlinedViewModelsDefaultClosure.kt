/*
 * Returns the fragment it holds, acting as the default owner producer for fragment-scoped view
 * models.
 */
package com.fenvaro.videotoolui.ui.main

import androidx.fragment.app.Fragment

internal class MediaListFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
