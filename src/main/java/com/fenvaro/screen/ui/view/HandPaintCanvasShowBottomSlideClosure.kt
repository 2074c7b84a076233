/*
 * Makes the given view VISIBLE, undoing the INVISIBLE set by the hide closure.
 */
package com.fenvaro.screen.ui.view

import android.view.View

internal class HandPaintCanvasShowBottomSlideClosure(private val view: View) : () -> Unit {
    override fun invoke() {
        view.visibility = View.VISIBLE
    }
}
