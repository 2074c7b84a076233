/*
 * Handles the float view's main button: with no recording active or paused it opens MainActivity,
 * otherwise it broadcasts a stop request, and in both cases the menu collapses through
 * cancelExpand(false).
 */
package com.fenvaro.screen.ui.manager

import android.content.Context
import android.content.Intent
import app.recorder.BroadcastHelper
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.activity.MainActivity

internal class FloatWindowManagerCompanionSetFloatViewClickClosure(private val context: Context) : () -> Unit {
    override fun invoke() {
        val recorder = RecorderManager
        if (!recorder.isRecording() && !recorder.isPaused()) {
            MainActivity.start(context)
        } else {
            BroadcastHelper.send(context, Intent("com.fenvaro.screen.recorder2notify_screen_record_stop"))
        }

        FloatWindowManager.cancelExpand(false)
    }
}
