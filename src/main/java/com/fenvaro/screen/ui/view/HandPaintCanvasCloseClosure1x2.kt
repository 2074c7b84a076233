/*
 * Closes the hand-paint canvas floating window and shows the float ball again beside where the
 * settings panel sat. The ball goes to x 0 or to the full screen width, whichever half holds the
 * panel's center, and is centered vertically on the panel. Teardown then removes the canvas's
 * global layout listener and recorder callback, clears its instance and destroys the window.
 */
package com.fenvaro.screen.ui.view

import android.view.View
import android.view.ViewTreeObserver
import app.ui.binding.HandPaintedCanvasBinding
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.cynebex.floatwindow.FloatWindow
import com.cynebex.floatwindow.IFloatWindow

internal class HandPaintCanvasCloseClosure1x2(
    private val binding: HandPaintedCanvasBinding,
    private val canvas: HandPaintCanvas
) : () -> Unit {

    override fun invoke() = dismissFloatingPanel()
    fun dismissFloatingPanel() {
        binding.settingsLayout.apply {
            val displayWidth = canvas.screenWidth
            // the float ball goes back to the screen edge nearest to the settings panel
            val ballX =
                if (x + width / 2 <= displayWidth / 2) 0f else displayWidth.toFloat()
            val ballWidth = context.resources.getDimension(R.dimen.float_ball_width)
            // Subtracting half the ball width lines the ball's middle up with the panel's middle.
            val ballY = y + height / 2 - ballWidth / 2
            try {
                FloatWindowManager2.getInstance().show(context, ballX, ballY)
                val vb: IFloatWindow? = FloatWindow.get("hand_paint_canvas")
                if (vb != null) {
                    val view: View? = vb.getView()
                    if (view != null) {
                        val view2: View? = view.findViewById(R.id.seek_color_picker)
                        if (view2 != null) {
                            val vto: ViewTreeObserver? = view2.viewTreeObserver
                            if (vto != null) {
                                vto.removeOnGlobalLayoutListener(canvas.onGlobalLayoutListener)
                            }
                        }
                    }
                }
                RecorderManager.removeRecordCallback(canvas)
                HandPaintCanvas.clearInstance()
                FloatWindow.destroy("hand_paint_canvas")
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
