/*
 * Shows a countdown overlay in its own system window and runs the caller's callback once the
 * overlay is taken down. show() gets the WindowManager, connects the skip button and the countdown
 * listener, positions the view and adds it. The listener is the only path that removes the view,
 * runs the callback and clears the showing flag, so each show() is paired with one removal through
 * that flag.
 */
package com.fenvaro.screen.ui.manager

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.recorder.AppSettings
import app.settings.RecordFeatureFlags
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.isPortrait
import com.fenvaro.screen.ui.view.CountDownView

object CountDownWindowManager {
    private lateinit var countDownViewParams: WindowManager.LayoutParams
    private lateinit var countDownView: CountDownView
    private lateinit var windowManager: WindowManager
    /**
     * Stops show() from adding a second window while one is already up; only removeView clears it.
     */
    private var showing = false
    private var countDownCallback: (() -> Unit)? = null

    fun show(context: Context, countDownViewGroup: View, callback: (() -> Unit)?) {
        if (!showing) {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            initCountDownView(context, countDownViewGroup)
            countDownCallback = callback
            showing = true
        }
    }

    private fun initCountDownView(context: Context, countDownViewGroup: View) {
        countDownViewParams = WindowManager.LayoutParams().also {
            initLayoutParams(it)
        }
        countDownView = countDownViewGroup.findViewById(R.id.count_down_view)
        countDownView.countDownNum = AppSettings.getCountdownSeconds()
        countDownViewGroup.findViewById<TextView>(R.id.tv_jump)
            .setOnClickListener { onSkipClick(it) }
        // When this listener fires, the whole group is removed, not just the countdown view.
        countDownView.setCountDownListener { removeView(countDownViewGroup) }
        updateParamsPosition(context, countDownViewParams)
        windowManager.addView(countDownViewGroup, countDownViewParams)
    }

    private fun initLayoutParams(params: WindowManager.LayoutParams) {
        // Android O and later require TYPE_APPLICATION_OVERLAY; earlier releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.format = PixelFormat.RGBA_8888
    }

    // Centres the view horizontally, a quarter of the screen size below the top.
    private fun updateParamsPosition(
        context: Context,
        params: WindowManager.LayoutParams
    ) {
        // For example, a portrait size of 1920 gives y = 480 from the top edge.
        val topMargin: Int = if (context.isPortrait()) {
            RecordFeatureFlags.portraitSize() / 4
        } else {
            RecordFeatureFlags.landscapeSize() / 4
        }
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        params.x = 0
        params.y = topMargin
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun onSkipClick(view: View) {
        // This only stops the countdown; the window is taken down only by the listener set in
        // initCountDownView.
        countDownView.stopCountDown()
    }

    private fun removeView(view: View) {
        windowManager.removeView(view)
        // The callback runs while showing is still true, so any show() made from inside it is
        // ignored.
        countDownCallback?.invoke()
        showing = false
    }
}
