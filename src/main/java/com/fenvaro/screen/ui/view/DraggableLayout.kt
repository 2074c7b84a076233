/*
 * Lets the whole layout be dragged by reporting a new position to moveHandle, while its children
 * still receive taps. Once a move exceeds 4px the gesture counts as a drag, the callback gets the
 * layout's x and y plus the distance moved, and the release is swallowed. Only the callback
 * changes the position, so it must move the layout itself.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class DraggableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var lastX = 0f
    private var lastY = 0f
    private var rawX = 0f
    private var rawY = 0f
    private var deltaX = 0f
    private var deltaY = 0f
    private var moveHandle: ((Float, Float) -> Unit)? = null
    private var dragging = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the layout itself moves, and
                // view-relative coordinates would shift along with it.
                lastX = ev.rawX
                lastY = ev.rawY
                dragging = false
                return super.dispatchTouchEvent(ev)
            }

            // A finished drag consumes the event so children do not see a click
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                return dragging || super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                rawX = ev.rawX
                rawY = ev.rawY
                val disX = rawX - lastX
                val disY = rawY - lastY
                deltaX = disX
                deltaY = disY
                // lastX and lastY advance only after the 4px threshold is passed, so small moves
                // add up: 3px and then 2px more reports one 5px step. Move events are never passed
                // to children.
                if (abs(deltaX) > 4 || abs(deltaY) > 4) {
                    dragging = true;
                    moveHandle?.invoke(x + disX, y + disY);
                    lastX = rawX
                    lastY = rawY
                }
                return dragging;
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setMoveHandle(moveHandle: (Float, Float) -> Unit) {
        this.moveHandle = moveHandle
    }
}
