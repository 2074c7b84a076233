/*
 * Draws a fixed-size close target that a floating control can be dragged onto, and reports where
 * that target sits on screen. Construction decodes the closure bitmap and picks the action bitmap
 * from tag. It also derives the portrait and landscape hit rectangles from the screen size in
 * RecordFeatureFlags and sizes the view to the closure bitmap. A caller checks a pointer against
 * one of the rectangles and calls activateCancel or deactivateCancel, which flip cancelActive and
 * redraw; onDraw overlays the action bitmap only while active.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.settings.RecordFeatureFlags
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.vibrate2

class CancelFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private var tag: String = ""
) : View(context, attrs, defStyleAttr) {
    private var attachedToWindow = false

    var isShow = false
    /**
     * Changed only by activateCancel and deactivateCancel; onDraw reads it to decide whether the
     * action icon is shown.
     */
    private var cancelActive = false
    var viewHeight: Int = 0
    var viewWidth: Int = 0
    var portraitCancelHeight: Int = 0
    var landscapeCancelHeight: Int = 0

    private var closureBitmap: Bitmap
    private var actionBitmap: Bitmap

    var portraitCancelAreaRect: RectF
    var landscapeCancelAreaRect: RectF

    init {
        // The target's top sits 40dp below the screen's vertical centre; with a screen height of
        // 2000px and 40dp at 100px this gives 1100.
        portraitCancelHeight = RecordFeatureFlags.screenHeight / 2 + context.dpToPx(40.0f)
        landscapeCancelHeight = RecordFeatureFlags.screenWidth / 2 + context.dpToPx(40.0f)
        closureBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_ball_closure)
        // tag is read only here, so the action bitmap is fixed at construction.
        actionBitmap = if ("shot" == tag) {
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_ball_screenshot)
        } else {
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_ball_camera_right)
        }
        // Centred horizontally on the screen: with a screen width of 1080 and a 200px bitmap, left
        // is 440 and right is 640, and it spans the bitmap's height down from
        // portraitCancelHeight.
        portraitCancelAreaRect = RectF(
            RecordFeatureFlags.screenWidth / 2 - closureBitmap.width / 2.0f,
            portraitCancelHeight.toFloat(),
            RecordFeatureFlags.screenWidth / 2 + closureBitmap.width / 2.0f,
            (portraitCancelHeight + closureBitmap.height).toFloat()
        )
        // Same shape as the portrait rectangle, with screenHeight as the horizontal extent and
        // landscapeCancelHeight as its top.
        landscapeCancelAreaRect = RectF(
            RecordFeatureFlags.screenHeight / 2 - closureBitmap.width / 2.0f,
            landscapeCancelHeight.toFloat(),
            RecordFeatureFlags.screenHeight / 2 + closureBitmap.width / 2.0f,
            (landscapeCancelHeight + closureBitmap.height).toFloat()
        )
        viewHeight = closureBitmap.height
        viewWidth = closureBitmap.width
    }

    fun activateCancel() {
        // Both checks keep the vibration from firing again while the pointer stays over the
        // target, and skip work when the view has no window.
        if (windowToken != null && !cancelActive) {
            context.vibrate2(50)
            cancelActive = true
            invalidate()
        }
    }

    fun deactivateCancel() {
        if (windowToken != null && cancelActive) {
            closureBitmap =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_ball_closure)
            cancelActive = false
            invalidate()
        }
    }

    fun reset() {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            canvas.drawBitmap(closureBitmap, 0.0f, 0.0f, null)
            // The closure icon is always drawn first so the action icon paints on top of it.
            // viewWidth / 2 is integer division, so with viewWidth 200 and a 100px action bitmap
            // the icon's left edge is 50.
            if (cancelActive) {
                // The action icon is drawn centred over the closure icon
                canvas.drawBitmap(
                    actionBitmap,
                    ((viewWidth / 2) - actionBitmap.width / 2.0f),
                    ((viewHeight / 2) - actionBitmap.height / 2.0f),
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }

    /**
     * EXACTLY keeps the parent's size, and AT_MOST takes the smaller of the bitmap width and the
     * limit (200 against 150 gives 150). Any other mode uses the bitmap width.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var specSize = View.MeasureSpec.getSize(widthMeasureSpec)
        when (specMode) {
            View.MeasureSpec.EXACTLY -> {
            }

            View.MeasureSpec.AT_MOST -> specSize = viewWidth.coerceAtMost(specSize)
            else -> specSize = viewWidth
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

            View.MeasureSpec.AT_MOST -> specSize = viewHeight.coerceAtMost(specSize)
            else -> specSize = viewHeight
        }
        return specSize
    }

    fun setAttachWindow(attach: Boolean) {
        attachedToWindow = attach;
    }

    fun setTag(tag: String) {
        this.tag = tag
    }
}
