package app.util

import android.content.Context
import android.content.pm.PackageManager
import java.util.Locale

/** The app's version name and whether it runs in the domestic (CN) region. */
object AppVersions {

    /** Same rule as app/device/AppUtils.kt Context.isInChina: the default locale's country is CN. */
    @JvmStatic
    fun isDomesticRegion(context: Context): Boolean =
        Locale.getDefault().country.equals("CN", ignoreCase = true)

    /** versionName of this package, "" when it can't be read. */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
