/*
 * The screenshot ball: a round button in its own overlay window (FloatShotBallWindowManager adds
 * it). A tap calls the click listener; a drag moves the window and reports each new top-left
 * corner with the distance from where the finger went down, and the release reports the last
 * corner. On release the ball also notes which half of the screen it was let go over (location).
 * After some idle seconds it fades to half transparent; a touch or a new schedule brings it back.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.settings.RecordFeatureFlags
import com.fenvaro.screen.ui.R
import kotlin.math.abs

class RecordFloatDragViewShot(context: Context) : FrameLayout(context) {

    enum class Location { LEFT, RIGHT }

    var location = Location.LEFT

    val viewWidth: Int = context.resources.getDimension(R.dimen.float_ball_width).toInt()
    val viewHeight: Int = viewWidth

    private val icon: ImageView
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var click: (() -> Unit)? = null
    private var move: ((Float, Float, Float, Float) -> Unit)? = null
    private var release: ((Float, Float) -> Unit)? = null
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private val fade = Runnable { alpha = 0.5f }

    init {
        LayoutInflater.from(context).inflate(R.layout.float_shot_ball, this, true)
        icon = findViewById(R.id.iv_shot_ball)
        setRecorderIcon(location)
        // An accessibility click on the icon is a tap on the ball.
        icon.setOnClickListener { performClick() }
    }

    /** click: a tap; move(x, y, dx, dy): new window corner and the drag so far; release(x, y). */
    fun setDragListeners(
        click: () -> Unit,
        move: (Float, Float, Float, Float) -> Unit,
        release: (Float, Float) -> Unit
    ) {
        this.click = click
        this.move = move
        this.release = release
    }

    /** The ball faces into the screen from the side it sits on. */
    fun setRecorderIcon(location: Location) {
        icon.setImageResource(R.mipmap.ic_ball_screenshot)
        icon.scaleX = if (location == Location.RIGHT) -1f else 1f
    }

    fun onEnterCancelArea() {
        scaleX = 0.8f
        scaleY = 0.8f
    }

    fun onLeaveCancelArea() {
        scaleX = 1f
        scaleY = 1f
    }

    /** Shown (again): fully visible, fading after seconds idle. */
    fun onShow(seconds: Int) {
        visibility = View.VISIBLE
        scheduleHide(seconds)
    }

    fun onDismiss() {
        removeCallbacks(fade)
    }

    fun show(context: Context) {
        onShow(10)
    }

    fun hide() {
        removeCallbacks(fade)
        visibility = View.INVISIBLE
    }

    /** A drag began: the ball stays fully visible until it is let go. */
    fun onDragging() {
        removeCallbacks(fade)
        alpha = 1f
    }

    fun scheduleHide(seconds: Int) {
        removeCallbacks(fade)
        alpha = 1f
        postDelayed(fade, seconds * 1000L)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    /** A tap (or an accessibility click) on the ball. */
    override fun performClick(): Boolean {
        super.performClick()
        click?.invoke()
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                val params = layoutParams as? WindowManager.LayoutParams
                downX = params?.x ?: 0
                downY = params?.y ?: 0
                lastX = downX.toFloat()
                lastY = downY.toFloat()
                dragging = false
                removeCallbacks(fade)
                alpha = 1f
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                if (dragging) {
                    lastX = downX + dx
                    lastY = downY + dy
                    move?.invoke(lastX, lastY, dx, dy)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    val screenWidth = if (resources.configuration.orientation ==
                        android.content.res.Configuration.ORIENTATION_PORTRAIT
                    ) RecordFeatureFlags.screenWidth() else RecordFeatureFlags.screenHeight()
                    location = if (lastX + viewWidth / 2f < screenWidth / 2f) Location.LEFT else Location.RIGHT
                    release?.invoke(lastX, lastY)
                } else {
                    performClick()
                }
                dragging = false
            }

            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }
}
