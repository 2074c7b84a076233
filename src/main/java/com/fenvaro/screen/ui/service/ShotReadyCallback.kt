package com.fenvaro.screen.ui.service

import android.content.Context

/** Before a screenshot: hides the app's floating views (and plays the shutter sound if set). */
class ShotReadyCallback(private val context: Context) : () -> Unit {
    override fun invoke() = ScreenRecorderService.hideFloatViews(context)
}
