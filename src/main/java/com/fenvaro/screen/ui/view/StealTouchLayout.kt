/*
 * A constraint layout that follows raw screen coordinates through each gesture and, when a press
 * lifts without a move past 5 pixels, calls the parent's click handling; every event is reported
 * as unconsumed.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class StealTouchLayout : ConstraintLayout {
    /**
     * Set once a move passes the threshold and cleared only on the next down, so any drag in the
     * gesture cancels the click.
     */
    private var moved = false
    private var downX = 0f
    private var downY = 0f
    private var deltaX = 0f
    private var deltaY = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Treats a touch that did not move as a click on the parent layout
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                deltaX = ev.rawX - downX
                deltaY = ev.rawY - downY
                // Example: down at x=100, a move to 104 leaves moved false; a move to 106 sets it
                // and makes 106 the new baseline.
                if (abs(deltaX) > 5 || abs(deltaY) > 5) {
                    moved = true
                    downX = ev.rawX
                    downY = ev.rawY
                }
            }
            MotionEvent.ACTION_DOWN -> {
                moved = false
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_UP -> if (!moved) (parent as ConstraintLayout).callOnClick()
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
