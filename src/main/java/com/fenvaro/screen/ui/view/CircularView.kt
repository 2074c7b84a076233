/*
 * Fills an accent-coloured circle centred in the view, whose diameter is viewWidth rather than the
 * view's own width.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fenvaro.screen.ui.R

class CircularView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Starts at 0, so nothing visible is drawn until a caller sets it and a redraw happens.
     */
    var viewWidth = 0F
    private var paint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.apply {
            color = ResourcesCompat.getColor(context.resources, R.color.colorAccent, null)
            style = Paint.Style.FILL
        }
        canvas.drawCircle(width / 2.0f, height / 2.0f, viewWidth / 2, paint)
    }
}
