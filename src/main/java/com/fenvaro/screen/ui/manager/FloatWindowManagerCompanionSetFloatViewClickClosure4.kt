/*
 * When show is false, removes the float views and attaches the drag view in their place; when show
 * is true, nothing happens.
 */
package com.fenvaro.screen.ui.manager

internal object FloatWindowManagerCompanionSetFloatViewClickClosure4 : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (!show) {
            FloatWindowManager.removeFloatViews()
            FloatWindowManager.attachDragView()
        }
    }
}
