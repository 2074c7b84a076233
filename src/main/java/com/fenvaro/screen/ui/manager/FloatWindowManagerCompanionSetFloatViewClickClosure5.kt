/*
 * Toggles the hand paint view from the float view, then collapses the menu with
 * cancelExpand(false).
 */
package com.fenvaro.screen.ui.manager

import android.content.Context

internal class FloatWindowManagerCompanionSetFloatViewClickClosure5(private val context: Context) : () -> Unit {
    override fun invoke() {
        FloatWindowManager.toggleHandPaintView(context)
        FloatWindowManager.cancelExpand(false)
    }
}
