/*
 * Lets the user pick saturation and brightness for a given hue by touching a rectangle. Two
 * rounded rectangles are layered: a horizontal white-to-hue gradient, with a vertical
 * transparent-to-black gradient on top, plus a ring thumb at the touch point. Touches move the
 * thumb, and updateColor turns its position into an opaque colour that is stored for getNowColor
 * and passed to the listener. The listener must be set before setHueColor or the first touch,
 * because updateColor invokes the lateinit callback.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.fenvaro.screen.ui.utils.dpToPx
import kotlin.math.abs

class ColorSelectView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var verticalGradient: LinearGradient? = null
    private var saturationGradient: LinearGradient? = null
    private lateinit var onColorChange: (Int) -> Unit

    private var cornerRadius = 0.0f
    private var touchX = 0.0f
    private var touchY = 0.0f
    private var thumbRadius = 0.0f
    private val darkenPaint = Paint()
    private val saturationPaint = Paint()
    private val thumbPaint = Paint()
    /**
     * Hue and picked colour start as the same value until setHueColor or a touch changes them.
     */
    private var hueColor: Int = -65536
    private var nowColor: Int = -65536

    fun setColorChangeListener(colorChange: (Int) -> Unit) {
        onColorChange = colorChange
    }

    /**
     * Rebuilds the saturation gradient at the current width and recomputes the colour at the
     * unchanged thumb position, so the listener receives the new hue's shade straight away.
     */
    fun setHueColor(hueColor: Int) {
        this.hueColor = hueColor
        saturationGradient = LinearGradient(
            0.0f,
            0.0f,
            width.toFloat(),
            0.0f,
            intArrayOf(Color.WHITE, hueColor),
            null,
            Shader.TileMode.CLAMP
        )
        saturationPaint.shader = saturationGradient
        invalidate()
        updateColor()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from intercepting the gesture, so a scrolling container cannot
                // take over the drag; this is released again on ACTION_UP.
                parent.requestDisallowInterceptTouchEvent(true)
                touchX = event.x
                touchY = event.y
                invalidate()
                updateColor()
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                val offsetX = x - touchX
                val offsetY = y - touchY

                // Moves under 3px from the last accepted point are ignored. Accepted points are
                // clamped into the view, so the thumb never leaves the rectangle and both
                // percentages stay within 0..1.
                if (abs(offsetX) > 3 || abs(offsetY) > 3) {
                    touchX = when {
                        x <= 0 -> 0f
                        x >= width -> width.toFloat()
                        else -> x
                    }
                    touchY = when {
                        y <= 0 -> 0f
                        y >= height -> height.toFloat()
                        else -> y
                    }
                    invalidate()
                    updateColor()
                }
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Consumes every event so the whole gesture keeps arriving here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(
            0.0f, 0.0f, width.toFloat(), height.toFloat(),
            cornerRadius, cornerRadius, saturationPaint
        )
        canvas.drawRoundRect(
            0.0f, 0.0f, width.toFloat(), height.toFloat(),
            cornerRadius, cornerRadius, darkenPaint
        )
        canvas.drawCircle(touchX, touchY, thumbRadius, thumbPaint)
    }

    /**
     * The gradients depend on the size, so they are rebuilt here. The thumb starts at the right
     * edge and the top, which is the pure hue with no darkening.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cornerRadius = context.dpToPx(10.0f).toFloat()
        verticalGradient = LinearGradient(
            0.0f,
            0.0f,
            0.0f,
            height.toFloat(),
            intArrayOf(Color.TRANSPARENT, Color.BLACK),
            null,
            Shader.TileMode.CLAMP
        )
        darkenPaint.shader = verticalGradient
        saturationGradient = LinearGradient(
            0.0f,
            0.0f,
            width.toFloat(),
            0.0f,
            intArrayOf(Color.WHITE, hueColor),
            null,
            Shader.TileMode.CLAMP
        )
        saturationPaint.shader = saturationGradient
        thumbPaint.style = Paint.Style.STROKE
        thumbPaint.color = Color.WHITE
        thumbPaint.isAntiAlias = true
        thumbPaint.isDither = true
        thumbPaint.strokeWidth = context.dpToPx(2.0f).toFloat()
        touchX = width.toFloat()
        thumbRadius = context.dpToPx(9.0f).toFloat()
    }

    fun getNowColor(): Int {
        return nowColor
    }

    // Blends white towards the hue horizontally, then darkens towards black vertically
    private fun updateColor() {
        val width = width
        val height = height
        // Example: hue components (255,0,0) with the thumb at half width and a quarter of the
        // height give percentX 0.5 and percentY 0.75. Green becomes 255 + 0.5 × (0 − 255) = 127.5,
        // then × 0.75 = 95, and red stays 255 × 0.75 = 191, so the result is (191,95,95).
        val percentX = touchX / width
        var percentY = touchY / height
        // Inverted so the top row keeps full brightness and the bottom row reaches black.
        percentY = 1.0f - percentY
        var startRed = 255.0f
        var startGreen = 255.0f
        var startBlue = 255.0f
        val endRed = (hueColor shr 16 and 255).toFloat()
        val endGreen = (hueColor shr 8 and 255).toFloat()
        val endBlue = (hueColor shr 0 and 255).toFloat()
        val redDiff = endRed - startRed
        val greenDiff = endGreen - startGreen
        val blueDiff = endBlue - startBlue
        startRed += percentX * redDiff
        startGreen += percentX * greenDiff
        startBlue += percentX * blueDiff
        startRed *= percentY
        startGreen *= percentY
        startBlue *= percentY
        this.nowColor = Color.argb(
            255,
            startRed.toInt(),
            startGreen.toInt(),
            startBlue.toInt()
        )
        onColorChange(nowColor)
    }
}
