/*
 * Drives a draggable floating screenshot ball through listener objects that share companion-level
 * state: the drag view, its layout params, a cancel view and the window manager. Once a drag moves
 * past a small threshold, the cancel area appears. Releasing the ball there turns the feature off,
 * removes the ball and broadcasts a settings change. Releasing it anywhere else re-places the
 * ball, hides the extras and schedules the ball to hide. A click checks image permission before
 * broadcasting a screenshot request.
 */
package com.fenvaro.screen.ui.manager

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.util.Log
import app.settings.AppSettings
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.hasImagePermission
import com.fenvaro.screen.ui.utils.showToast
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FloatShotBallWindowManager {
    companion object {
        fun showDragView(context: Context){
            // Runs showAll inside the coroutine first, then switches to the main dispatcher for
            // the view call, which runs at once if the coroutine is already on main.
            coroutineScope.launch {
                showAll(context,false)
                withContext(Dispatchers.Main.immediate) {
                    recordFloatDragView.show(context)
                }
            }
        }
        fun hideDragView(){
            coroutineScope.launch {
                recordFloatDragView.hide()
            }
        }
        /**
         * Removes only the drag view, and only when initial is set; the return value tells callers
         * whether anything was removed.
         */
        fun removeAllViews(): Boolean {
            if (initial) {
                windowManager.removeViewImmediate(recordFloatDragView)
                return true
            }
            return false
        }
        class DragMoveListener(private val context: Context) : (Float, Float, Float, Float) -> Unit {
            override fun invoke(x: Float, y: Float, dx: Float, dy: Float) {
                updateDragPosition(context, false, x.roundToInt(), y.roundToInt())
                // Small jitter is ignored. With dx = 4 and dy = 12 the check passes because 12 >
                // 10, so the extras and the dragging state are shown. With dx = 4 and dy = 6 the
                // ball only moves.
                if (abs(dx) > 10 || abs(dy) > 10) {
                    showAll(context, true)
                    recordFloatDragView.onDragging()
                }
            }
        }

        class DragReleaseListener(private val context: Context) : (Float, Float) -> Unit {
            override fun invoke(x: Float, y: Float) {
                // The cancel check uses the params' current x and y, which the last move already
                // set, rather than the release coordinates.
                if (isInCancelArea(
                        context,
                        recordFloatDragViewParams.x,
                        recordFloatDragViewParams.y
                    )
                ) {
                    Log.d("ShotBallDebug","在取消悬浮窗内")
                    // The setting is switched off before the removal and the broadcast, so
                    // receivers see the feature already disabled.
                    AppSettings.setShotBallEnabled(false)
                    removeAllViews()
                    context.sendBroadcast(
                        Intent(
                            "com.fenvaro.screen.recorder2change_setting"
                        )
                    )
                } else {
                    Log.d("ShotBallDebug","没有没有在取消悬浮窗内")
                    updateDragPosition(context, true, x.roundToInt(), y.roundToInt())
                    showAll(context, false)
                    recordFloatDragView.scheduleHide(10)
                }
            }

        }
        class ShotClickCallback(private val context: Context) : () -> Unit {
            override fun invoke() {
                // Without image permission, nothing is sent and only a toast is shown.
                if (context.hasImagePermission()) {
                    Log.d("ShotBallDebug","在点击中")
                    recordFloatDragView.scheduleHide(10)
                    context.sendBroadcast(Intent("com.fenvaro.screen.recorder2notify_screen_shot_permission2"))
                } else {
                    context.showToast(R.string.request_storage_permission)
                }
            }
        }
        class CancelFloatAnimationListener : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                try {
                    // One listener handles both directions. The view is added at start only when
                    // show is set, and removed at end only when show is cleared. Any failure is
                    // printed and swallowed.
                    if (cancelFloatView.show) {
                        windowManager.addView(cancelFloatView, cancelFloatViewParams)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                try {
                    if (!cancelFloatView.show) {
                        try {
                            windowManager.removeView(cancelFloatView)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }
    }
}
