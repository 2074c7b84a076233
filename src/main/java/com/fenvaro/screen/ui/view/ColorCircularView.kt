/*
 * Fills a circle in viewColor that touches the view's left and right edges and is centred
 * vertically.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fenvaro.screen.ui.R

class ColorCircularView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var paint = Paint()
    /**
     * Setting it does not redraw by itself; the new colour appears on the next onDraw.
     */
    var viewColor =
        ResourcesCompat.getColor(context.resources, R.color.paint_default_color, null)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = viewColor
        paint.style = Paint.Style.FILL

        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, paint)
    }
}
