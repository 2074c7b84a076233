/*
 * Opens settings from the float view, then collapses the expanded menu with cancelExpand(false).
 */
package com.fenvaro.screen.ui.manager

import android.content.Context

internal class FloatWindowManagerCompanionSetFloatViewClickClosure2(private val context: Context) : () -> Unit {
    override fun invoke() {
        FloatWindowManager.openSettings(context)
        FloatWindowManager.cancelExpand(false)
    }
}
