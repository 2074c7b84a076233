/*
 * Attaches and detaches FloatWindowManager's cancel float view around an animation, so one
 * listener serves both the show and hide directions: the view's isShow flag, read at start and
 * again at end, decides which step runs.
 */
package com.fenvaro.screen.ui.manager

import android.animation.Animator

class CancelFloatViewAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        try {
            // Removal waits for the end, so a hide animation plays out before the view leaves the
            // window; a failing removal is logged, not thrown.
            if (!FloatWindowManager.cancelFloatView.isShow) {
                try {
                    FloatWindowManager.windowManager.removeView(FloatWindowManager.cancelFloatView)
                } catch (e: Exception) { e.printStackTrace() }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun onAnimationStart(animation: Animator) {
        try {
            if (FloatWindowManager.cancelFloatView.isShow) {
                FloatWindowManager.windowManager.addView(
                    FloatWindowManager.cancelFloatView,
                    FloatWindowManager.cancelFloatViewParams
                )
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
}
