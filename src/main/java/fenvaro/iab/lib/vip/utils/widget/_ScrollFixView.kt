package fenvaro.iab.lib.vip.utils.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * The VIP screen's scroll container. [updateScrollableHeight] reserves room for the offer rows in
 * its content, so the content can scroll to every row however many plans the store sends.
 */
class _ScrollFixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var reserved = 0

    fun updateScrollableHeight(itemCount: Int, itemHeight: Int) {
        val height = itemCount * itemHeight
        if (height == reserved) return
        reserved = height
        val content = getChildAt(0) ?: return
        content.minimumHeight = height + paddingTop + paddingBottom
        content.requestLayout()
    }
}
