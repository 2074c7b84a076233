/*
 * Wraps a no-argument callback and runs it each time it is invoked.
 */
package com.fenvaro.screen.ui.view

internal class HandPaintCanvasShowSettingsAnimateClosure(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
