// Stand-in for the maker's promotion SDK (not served here): the toolbar "gift" button that would
// cycle through promoted apps. It holds the children the app resizes (ids iv_gift, fl_ads, tv_ads,
// looked up by name so the view needs no resources of its own) and stays hidden while there is no
// promoted app to show (always, with the stand-in RateHelper).
package net.fenvaro.android.xmlparser.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class GiftSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val giftImage = ImageView(context).apply { id = idOf("iv_gift") }
    private val adsFrame = FrameLayout(context).apply { id = idOf("fl_ads") }
    private val adsLabel = TextView(context).apply { id = idOf("tv_ads"); text = "AD" }

    init {
        addView(adsFrame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        adsFrame.addView(giftImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(adsLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        visibility = View.GONE
    }

    /** Shows the view only when there is something to promote. */
    fun setHasGifts(hasGifts: Boolean) {
        visibility = if (hasGifts) View.VISIBLE else View.GONE
    }

    /** Stops any switching and drops the children. */
    fun release() {
        removeAllViews()
    }

    private fun idOf(name: String): Int {
        val id = context.resources.getIdentifier(name, "id", context.packageName)
        return if (id != 0) id else View.generateViewId()
    }
}
