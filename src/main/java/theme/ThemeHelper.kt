/*
 * Window colours of the light and dark themes: status and navigation bar colours and whether
 * their icons are drawn dark (light theme) or light (dark theme).
 */
package theme

import android.app.Activity
import androidx.core.view.WindowCompat
import com.fenvaro.screen.ui.R

object ThemeHelper {

    @JvmStatic
    fun applyLightTheme(activity: Activity) = apply(activity, light = true)

    @JvmStatic
    fun applyDarkTheme(activity: Activity) = apply(activity, light = false)

    private fun apply(activity: Activity, light: Boolean) {
        val window = activity.window
        val background = if (light) activity.getColor(R.color.content_bg) else activity.getColor(R.color.black_theme_content_bg)
        window.statusBarColor = background
        window.navigationBarColor = background
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }
}
