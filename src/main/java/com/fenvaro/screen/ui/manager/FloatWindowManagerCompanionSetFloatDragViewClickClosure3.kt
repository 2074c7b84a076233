/*
 * Handles the release of the drag view: if it is dropped in the cancel area while idle, the float
 * window closes; otherwise the view settles at the release point and the cancel view is hidden.
 */
package com.fenvaro.screen.ui.manager

import android.content.Context
import android.content.Intent
import com.fenvaro.screen.library.recorder.RecorderManager
import kotlin.math.roundToInt

internal class FloatWindowManagerCompanionSetFloatDragViewClickClosure3(private val context: Context) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        var cancelFloat = false
        val layoutParams = FloatWindowManager.recordFloatDragViewParams
        // The cancel-area check uses the position stored in the layout params, not the x and y
        // passed in.
        if (FloatWindowManager.isInCancelArea(context, layoutParams.x, layoutParams.y)) {
            val recorder = RecorderManager
            cancelFloat = !recorder.isRecording() && !recorder.isPaused()
        }

        // Dropped on the cancel area while idle: close the float window
        if (cancelFloat) {
            FloatWindowManager.closeFloatWindow()
            context.sendBroadcast(Intent("com.fenvaro.screen.recorder2change_setting"))
            return
        }
        // A failing position update is ignored, so the cancel view is still hidden and snapBack
        // still runs.
        try {
            FloatWindowManager.updateDragViewPosition(context, true, x.roundToInt(), y.roundToInt())
        } catch (_: Exception) {}
        FloatWindowManager.updateCancelView(context, false)
        FloatWindowManager.recordFloatDragView.snapBack()
    }
}
