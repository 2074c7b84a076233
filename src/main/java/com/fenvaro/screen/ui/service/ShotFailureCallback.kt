package com.fenvaro.screen.ui.service

/** After a screenshot (taken or not): shows the floating views again. */
object ShotFailureCallback : () -> Unit {
    override fun invoke() = ScreenRecorderService.showFloatViews()
}
