/*
 * Shows a countdown number that grows from nothing to full size each second and calls a listener
 * when it reaches zero. Construction converts the size to pixels, prepares the paints and the
 * baseline offset, and then starts the animator at once. Each animation end waits 200ms,
 * decrements countDownNum and restarts until the count reaches zero. stopCountDown ends early and
 * invokes the listener itself, setting finished so the pending callback does not invoke it again.
 * Because the count is already running after construction, the listener should be set right away.
 */
package com.fenvaro.screen.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.isPortrait
import kotlin.math.abs

class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Given in dp and replaced by pixels in init.
     */
    var viewHeight = 180.0f
    var viewWidth = 300.0f
    private var bounds: RectF? = null
    private var backgroundPaint = Paint()
    private var numberPaint = Paint()
    private var labelPaint = Paint()
    var countDownNum = 3
    private val animator = ValueAnimator()
    private var scale = 1.0f
    private var countDownListener: (() -> Unit)? = null
    private var finished = false

    private var textBaselineOffset = 0f

    init {
        viewHeight = context.dpToPx(viewHeight).toFloat()
        viewWidth = context.dpToPx(viewWidth).toFloat()
        initBackground()
        initNumberPaint()
        initLabelPaint()
        // ascent is negative and descent is positive, so half the absolute value of their sum
        // moves the baseline down far enough for the digits to look centred on centerY.
        textBaselineOffset = abs(numberPaint.ascent() + numberPaint.descent()) / 2
        startCountDown()
    }

    fun stopCountDown() {
        countDownNum = 0
        finished = true
        // Pausing keeps onAnimationEnd from firing for the current number; a delayed callback that
        // is already posted still runs but sees finished.
        animator.pause()
        countDownListener?.invoke()
    }

    private fun startCountDown() {
        animator.setFloatValues(0.0f, 1.0f)
        animator.duration = 1000L
        animator.addUpdateListener { animation ->
            scale = animation.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // With countDownNum 3 the user sees 3, 2 and 1, and the listener runs after roughly 3
            // × (1000 + 200) = 3600ms.
            override fun onAnimationEnd(animation: Animator) {
                // Short pause before the next number is shown
                Handler().postDelayed({
                    scale = 0.0f
                    countDownNum -= 1
                    if (countDownNum > 0) {
                        animator.start()
                    } else if (!finished) {
                        countDownListener?.invoke()
                    }
                }, 200L)
            }
        })
        animator.start()
    }

    private fun initBackground() {
        bounds = RectF(0.0f, 0.0f, viewWidth, viewHeight)
        backgroundPaint.color =
            ResourcesCompat.getColor(context.resources, R.color.count_down_gray, null)
        backgroundPaint.style = Paint.Style.FILL
    }

    private fun initNumberPaint() {
        numberPaint.color =
            ResourcesCompat.getColor(context.resources, R.color.colorAccent, null)
        numberPaint.textSize = context.dpToPx(160.0f).toFloat()
        numberPaint.textAlign = Paint.Align.CENTER
        numberPaint.style = Paint.Style.FILL
    }

    private fun initLabelPaint() {
        labelPaint.color = ResourcesCompat.getColor(context.resources, R.color.white, null)
        labelPaint.textSize = context.dpToPx(16.0f).toFloat()
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val isPortrait = context.isPortrait()

        // In landscape the vertical centre is a quarter of the width; with a 300dp width that is
        // 75dp from the top.
        val centerX = viewWidth / 2.0f
        val centerY = if (isPortrait) viewHeight / 2.0f else viewWidth / 4.0f

        canvas.save()
        // Scaling around the text centre makes the number grow outward from its middle.
        canvas.scale(scale, scale, centerX, centerY)
        canvas.drawText(countDownNum.toString(), centerX, centerY + textBaselineOffset, numberPaint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }

    /**
     * EXACTLY keeps the parent's size, AT_MOST clips the intrinsic size to the limit, and any
     * other mode uses viewWidth truncated to an Int.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var specSize = View.MeasureSpec.getSize(widthMeasureSpec)
        when (specMode) {
            View.MeasureSpec.EXACTLY -> {
            }

            View.MeasureSpec.AT_MOST -> specSize = viewWidth.toInt().coerceAtMost(specSize)
            else -> specSize = viewWidth.toInt()
        }
        return specSize
    }

    /**
     * Same rule as measureWidth, applied to viewHeight.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var specSize = View.MeasureSpec.getSize(heightMeasureSpec)
        when (specMode) {
            View.MeasureSpec.EXACTLY -> {
            }

            View.MeasureSpec.AT_MOST -> specSize = viewHeight.toInt().coerceAtMost(specSize)
            else -> specSize = viewHeight.toInt()
        }
        return specSize
    }

    fun setCountDownListener(endDown: () -> Unit) {
        countDownListener = endDown
    }
}
