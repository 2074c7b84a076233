package util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** Theme attribute look-ups and system bar colours for the cast pages. */
object ThemeUtils {
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    fun getDrawableFromAttr(context: Context, @AttrRes attr: Int): Drawable? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.resourceId == 0) return null
        return ContextCompat.getDrawable(context, value.resourceId)
    }

    /**
     * Colours the status and navigation bars; lightStatusIcons / lightNavIcons: light (white) icons on them.
     * [drawBehindBars] lets the content run under the bars.
     */
    @Suppress("DEPRECATION")
    fun applySystemBars(
        activity: Activity,
        lightStatusIcons: Boolean,
        statusBarColor: Int,
        lightNavIcons: Boolean,
        navigationBarColor: Int,
        drawBehindBars: Boolean = false,
    ) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, !drawBehindBars)
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = !lightStatusIcons
            isAppearanceLightNavigationBars = !lightNavIcons
        }
    }
}
