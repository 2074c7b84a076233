/*
 * Handles the record button of the float view by choosing one broadcast from the recorder state,
 * then collapses the menu with cancelExpand(false).
 */
package com.fenvaro.screen.ui.manager

import android.content.Context
import android.content.Intent
import app.recorder.BroadcastHelper
import com.fenvaro.screen.library.recorder.RecorderManager

internal class FloatWindowManagerCompanionSetFloatViewClickClosure3(private val context: Context) : () -> Unit {
    override fun invoke() {
        val recorder = RecorderManager
        // Paused is checked before recording, so a recorder that reports both states gets a resume
        // broadcast; with neither state, a permission broadcast is sent instead.
        if (recorder.isPaused()) {
            BroadcastHelper.send(context, Intent("com.fenvaro.screen.recorder2notify_screen_record_resume"))
        } else if (recorder.isRecording()) {
            BroadcastHelper.send(context, Intent("com.fenvaro.screen.recorder2notify_screen_record_pause"))
        } else {
            BroadcastHelper.send(context, Intent("com.fenvaro.screen.recorder2notify_screen_record_permission"))
        }
        FloatWindowManager.cancelExpand(false)
    }
}
