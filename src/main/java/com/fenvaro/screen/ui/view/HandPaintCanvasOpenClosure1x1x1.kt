/*
 * Clamps the position of a dragged settings layout so it stays on screen, then mirrors the cancel
 * icon to match the side the layout is on.
 */
package com.fenvaro.screen.ui.view

import app.ui.binding.HandPaintedCanvasBinding

internal class HandPaintCanvasOpenClosure1x1x1(
    private val layout: DraggableLayout,
    private val canvas: HandPaintCanvas,
    private val binding: HandPaintedCanvasBinding
) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        adjustPosition(x, y)
    }

    fun adjustPosition(x: Float, y: Float) {
        layout.apply {
            // keeps the dragged layout inside the screen
            val needX = if (x < 0f) 0f
                else if (x > canvas.screenWidth - canvas.settingsWidth) (canvas.screenWidth - canvas.settingsWidth).toFloat()
                else x
            setX(needX)

            // The allowed y range runs from bottomMargin to screenHeight minus settingsHeight
            // minus bottomMargin, so the same margin is kept at the top and the bottom.
            val needY = if (y < canvas.bottomMargin) canvas.bottomMargin.toFloat()
                else if (y > canvas.screenHeight-canvas.settingsHeight-canvas.bottomMargin) {
                    (canvas.screenHeight-canvas.settingsHeight-canvas.bottomMargin).toFloat()
                } else y
            setY(needY)

            // Uses the clamped position. For example, width 1080, x 700 and layout width 300 give
            // a center of 850, which is above 540, so scaleX is 1; a layout on the left half gets
            // -1.
            val right = this.x + this.width / 2 > canvas.screenWidth / 2
            binding.cancelView.scaleX = if (right) 1f else -1f
        }
    }
}
