/*
 * Closes the float window directly, without the cancelExpand call that the other menu handlers
 * make.
 */
package com.fenvaro.screen.ui.manager

internal object FloatWindowManagerCompanionSetFloatViewClickClosure7 : () -> Unit {
    override fun invoke() {
        FloatWindowManager.closeFloatWindow()
    }
}
