package com.fenvaro.screen.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderControl
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.formatDurationHms
import app.settings.RecordFeatureFlags
import kotlin.math.abs

/**
 * The floating record ball FloatWindowManager puts on the screen edge: a tap opens the record
 * controls, a drag moves the ball (onto the cancel target to close it) and on release it snaps to
 * the nearer edge. While recording it shows the recording icon and the elapsed time.
 */
class RecordFloatDragView(context: Context) : View(context), RecorderControl {

    enum class Location { LEFT, RIGHT }

    var location = Location.RIGHT

    private val idleBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_ball_recording)
    private val recordingBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.floating_screen_recording_r)

    val viewWidth: Int = idleBitmap.width
    val viewHeight: Int = idleBitmap.height

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = context.dpToPx(10f).toFloat()
    }
    private var recording = false
    private var paused = false
    var timeText = ""
        private set
    private var inCancelArea = false

    private var onClick: (() -> Unit)? = null
    private var onMove: ((Float, Float, Float, Float) -> Unit)? = null
    private var onRelease: ((Float, Float) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0
    private var dragged = false

    init {
        RecorderManager.addRecordCallback(this)
    }

    fun setDragListeners(
        click: () -> Unit,
        move: (Float, Float, Float, Float) -> Unit,
        release: (Float, Float) -> Unit
    ) {
        onClick = click
        onMove = move
        onRelease = release
    }

    /** Makes the ball visible and fully opaque (after a hide). */
    fun show() {
        animate().cancel()
        visibility = VISIBLE
        alpha = 1f
    }

    /** Fades the ball to half while it waits on the edge. */
    fun hideAnimated() {
        animate().alpha(0.5f).setDuration(300L).start()
    }

    fun release() {
        animate().cancel()
        RecorderManager.removeRecordCallback(this)
    }

    fun updateState(paused: Boolean, recording: Boolean, elapsedMillis: Long) {
        this.paused = paused
        this.recording = recording
        timeText = if (paused || recording) formatDurationHms(elapsedMillis) else ""
        invalidate()
    }

    fun onDragStarted() {
        animate().cancel()
        alpha = 1f
    }

    fun snapBack() {
        inCancelArea = false
        scaleX = 1f
        scaleY = 1f
    }

    fun setRecorderIcon(location: Location) {
        this.location = location
        invalidate()
    }

    fun enterCancelArea() {
        if (!inCancelArea) {
            inCancelArea = true
            scaleX = 0.8f
            scaleY = 0.8f
        }
    }

    fun leaveCancelArea() {
        if (inCancelArea) snapBack()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val active = recording || paused
        canvas.drawBitmap(if (active) recordingBitmap else idleBitmap, 0f, 0f, paint)
        if (active) {
            val y = viewHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2
            canvas.drawText(timeText, viewWidth / 2f, y, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val params = layoutParams as? WindowManager.LayoutParams ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = params.x
                downY = params.y
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (dragged || abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    dragged = true
                    onMove?.invoke(downX + dx, downY + dy, dx, dy)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragged) {
                    location = if (params.x + viewWidth / 2 < RecordFeatureFlags.screenWidth() / 2) Location.LEFT else Location.RIGHT
                    onRelease?.invoke(params.x.toFloat(), params.y.toFloat())
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    performClick()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        onClick?.invoke()
        return true
    }

    override fun start() = updateState(false, true, RecorderManager.elapsedSeconds * 1000L)

    override fun onRecordStarted() = updateState(true, false, RecorderManager.elapsedSeconds * 1000L)

    override fun onElapsed(elapsedMillis: Long) = updateState(paused, recording, elapsedMillis)

    override fun onStopped() = updateState(false, false, 0L)

    override fun onStopped(videoInfo: VideoInfo?) = updateState(false, false, 0L)

    override fun onUriSaved(uri: Uri?) {}

    override fun stop(): Boolean = false
}
