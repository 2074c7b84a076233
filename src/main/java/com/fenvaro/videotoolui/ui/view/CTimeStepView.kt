/*
 * Compound view with a decrease button, a time label and an increase button that steps a clamped
 * time value by 100 in either direction. Construction reads optional inside-padding, text color
 * and text size attributes, then builds the three children in code and chains them horizontally
 * with constraints. Button clicks and outside callers both go through postTime, which defers
 * updateState to the view's message queue. updateState clamps the time to the range, enables or
 * disables each button near the ends, shows the formatted time and notifies the listener only for
 * click-driven changes. setRange changes the bounds without refreshing what is shown.
 */
package com.fenvaro.videotoolui.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.videotoolui.R
import util.DensityUtils
import app.ui.debounceClick
import app.ui.getThemeDrawable
import app.util.TimeFormatter

class CTimeStepView : ConstraintLayout, View.OnClickListener {

    /**
     * Last value applied by updateState, always already clamped; each button press steps from it.
     */
    private var currentTime: Long = 0
    /**
     * Initialized from currentTime, so the lower bound is 0 until setRange succeeds.
     */
    private var minTime: Long = currentTime
    /**
     * Default upper bound of 50 * 1000 = 50000, replaced only by a valid setRange call.
     */
    private var maxTime: Long = 50 * 1000
    private lateinit var leftBtn: View
    private lateinit var centerTime: TextView
    private lateinit var rightBtn: View
    /**
     * Called only for changes made with fromClick true, which includes every button press.
     */
    var listener: TimeChangeListener? = null

    /**
     * Each constructor ends in initViews, which assigns the lateinit fields leftBtn, centerTime
     * and rightBtn that onClick and updateState use.
     */
    constructor(context: Context) : super(context) {
        initViews(context, null, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context, attrs, defStyleAttr, -1)
    }

    /**
     * Missing attributes fall back to no inside padding, color -0x1 and size 20f; the children are
     * then added so that the left button, the label and the right button run from start to end.
     */
    fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CTimeStepView, defStyleAttr, defStyleRes)
        val paddingInside = if (typedArray.hasValue(R.styleable.CTimeStepView_rPaddingInside))
            typedArray.getDimensionPixelSize(R.styleable.CTimeStepView_rPaddingInside, 0)
        else 0
        val textColor = if (typedArray.hasValue(R.styleable.CTimeStepView_rTextColor))
            typedArray.getColor(R.styleable.CTimeStepView_rTextColor, -0x1)
        else -0x1
        val textSize = if (typedArray.hasValue(R.styleable.CTimeStepView_rTextSize))
            // getDimension returns pixels, which is why the label uses COMPLEX_UNIT_PX below; the
            // 20f fallback is therefore 20 pixels, not sp.
            typedArray.getDimension(R.styleable.CTimeStepView_rTextSize, 20f)
        else 20f
        // dpToPx results for 8 and 32 are used as the pixel padding and the square layout size of
        // each button.
        val padding = DensityUtils.dpToPx(context, 8f)
        val imageSize = DensityUtils.dpToPx(context, 32f)
        val leftButton = AppCompatImageButton(context).apply {
            // Generated ids are needed because the label and the right button are constrained to
            // other children by id.
            id = View.generateViewId()
            setImageResource(R.drawable.ic_time_decline)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(padding, padding, padding, padding)
            background = this.getThemeDrawable(android.R.attr.selectableItemBackgroundBorderless)
            // Both buttons share this view as their listener; onClick tells them apart by
            // identity.
            setOnClickListener(this@CTimeStepView)
        }
        this.leftBtn = leftButton
        val centerTime = AppCompatTextView(context).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setTextColor(textColor)
            // A fixed width of 4 ems keeps the right button from moving as the formatted time
            // changes length; longer text ends in an ellipsis.
            setEms(4)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textDirection = View.TEXT_DIRECTION_LOCALE
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        this.centerTime = centerTime
        val rightButton = AppCompatImageButton(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.ic_time_increase)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(padding, padding, padding, padding)
            background = this.getThemeDrawable(android.R.attr.selectableItemBackgroundBorderless)
            setOnClickListener(this@CTimeStepView)
        }
        this.rightBtn = rightButton
        val leftButtonLayoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // The label follows the left button and shares its vertical centre, offset by the inside
        // padding.
        val centerTimeLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = leftButton.id
            topToTop = leftButton.id
            bottomToBottom = leftButton.id
            marginStart = paddingInside
        }
        // Constrained both after the label and to the parent end, so in a wider parent the button
        // sits centred in the space left over.
        val rightButtonLayoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize).apply {
            marginStart = paddingInside
            startToEnd = centerTime.id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = leftButton.id
            bottomToBottom = leftButton.id
        }

        // All attribute values were already copied out, so recycling here loses nothing.
        typedArray.recycle()
        addView(leftButton, leftButtonLayoutParams)
        addView(centerTime, centerTimeLayoutParams)
        addView(rightButton, rightButtonLayoutParams)
    }

    override fun onClick(v: View?) {
        // A true result from debounceClick(300) drops the click.
        if (v.debounceClick(300)) {
            return
        }
        // The step uses currentTime as last applied; updateState clamps the result, e.g.
        // currentTime 50 with minTime 0 posts -50, which becomes 0.
        if (v == leftBtn) {
            postTime(currentTime - 100, true)
        } else if (v == rightBtn) {
            postTime(currentTime + 100, true)
        }
    }

    /**
     * A range with min above max or a negative min is ignored; the shown time is not re-clamped
     * until the next postTime.
     */
    fun setRange(minTime: Long, maxTime: Long) {
        if (minTime <= maxTime && minTime >= 0) {
            this.maxTime = maxTime
            this.minTime = minTime
        }
    }

    fun postTime(time: Long, fromClick: Boolean) {
        // Runs on the view's message queue, so currentTime and the label change only when this
        // runnable executes, not when postTime returns.
        post {
            updateState(time, this, fromClick)
        }
    }

    private fun updateState(time: Long, view: CTimeStepView, fromClick: Boolean) {
        with(view) {
            // With range 0..50000: 30 disables left (30 < 100) and enables right (30 < 49900);
            // 49950 enables left and disables right; 5000 enables both. If the range spans less
            // than 200, both buttons can end up disabled.
            val time1 = time.coerceIn(minTime, maxTime)
            if (time1 < minTime + 100) {
                leftBtn.isEnabled = false
                rightBtn.isEnabled = time1 < maxTime - 100
            } else if (time1 > maxTime - 100) {
                leftBtn.isEnabled = time1 > minTime + 100
                rightBtn.isEnabled = false
            } else {
                leftBtn.isEnabled = true
                rightBtn.isEnabled = true
            }
            // The label and currentTime always take the clamped value, never the requested one.
            centerTime.text = TimeFormatter.formatDuration(time1, true)
            currentTime = time1
            // Fires even when the clamped value equals the previous one.
            if (fromClick) listener?.onTimeChanged(time1)
        }
    }

    /**
     * A fun interface, so listener can be assigned a lambda.
     */
    fun interface TimeChangeListener {
        fun onTimeChanged(time: Long)
    }
}
