package theme

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * Light or dark system-bar icons for the app's light (theme 2) and dark themes: a light theme gets
 * dark status and navigation bar icons, a dark theme light ones. Two name pairs are in use.
 */
object ThemeHelper {

    @JvmStatic
    fun applyLightTheme(activity: Activity) = applyBars(activity, light = true)

    @JvmStatic
    fun applyDarkTheme(activity: Activity) = applyBars(activity, light = false)

    @JvmStatic
    fun applyLightMode(activity: Activity) = applyLightTheme(activity)

    @JvmStatic
    fun applyDarkMode(activity: Activity) = applyDarkTheme(activity)

    private fun applyBars(activity: Activity, light: Boolean) {
        val window = activity.window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
    }
}
