package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** "Working" indicator while files are deleted: a spinner the user can't dismiss. */
class ProgressDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        val frame = FrameLayout(context)
        val pad = (24 * context.resources.displayMetrics.density).toInt()
        frame.setPadding(pad, pad, pad, pad)
        frame.addView(ProgressBar(context).apply { isIndeterminate = true },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(frame)
    }
}
