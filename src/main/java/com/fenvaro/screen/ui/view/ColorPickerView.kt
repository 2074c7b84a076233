/*
 * A horizontal colour bar for the hand-paint brush: white, the hues from red round to magenta, then
 * black. Touching or dragging along it picks the colour under the finger; a thumb ring marks the
 * pick and, while the finger is down, a bubble above it shows the colour. The listener hears the
 * start, each colour and the end of a drag. hide() takes the bubble away.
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

class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnColorChangeListener {
        fun onColorChanged(view: ColorPickerView, color: Int)
        fun onStartTrackingTouch(view: ColorPickerView)
        fun onStopTrackingTouch(view: ColorPickerView)
    }

    private val colors = intArrayOf(
        Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK
    )
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnColorChangeListener? = null
    private var fraction = 1f / (colors.size - 1)
    private var bubbleShown = false

    var color: Int = Color.RED
        private set

    fun setOnColorPickerChangeListener(listener: OnColorChangeListener) {
        this.listener = listener
    }

    /** Takes the colour bubble off the bar. */
    fun hide() {
        if (bubbleShown) {
            bubbleShown = false
            invalidate()
        }
    }

    private val barHeight get() = height / 3f
    private val inset get() = barHeight

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        barPaint.shader = LinearGradient(inset, 0f, w - inset, 0f, colors, null, Shader.TileMode.CLAMP)
        thumbPaint.strokeWidth = barHeight / 4
    }

    /** The colour at fraction f (0..1) of the bar. */
    fun colorAt(f: Float): Int {
        val pos = f.coerceIn(0f, 1f) * (colors.size - 1)
        val i = pos.toInt().coerceAtMost(colors.size - 2)
        val t = pos - i
        val a = colors[i]
        val b = colors[i + 1]
        return Color.rgb(
            (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
            (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
            (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt()
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val width = (width - 2 * inset).coerceAtLeast(1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                bubbleShown = true
                listener?.onStartTrackingTouch(this)
                pick((event.x - inset) / width)
            }

            MotionEvent.ACTION_MOVE -> pick((event.x - inset) / width)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onStopTrackingTouch(this)
                hide()
            }
        }
        return true
    }

    private fun pick(f: Float) {
        fraction = f.coerceIn(0f, 1f)
        color = colorAt(fraction)
        invalidate()
        listener?.onColorChanged(this, color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height - barHeight
        val r = barHeight / 2
        canvas.drawRoundRect(inset, cy - r, width - inset, cy + r, r, r, barPaint)
        val cx = inset + fraction * (width - 2 * inset)
        canvas.drawCircle(cx, cy, r, thumbPaint)
        if (bubbleShown) {
            bubblePaint.color = color
            canvas.drawCircle(cx, cy - barHeight * 1.5f, r * 1.2f, bubblePaint)
        }
    }
}
