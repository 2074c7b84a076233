/*
 * Keeps an image view square by measuring its height against the width constraint.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an exact width of 200 px, the height spec is also exactly 200 px, so both sides
        // come out 200 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
