/*
 * Chooses how a capture starts when invoked. A screenshot is handed to Shooter along with its
 * result callbacks. Otherwise the overlay permission and the floating-window setting decide what
 * happens: a countdown window runs ResetRecorderCallback when it finishes, or the binder sets up
 * the recorder directly.
 */
package com.fenvaro.screen.ui.service

import android.content.Context
import android.view.View
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.library.utils.Shooter
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.manager.CountDownWindowManager
import overlay.OverlayPermissionHelper
import app.recorder.AppSettings

class StartRecordingAction(
    private val shot: Boolean, private val context: Context, private val binder: ScreenRecorderService.ScreenRecorderBinder
) : () -> Unit {

    override fun invoke() = startRecordingFlow()

    fun startRecordingFlow() {
        // The screenshot path returns right after the hand-off, so none of the overlay or
        // floating-window checks below apply to it.
        if (shot) {
            Shooter.shoot(context.applicationContext,
                RecorderManager.releaseMediaProjection(),
                ShotReadyCallback(context),
                ShotFailureCallback,
                RecordedVideoOpener)
            return
        }
        val context = context.applicationContext
        if (OverlayPermissionHelper.canDrawOverlays(context)) {
            if (AppSettings.isFloatingWindowEnabled()) {
                // The ball stays hidden while the countdown shows, and ResetRecorderCallback
                // clears the flag before it calls setupRecorder.
                binder.ballHidden = true
                CountDownWindowManager.show(context.applicationContext,
                    View.inflate(this.context.applicationContext, R.layout.layout_count_down, null),
                    ResetRecorderCallback(binder))
            } else {
                binder.ballHidden = false
                binder.setupRecorder()
            }
        } else if (ScreenRecorderService.isOverlayPermissionGranted()) {
            // setupRecorder runs only when the whole callback expression yields null, for example
            // when getCallback() returns null.
            binder.getCallback()?.invoke() ?: binder.setupRecorder()
        } else {
            binder.setupRecorder()
        }
    }
}
