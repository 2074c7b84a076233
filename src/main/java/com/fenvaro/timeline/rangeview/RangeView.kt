package com.fenvaro.timeline.rangeview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A timeline strip (its child shows thumbnails or a waveform) with a selected range between two
 * toggles and a seek marker. Values are in ms between [minValue] and [maxValue]; dragging a toggle
 * or the marker reports DRAGGING_* states to the listener, and the end of a drag reports
 * DRAGGING_RANGE_END (toggles) or DRAGGING_SEEK_END (marker).
 */
open class RangeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** (state, minValue, maxValue, left, right, seek, seek marker x in px) */
    fun interface OnRangeDraggingChangeListener {
        fun onRangeDraggingChanged(
            state: DraggingState?, minValue: Float, maxValue: Float, currentLeftValue: Float,
            currentRightValue: Float, currentSeekValue: Float, seekPosition: Float
        )
    }

    protected var minValue = 0f
    protected var maxValue = 1f
    protected var minGap = 0f
    var leftValue = 0f
        protected set
    var rightValue = 1f
        protected set
    var seekPoint = 0f
        protected set

    private var listener: OnRangeDraggingChangeListener? = null
    protected var dragging = DraggingState.NO_DRAGGING
    private var animator: ValueAnimator? = null

    private val density = resources.displayMetrics.density
    protected val toggleWidth = 12 * density
    private val touchSlop = 16 * density
    private val togglePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x7C, 0x4D, 0xFF) }
    private val shadePaint = Paint().apply { color = Color.argb(0x99, 0, 0, 0) }
    private val seekPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = 2 * density }
    private val rect = RectF()

    init {
        setWillNotDraw(false)
        setPadding(toggleWidth.toInt(), paddingTop, toggleWidth.toInt(), paddingBottom)
    }

    fun setRangeDraggingChangeListener(l: OnRangeDraggingChangeListener?) {
        listener = l
    }

    /** The value range and the smallest selectable span. */
    open fun setRange(min: Float, max: Float, minGap: Float) {
        minValue = min
        maxValue = if (max > min) max else min + 1f
        this.minGap = minGap.coerceAtMost(maxValue - minValue)
        leftValue = leftValue.coerceIn(minValue, maxValue)
        rightValue = rightValue.coerceIn(minValue, maxValue)
        seekPoint = seekPoint.coerceIn(minValue, maxValue)
        invalidate()
    }

    fun setValueRange(min: Float, max: Float, minGap: Float) = setRange(min, max, minGap)

    open fun setSelectedRange(left: Float, right: Float, animate: Boolean) {
        val l = left.coerceIn(minValue, maxValue)
        val r = right.coerceIn(l, maxValue)
        animator?.cancel()
        if (animate && isLaidOut) {
            val fromL = leftValue
            val fromR = rightValue
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200
                addUpdateListener {
                    val f = it.animatedValue as Float
                    leftValue = fromL + (l - fromL) * f
                    rightValue = fromR + (r - fromR) * f
                    invalidate()
                }
                start()
            }
        } else {
            leftValue = l
            rightValue = r
            invalidate()
        }
    }

    fun setSelectedRange(left: Long, right: Long, animate: Boolean) =
        setSelectedRange(left.toFloat(), right.toFloat(), animate)

    fun setSeekValue(value: Float) {
        if (dragging == DraggingState.DRAGGING_SEEK_TOGGLE) return
        seekPoint = value.coerceIn(minValue, maxValue)
        invalidate()
    }

    fun setSeekValue(value: Long) = setSeekValue(value.toFloat())

    /** The x position (px, in this view) of a value. */
    open fun getPosition(value: Float): Float {
        val w = width - paddingLeft - paddingRight
        val span = maxValue - minValue
        return paddingLeft + if (span <= 0f) 0f else (value - minValue) / span * w
    }

    protected open fun valueAt(x: Float): Float {
        val w = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        return (minValue + (x - paddingLeft) / w * (maxValue - minValue)).coerceIn(minValue, maxValue)
    }

    /** Lets a subclass cap the selection (e.g. a maximum span). */
    protected open fun constrain(left: Float, right: Float, movingLeft: Boolean): Pair<Float, Float> = left to right

    protected fun report(state: DraggingState) {
        listener?.onRangeDraggingChanged(
            state, minValue, maxValue, leftValue, rightValue, seekPoint, getPosition(seekPoint)
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val x = event.x
                val dl = abs(x - getPosition(leftValue))
                val dr = abs(x - getPosition(rightValue))
                dragging = when {
                    dl <= touchSlop && dl <= dr -> DraggingState.DRAGGING_LEFT_TOGGLE
                    dr <= touchSlop -> DraggingState.DRAGGING_RIGHT_TOGGLE
                    else -> DraggingState.DRAGGING_SEEK_TOGGLE
                }
                move(x)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                move(event.x)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val end = if (dragging == DraggingState.DRAGGING_SEEK_TOGGLE) DraggingState.DRAGGING_SEEK_END
                else DraggingState.DRAGGING_RANGE_END
                dragging = DraggingState.NO_DRAGGING
                report(end)
                report(DraggingState.NO_DRAGGING)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun move(x: Float) {
        val v = valueAt(x)
        when (dragging) {
            DraggingState.DRAGGING_LEFT_TOGGLE -> {
                val (l, r) = constrain(v.coerceAtMost(rightValue - minGap).coerceAtLeast(minValue), rightValue, true)
                leftValue = l; rightValue = r
            }
            DraggingState.DRAGGING_RIGHT_TOGGLE -> {
                val (l, r) = constrain(leftValue, v.coerceAtLeast(leftValue + minGap).coerceAtMost(maxValue), false)
                leftValue = l; rightValue = r
            }
            DraggingState.DRAGGING_SEEK_TOGGLE -> seekPoint = v.coerceIn(leftValue, rightValue)
            else -> return
        }
        invalidate()
        report(dragging)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val top = 0f
        val bottom = height.toFloat()
        val l = getPosition(leftValue)
        val r = getPosition(rightValue)
        canvas.drawRect(paddingLeft.toFloat(), top, l, bottom, shadePaint)
        canvas.drawRect(r, top, (width - paddingRight).toFloat(), bottom, shadePaint)
        rect.set(l - toggleWidth, top, l, bottom)
        canvas.drawRect(rect, togglePaint)
        rect.set(r, top, r + toggleWidth, bottom)
        canvas.drawRect(rect, togglePaint)
        canvas.drawRect(l, top, r, top + 2 * density, togglePaint)
        canvas.drawRect(l, bottom - 2 * density, r, bottom, togglePaint)
        val s = getPosition(seekPoint)
        canvas.drawLine(s, top, s, bottom, seekPaint)
    }
}
