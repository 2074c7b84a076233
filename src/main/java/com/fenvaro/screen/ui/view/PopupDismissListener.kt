/*
 * Floating-window state listener that reacts only to dismissal. Every other callback is empty, and
 * onDismiss sends a notify_change_streaming broadcast through BroadcastHelper using the context
 * given at construction.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.content.Intent
import app.recorder.BroadcastHelper
import com.cynebex.floatwindow.ViewStateListener

class PopupDismissListener(private val context: Context) : ViewStateListener {
    override fun onCreate() {
        // do nothing
    }

    override fun onShow() {
        // do nothing
    }

    override fun onHide() {
        // do nothing
    }

    override fun onPositionUpdate(x: Int, y: Int) {
        // do nothing
    }

    override fun onMoveAnimEnd() {
        // do nothing
    }

    override fun onMoveAnimStart() {
        // do nothing
    }

    override fun onSizeChanged(x: Int, y: Int) {
        // do nothing
    }

    override fun onClose() {
        // do nothing
    }

    override fun onDismiss() {
        // Receivers must register this exact action string, or they will not be told about the
        // dismissal.
        BroadcastHelper.sendBroadcast(context, Intent("com.fenvaro.screen.recorder2notify_change_streaming"))
    }
}
