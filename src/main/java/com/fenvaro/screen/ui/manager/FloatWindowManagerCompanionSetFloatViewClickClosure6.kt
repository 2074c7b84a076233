/*
 * Toggles the camera view from the float view, then collapses the menu with cancelExpand(false).
 */
package com.fenvaro.screen.ui.manager

import android.content.Context

internal class FloatWindowManagerCompanionSetFloatViewClickClosure6(private val context: Context) : () -> Unit {
    override fun invoke() {
        FloatWindowManager.toggleCameraView(context)
        FloatWindowManager.cancelExpand(false)
    }
}
