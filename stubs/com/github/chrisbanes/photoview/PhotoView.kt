/* Stand-in for the PhotoView library (com.github.chrisbanes.photoview, not served here): only what this app uses. */
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that zooms: pinch to scale (1x to 4x), drag to pan while zoomed, double tap to
 * switch between 1x and 2.5x. A single tap is a click (setOnClickListener). The zoom scales and
 * moves the view itself, inside its parent's bounds.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scaleX * detector.scaleFactor)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomTo(if (scaleX > 1f) 1f else 2.5f)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleX <= 1f) return false
            panTo(translationX - distanceX, translationY - distanceY)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detectors work in the parent's coordinates, which don't move while the view zooms.
        val e = MotionEvent.obtain(event)
        e.transform(matrix)
        scaleDetector.onTouchEvent(e)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(e)
        e.recycle()
        if (scaleX > 1f) parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun zoomTo(scale: Float) {
        val s = scale.coerceIn(1f, 4f)
        scaleX = s
        scaleY = s
        panTo(translationX, translationY)
    }

    /** Keeps the zoomed image covering the view's own area. */
    private fun panTo(x: Float, y: Float) {
        val maxX = width * (scaleX - 1f) / 2f
        val maxY = height * (scaleY - 1f) / 2f
        translationX = x.coerceIn(-maxX, maxX)
        translationY = y.coerceIn(-maxY, maxY)
    }
}
