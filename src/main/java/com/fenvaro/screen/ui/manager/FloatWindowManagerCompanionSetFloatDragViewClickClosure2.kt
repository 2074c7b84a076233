/*
 * Handles each move of the drag view: the view first follows the rounded x and y, then the dx and
 * dy deltas decide whether dragging has begun.
 */
package com.fenvaro.screen.ui.manager

import android.content.Context
import kotlin.math.abs
import kotlin.math.roundToInt

internal class FloatWindowManagerCompanionSetFloatDragViewClickClosure2(private val context: Context) : (Float, Float, Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float, dx: Float, dy: Float) {
        FloatWindowManager.updateDragViewPosition(context, false, x.roundToInt(), y.roundToInt())
        // A move of more than 10 pixels on either axis counts as dragging
        if (abs(dx) > 10f || abs(dy) > 10f) {
            FloatWindowManager.updateCancelView(context, true)
            FloatWindowManager.recordFloatDragView.onDragStarted()
        }
    }
}
