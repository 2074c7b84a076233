package com.fenvaro.timeline.rangeview

import android.content.Context
import android.util.AttributeSet
import com.fenvaro.timeline.R

/**
 * A RangeView over the video's thumbnails (VideoMaxSelectedThumbView) whose selection spans at
 * most rMaxSelectedTimeSecond (60 s by default); each change of the selection is reported to the
 * MaxSelectedListener too.
 */
class RangeMaxSelectedThumbView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RangeView(context, attrs, defStyleAttr) {

    fun interface MaxSelectedListener {
        /** length = selected span, duration = the video's, start/end = selection, isSeek = move the preview there. */
        fun onMaxSelectedChanged(length: Long, duration: Long, startValue: Long, endValue: Long, isSeek: Boolean)
    }

    // The list reads the same attributes (span, corners) but not this view's id: one id, one saved state.
    private val thumbs = VideoMaxSelectedThumbView(context, attrs, defStyleAttr).apply { id = NO_ID }
    private var maxSelectedMs = 60_000f
    private var maxListener: MaxSelectedListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RangeView, defStyleAttr, 0)
        maxSelectedMs = a.getInt(R.styleable.RangeView_rMaxSelectedTimeSecond, 60) * 1000f
        a.recycle()
        addView(thumbs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setRangeDraggingChangeListener(null)
    }

    fun setMaxSelectedListener(l: MaxSelectedListener?) {
        maxListener = l
    }

    /**
     * Thumbnails of [path] ([duration] ms) with [startMs]..[endMs] selected; [action] gets whether
     * the whole video fits the view.
     */
    fun setupVideoThumb(path: String, duration: Long, startMs: Long, endMs: Long, action: ((Boolean) -> Unit)?) {
        setRange(0f, duration.toFloat(), minOf(1000f, duration.toFloat()))
        setSelectedRange(startMs.toFloat(), endMs.toFloat(), false)
        seekPoint = startMs.toFloat()
        thumbs.loadVideo(path, duration, 0, duration) { fits -> action?.invoke(fits) }
    }

    override fun constrain(left: Float, right: Float, movingLeft: Boolean): Pair<Float, Float> {
        if (right - left <= maxSelectedMs) return left to right
        return if (movingLeft) left to left + maxSelectedMs else right - maxSelectedMs to right
    }

    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        val wasSeek = dragging == DraggingState.DRAGGING_SEEK_TOGGLE
        val handled = super.onTouchEvent(event)
        val action = event.actionMasked
        if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            if (!wasSeek) {
                maxListener?.onMaxSelectedChanged(
                    (rightValue - leftValue).toLong(), maxValue.toLong(), leftValue.toLong(), rightValue.toLong(), true
                )
            }
        }
        return handled
    }
}
