/*
 * Wraps a ViewPager2 and, for each touch gesture, tells its parent whether it may intercept, so
 * that a scrollable ancestor and the pager don't both act on one swipe. Inflation finds the first
 * direct ViewPager2 child. onInterceptTouchEvent stores the touch-down point, then on each move
 * passes the axis distances to the handler for the pager's orientation, which weighs them against
 * the current page. Its own intercept answer is always the RelativeLayout default, so its whole
 * effect goes through requestDisallowInterceptTouchEvent.
 */
package com.fenvaro.videotoolbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * When true, touch-down at once asks ancestors not to intercept; when false, ancestors may
     * claim the gesture from the start.
     */
    var interceptEnabled = true

    private var viewPager: ViewPager2? = null

    private var lastX: Int = 0
    private var lastY: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (chile in 0 until  childCount){
            val child = getChildAt(chile)
            if (child is ViewPager2){
                viewPager = child
                break
            }
        }
        // Fails at inflation, so the later non-null assertions on viewPager hold.
        if (viewPager == null) throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only arbitrate the gesture when paging is possible and there is more than one page
        if (viewPager!!.isUserInputEnabled && viewPager?.adapter.let { it == null || it.itemCount > 1 }) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Set only at touch-down, so move distances are measured from the start of the
                    // gesture, not from the previous move.
                    lastX = ev.x.toInt()
                    lastY = ev.y.toInt()
                    parent.requestDisallowInterceptTouchEvent(interceptEnabled.not())
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = ev.x.toInt()
                    val y = ev.y.toInt()
                    val disX = abs(x - lastX)
                    val disY = abs(y - lastY)
                    if (viewPager!!.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                        handleVerticalMove(y, disX, disY)
                    } else if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                        handleHorizontalMove(x, disX, disY)
                    }
                }
                // The gesture has ended, so the block is lifted and the parent handles the next
                // gesture normally.
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            }
            return super.onInterceptTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    // At the first or last page a swipe past the edge is left to the parent
    private fun handleHorizontalMove(x: Int, disX: Int, disY: Int) {
        val adapter = viewPager?.adapter ?: return
        // A mostly horizontal drag decides by page: down at x=100 and moved to x=130 on page 0
        // gives x - lastX = 30 > 0, so the parent may take it. Equal distances change nothing.
        if (disX > disY) {
            val currentIndex = viewPager?.currentItem
            val itemCount = adapter.itemCount
            if (currentIndex == 0 && x - lastX > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentIndex == itemCount - 1 && x - lastX < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disY > disX) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    private fun handleVerticalMove(y: Int, disX: Int, disY: Int) {
        val adapter = viewPager?.adapter ?: return
        val currentIndex = viewPager?.currentItem
        val itemCount = adapter.itemCount
        // Same rule on the y axis: dragging down on the first page or up on the last lets the
        // parent scroll; otherwise the pager keeps the gesture.
        if (disY > disX) {
            if (currentIndex == 0 && y - lastY > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentIndex == itemCount - 1 && y - lastY < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disX > disY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
