/*
 * A single-line text view whose constructor sets it to scroll overflowing text as a marquee that
 * repeats without limit.
 */
package com.fenvaro.ui.cast.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        isSingleLine = true
        setEllipsize(TextUtils.TruncateAt.MARQUEE)
        isFocusable = true
        isFocusableInTouchMode = true
        marqueeRepeatLimit = -1
    }

    /**
     * Marquee scrolling only runs while the view is focused or selected, so always answering true
     * keeps the text moving without the view holding real focus.
     */
    override fun isFocused(): Boolean {
        return true
    }
}
