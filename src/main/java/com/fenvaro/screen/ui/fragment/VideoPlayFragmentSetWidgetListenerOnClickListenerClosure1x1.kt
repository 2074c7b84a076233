/*
 * Forwards the boolean it receives, named highSpeed, to setImmersiveMode on the fragment's
 * activity; a null activity skips the call.
 */
package com.fenvaro.screen.ui.fragment

import com.fenvaro.screen.ui.utils.setImmersiveMode
import kotlin.jvm.internal.Lambda

internal class VideoPlayFragmentSetWidgetListenerOnClickListenerClosure1x1(private val fragment: VideoPlayFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(highSpeed: Boolean) {
        fragment.activity?.setImmersiveMode(highSpeed)
    }
}
