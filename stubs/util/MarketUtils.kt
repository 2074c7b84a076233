// Stand-in for the maker's promotion SDK (not served here): store links. They open the store app
// (or the store web page in a browser); no in-app review (Play Core is not served here).
package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object MarketUtils {
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** Opens the store page of [packageName]; [referrer] is appended as is ("&referrer=..."). */
    @JvmStatic
    @JvmOverloads
    fun openStorePage(activity: Activity, packageName: String, referrer: String = "") {
        val query = "id=$packageName$referrer"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?$query")))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?$query"))
                )
            } catch (e2: ActivityNotFoundException) {
                // No store and no browser: nothing to open.
            }
        }
    }

    /** Rating this app: its own store page. */
    @JvmStatic
    fun rateApp(activity: Activity) {
        openStorePage(activity, activity.packageName)
    }

    /** No in-app review here: the store page instead. */
    @JvmStatic
    fun launchInAppReview(activity: Activity) {
        rateApp(activity)
    }
}
