package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space around the rows of a list: [hSpace] px left and right, [vSpace] px between rows. */
class SpacingItemDecoration(private val hSpace: Int, private val vSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = hSpace / 2
        outRect.right = hSpace / 2
        outRect.top = if (position == 0) vSpace else vSpace / 2
        outRect.bottom = vSpace / 2
    }
}
