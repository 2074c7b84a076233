/*
 * Passes show, cancel and progress unchanged to the drag view's updateState, so the view follows
 * each callback.
 */
package com.fenvaro.screen.ui.manager

internal object FloatWindowManagerCompanionInitDragViewClosure1x1 : (Boolean, Boolean, Long) -> Unit {
    override fun invoke(show: Boolean, cancel: Boolean, progress: Long) {
        FloatWindowManager.recordFloatDragView.updateState(show, cancel, progress)
    }
}
