/*
 * Draws nothing and sizes itself to the full width it is offered and the cached status bar height.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.fenvaro.screen.ui.utils.cachedStatusBarHeight

class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec's size and mode are ignored, so a parent cannot shrink or stretch this
        // view vertically.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            cachedStatusBarHeight
        )
    }

}
