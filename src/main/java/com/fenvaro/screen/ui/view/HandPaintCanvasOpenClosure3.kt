/*
 * Hides and destroys the floating window registered as hand_painted, and does nothing when none is
 * registered.
 */
package com.fenvaro.screen.ui.view

import com.cynebex.floatwindow.FloatWindow

internal object HandPaintCanvasOpenClosure3 : () -> Unit {
    override fun invoke() {
        if (FloatWindow.get("hand_painted") != null) {
            FloatWindow.get("hand_painted").hide()
            FloatWindow.destroy("hand_painted")
        }
    }
}
