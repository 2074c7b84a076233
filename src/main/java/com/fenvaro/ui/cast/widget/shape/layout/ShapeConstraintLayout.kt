/*
 * A ConstraintLayout whose background is a ShapeDrawable2 built from XML attributes for corner
 * radii, fill color and shadow. The constructor reads the attributes into fields and calls
 * applyShape. applyShape reuses the current background if it is already a ShapeDrawable2 and
 * otherwise makes a new one, writes the fields into it and sets it back as the background.
 * setRadius changes all four corners at runtime and reapplies the shape.
 */
package com.fenvaro.ui.cast.widget.shape.layout

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.drawable.ShapeDrawable2
import com.fenvaro.ui.cast.R

class ShapeConstraintLayout : ConstraintLayout {

    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    private var solidColor: Int = 0
    private var shadowSize: Int = 0
    private var shadowColor: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayout)
        // The shared radius is the default for each corner. For example, radius 8dp with
        // topLeftRadius 0 gives one square corner and three rounded ones.
        val radius = ta.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_radius, 0)
        topLeftRadius = ta.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_topLeftRadius, radius).toFloat()
        topRightRadius = ta.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_topRightRadius, radius).toFloat()
        bottomLeftRadius = ta.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_bottomLeftRadius, radius).toFloat()
        bottomRightRadius = ta.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_bottomRightRadius, radius).toFloat()
        solidColor = ta.getColor(R.styleable.ShapeConstraintLayout_shape_solidColor, Color.TRANSPARENT)
        shadowSize = ta.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_shadowSize, 0)
        // When the attribute is absent, the shadow color falls back to a fixed ARGB color string.
        shadowColor = ta.getColor(R.styleable.ShapeConstraintLayout_shape_shadowColor, Color.parseColor("#10000000"))
        ta.recycle()
        applyShape()
    }

    /**
     * Only the radii change; the color and shadow fields keep the values read from XML.
     */
    fun setRadius(radius: Float) {
        topLeftRadius = radius
        topRightRadius = radius
        bottomLeftRadius = radius
        bottomRightRadius = radius
        applyShape()
    }

    private fun obtainShapeDrawable(): Drawable {
        val drawable = toShapeDrawable(background)
        applyAttributes(drawable)
        return drawable
    }

    /**
     * Any other background, such as a plain color set in XML, is dropped and replaced by a fresh
     * drawable that holds only these attributes.
     */
    private fun toShapeDrawable(drawable: Drawable?): ShapeDrawable2 =
        if (drawable is ShapeDrawable2) drawable else ShapeDrawable2()

    private fun applyShape() {
        val shapeDrawable = obtainShapeDrawable()
        if (hasShapeShadow()) {
            // A software layer is switched on only when a shadow is present; without one the layer
            // type is left as it was.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        background = shapeDrawable
    }

    private fun hasShapeShadow(): Boolean {
        return shadowSize > 0
    }

    private fun applyAttributes(drawable: ShapeDrawable2?) {
        drawable?.setRadius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
        drawable?.setShadowSize(shadowSize)?.setShadowColor(shadowColor)
        drawable?.setSolidColor(solidColor)
    }

}
