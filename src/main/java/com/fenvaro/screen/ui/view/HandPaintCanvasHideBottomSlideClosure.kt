/*
 * Hides the given view as INVISIBLE, so it keeps its layout space.
 */
package com.fenvaro.screen.ui.view

import android.view.View

internal class HandPaintCanvasHideBottomSlideClosure(private val view: View) : () -> Unit {
    override fun invoke() {
        view.visibility = View.INVISIBLE
    }
}
