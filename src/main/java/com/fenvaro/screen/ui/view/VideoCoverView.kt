/*
 * A layer over video that fades its alpha in or out and hides itself again on a timer. The public
 * toggles go through animateVisibility, which remembers the callback in the handler and starts a
 * fade whose direction depends on current visibility; updateCover and fadeWithoutTimer fade in a
 * chosen direction without the timer. A listener sets visibility at the edges of each fade,
 * reports true or false, and, when auto-hide is on, queues a hide 3000 ms after a fade-in or
 * clears pending messages after a fade-out.
 */
package com.fenvaro.screen.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class VideoCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The view, its listeners and this handler share it; its delayed messages drive the timed hide
     * and the cancel.
     */
    private var handler: CoverHandler = CoverHandler(this)

    private class CoverHandler(var view: VideoCoverView) : Handler() {

        // Kept so a hide that fires later from handleMessage reports through the callback of the
        // most recent request.
        private var callback: ((Boolean) -> Unit)? = null

        private val SHOWCOVER = 1000

        private val CANCELED = 1001

        private fun showCover(view: VideoCoverView, callback: ((Boolean) -> Unit)?) {
            view.animateVisibility(callback)
        }

        private fun cancelPending(view: VideoCoverView) {
            view.handler.removeCallbacksAndMessages(null)
        }

        fun setCallback(newCallback: ((Boolean) -> Unit)?) {
            try {
                callback = newCallback
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Message 1000, sent 3000 ms after an auto-hiding fade-in, runs another toggle, which
        // fades a visible cover out; 1001, sent after an auto-hiding fade-out, drops all pending
        // messages.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                CANCELED -> cancelPending(view)
                SHOWCOVER -> showCover(view, callback)
            }
        }
    }

    fun animateVisibility(
        callback: ((Boolean) -> Unit)?,
        durationMs: Long = duration,
        autoHide: Boolean = true
    ) {
        try {
            handler.setCallback(callback)
            // VISIBLE fades out and INVISIBLE or GONE fades in. Visibility only changes when a
            // fade starts or ends, so a call made during a fade-out still sees VISIBLE.
            runFadeAnimation(visibility == VISIBLE, durationMs, callback, autoHide)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fadeWithoutTimer(
        fadeOut: Boolean,
        callback: ((Boolean) -> Unit)?,
        durationMs: Long
    ) {
        try {
            handler.setCallback(callback)
            runFadeAnimation(fadeOut, durationMs, callback, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun runFadeAnimation(
        fadeOut: Boolean,
        durationMs: Long,
        callback: ((Boolean) -> Unit)?,
        autoHide: Boolean
    ) {
        // Alpha starts from a fixed 1 or 0, not from its current value, so cutting into a running
        // fade makes alpha jump.
        val animator =
            ObjectAnimator.ofFloat(
                this, "alpha", *floatArrayOf(
                    if (fadeOut) 1f else 0f,
                    if (fadeOut) 0f else 1f
                )
            ).setDuration(durationMs)
        animator.addListener(
            FadeAnimatorListener(
                fadeOut, this,
                callback, autoHide
            )
        )
        animator.start()
    }

    companion object {
        /**
         * Default fade length in milliseconds for toggleControls, toggle and animateVisibility.
         */
        private const val duration: Long = 300
    }

    /**
     * A fade-out hides the view only after alpha reaches 0 and reports false; a fade-in shows it
     * before alpha rises and reports true.
     */
    private class FadeAnimatorListener(
        private val fadeOut: Boolean, private val view: VideoCoverView, private val callback: ((Boolean) -> Unit)?,
        private val autoHide: Boolean
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (fadeOut) {
                view.visibility = View.INVISIBLE
                callback?.invoke(false)
                if (autoHide) {
                    view.sendCancelMessage()
                }
            }
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (!fadeOut) {
                view.visibility = View.VISIBLE
                callback?.invoke(true)
                if (autoHide) {
                    view.scheduleAutoHide()
                }
            }
        }
    }

    /** Shows the controls when hidden, hides them when shown; shown controls hide again after 3 s. */
    fun toggleControls(callback: ((Boolean) -> Unit)?) = animateVisibility(callback)

    fun toggle(callback: ((Boolean) -> Unit)?, autoHide: Boolean = true) =
        animateVisibility(callback, duration, autoHide)

    fun updateCover(fadeOut: Boolean, callback: ((Boolean) -> Unit)?, durationMs: Long) =
        fadeWithoutTimer(fadeOut, callback, durationMs)

    /** Keeps the controls up (while the user drags the seek bar). */
    fun pauseAutoHide() {
        handler.removeCallbacksAndMessages(null)
    }

    fun resumeAutoHide() {
        // Clearing first leaves a single pending hide, due 3000 ms after this call.
        handler.removeCallbacksAndMessages(null)
        scheduleAutoHide()
    }

    private fun scheduleAutoHide() {
        handler.sendEmptyMessageDelayed(1000, 3000)
    }

    private fun sendCancelMessage() {
        handler.sendEmptyMessage(1001)
    }
}
