package com.fenvaro.screen.ui.view

import android.content.Context
import android.content.Intent
import app.recorder.BroadcastHelper
import gf.s_2

class PopupDismissListener(private val context: Context) : s_2 {
    override fun a() {
        // do nothing
    }

    override fun b() {
        // do nothing
    }

    override fun c() {
        // do nothing
    }

    override fun d(x: Int, y: Int) {
        // do nothing
    }

    override fun e() {
        // do nothing
    }

    override fun f() {
        // do nothing
    }

    override fun g(x: Int, y: Int) {
        // do nothing
    }

    override fun h() {
        // do nothing
    }

    override fun onDismiss() {
        BroadcastHelper.sendBroadcast(context, Intent("com.fenvaro.screen.recorder2notify_change_streaming"))
    }
}
