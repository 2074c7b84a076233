/*
 * Shows the time left as hours, minutes and seconds, refreshed by a CountDownTimer about once a
 * second, and shows zeros when it finishes. Only one timer runs at a time, because starting a
 * countdown cancels the previous one.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

class VipCountdownView : AppCompatTextView {

    private var timer: VipCountdownTimer? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun startCountdown(millisInFuture: Long) {
        cancelCountdown()
        timer = VipCountdownTimer(millisInFuture).apply { start() }
    }

    fun cancelCountdown(){
        timer?.cancel()
        timer = null
    }

    private inner class VipCountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {

        val msPerSecond = 1000
        val msPerMinute = msPerSecond * 60
        val msPerHour = msPerMinute * 60

        override fun onFinish() {
            text = "00:00:00"
        }

        override fun onTick(millisUntilFinished: Long) {
            // Example: 3,725,400 ms gives 1 hour and leaves 125,400 ms, which gives 2 minutes and
            // leaves 5,400 ms, which gives 5 seconds, shown as "01 : 02 : 05". Above 99 hours the
            // hour field grows wider.
            val hoursLeft = millisUntilFinished / msPerHour
            val minutesLeft = (millisUntilFinished - hoursLeft * msPerHour) / msPerMinute
            val secondsLeft =
                (millisUntilFinished - hoursLeft * msPerHour - minutesLeft * msPerMinute) / msPerSecond
            val timeText =
                String.format(Locale.US, "%02d : %02d : %02d", hoursLeft, minutesLeft, secondsLeft)
            text = timeText
        }
    }
}
