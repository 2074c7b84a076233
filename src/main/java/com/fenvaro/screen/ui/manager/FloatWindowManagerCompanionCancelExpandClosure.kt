/*
 * Runs when the expanded record float view collapses: it removes that view from the window only
 * when isCancel is false, and a failing removal is logged, not thrown.
 */
package com.fenvaro.screen.ui.manager

internal object FloatWindowManagerCompanionCancelExpandClosure : (Boolean) -> Unit {
    override fun invoke(isCancel: Boolean) {
        if (!isCancel) {
            try {
                FloatWindowManager.windowManager.removeView(FloatWindowManager.recordFloatView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
