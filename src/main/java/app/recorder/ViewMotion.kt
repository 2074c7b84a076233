/*
 * Moves a view's x or y position between two integer values over 600 ms, using ValueAnimator.ofInt
 * and turning each value into a float. Both methods add a listener that runs one optional callback
 * when the animation starts and another when it ends. The two listener classes behave the same and
 * differ only in which method uses them.
 */
package app.recorder

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

object ViewMotion {
    private fun updateX(view: View, animation: ValueAnimator) {
        // ofInt gives an Int, which becomes a Float here; with start 0 and end 300, x moves in
        // whole pixels from 0 to 300.
        view.x = animation.animatedValue as Int * 1.0f
    }

    private fun updateY(view: View, animation: ValueAnimator) {
        view.y = animation.animatedValue as Int * 1.0f
    }

    /**
     * 开启一个动画操作 setXA
     */
    fun animateX(
        view: View,
        start: Int,
        end: Int,
        forwardCallback: (() -> Unit)?,
        reverseCallback: (() -> Unit)?
    ) {
        ValueAnimator.ofInt(start, end).apply {
            addUpdateListener { animation: ValueAnimator ->
                updateX(view, animation)
            }
            duration = 600
            // The listener takes (end, start), so forwardCallback runs at start and
            // reverseCallback runs at end.
            addListener(ForwardAnimationListener(reverseCallback, forwardCallback))
            start()
        }
    }

    /**
     * 开启一个动画操作 setY
     */
    fun animateY(
        view: View,
        start: Int,
        end: Int,
        forwardCallback: (() -> Unit)? = null,
        forwardCallback2: (() -> Unit)? = null
    ) {
        ValueAnimator.ofInt(start, end).apply {
            addUpdateListener { animation: ValueAnimator -> updateY(view, animation) }
            duration = 600
            // Here forwardCallback runs at start and forwardCallback2 runs at end.
            addListener(ReverseAnimationListener(forwardCallback2, forwardCallback))
            start()
        }
    }

    private class ReverseAnimationListener(
        private val mEnd: (() -> Unit)?,
        private val mStart: (() -> Unit)?
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            if (mStart != null) {
                mStart()
            }
        }

        /**
         * A canceled ValueAnimator calls onAnimationEnd after onAnimationCancel, so the end
         * callback runs even on cancel.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (mEnd != null) {
                mEnd()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    private class ForwardAnimationListener(
        private val mEnd: (() -> Unit)?,
        private val mStart: (() -> Unit)?
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            if (mStart != null) {
                mStart()
            }
        }

        /**
         * As in ReverseAnimationListener, this also runs after a cancel, because cancel is
         * followed by end.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (mEnd != null) {
                mEnd()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }
}
