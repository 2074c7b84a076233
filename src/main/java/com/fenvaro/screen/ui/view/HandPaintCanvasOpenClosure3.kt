package com.fenvaro.screen.ui.view

import gf.f_2

internal object HandPaintCanvasOpenClosure3 : () -> Unit {
    override fun invoke() {
        if (f_2.d("hand_painted") != null) {
            f_2.d("hand_painted").f()
            f_2.c("hand_painted")
        }
    }
}
