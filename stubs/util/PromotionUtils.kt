// Stand-in for the maker's promotion SDK (not served here): small checks used by the rate dialogs.
package util

import android.app.Application
import android.content.Context
import android.view.View

object PromotionUtils {
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** Play's in-app review is not available here. */
    @JvmStatic
    fun isInAppReviewEnabled(application: Application): Boolean = false
}
