package com.fenvaro.timeline.rangeview

import android.content.Context
import android.util.AttributeSet

/** A RangeView over the video's thumbnails (VideoThumbView). */
class RangeThumbView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RangeView(context, attrs, defStyleAttr) {
    // The list reads the same attributes (span, corners) but not this view's id: one id, one saved state.
    private val thumbs = VideoThumbView(context, attrs, defStyleAttr).apply { id = NO_ID }

    init {
        addView(thumbs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Thumbnails of [path] between [startMs] and [endMs]. */
    fun setupVideo(path: String, startMs: Long, endMs: Long) {
        thumbs.loadVideo(path, startMs, endMs)
    }
}
