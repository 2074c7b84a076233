/*
 * Handles an activity result. Only on RESULT_OK does it show loading, call
 * applyPlaybackState(false) and restart cast control through the view model with the activity's
 * lifecycle.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.app.Activity
import androidx.activity.result.ActivityResult

internal class MediaControllerActivityOnOptionsItemSelectedClosure2x1(private val activity: MediaControllerActivity) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setLoadingVisible(true)
            activity.applyPlaybackState(false)
            activity.viewModel.initControl(activity.lifecycle)
        }
    }
}
