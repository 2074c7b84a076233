/*
 * Gives grid cells even horizontal gaps and a bottom gap of `spacing`, and treats full-width rows
 * differently. A cell is full-width when its span size equals the span count. For plain cells,
 * each cell takes a share of the column gaps based on its span index, so the outer edges get no
 * offset.
 */
package com.fenvaro.screen.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanSize = params.spanSize
        val spanIndex = params.spanIndex
        val spanCount = layoutManager.spanCount
        val pos = parent.getChildAdapterPosition(view)
        // 不相等时为普通item view， 相等时为header或footer的view
        if (spanSize != layoutManager.spanCount) {
            // Example with spacing 12 and 3 spans, using integer division: index 0 gets left 0 and
            // right 8, index 1 gets 4 and 4, index 2 gets 8 and 0. Each pair of neighbours
            // therefore adds up to a 12 gap.
            outRect.left = spanIndex * spacing / spanCount
            outRect.right = spacing - (spanIndex + 1) * spacing / spanCount
            outRect.bottom = spacing
        } else if (pos > 1) {
            // A full-width row past adapter position 1 is pulled up by `spacing`. This cancels the
            // bottom gap added to the row above it.
            outRect.top = -spacing
        }
    }
}
