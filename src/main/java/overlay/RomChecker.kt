package overlay

import android.os.Build

/** Vendor checks for window tweaks only some ROMs offer. */
object RomChecker {

    /** MIUI (Xiaomi) windows have addExtraFlags, reached through reflection. */
    @JvmStatic
    fun supportsExtraFlags(): Boolean =
        Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) ||
            Build.BRAND.equals("Xiaomi", ignoreCase = true) ||
            Build.BRAND.equals("Redmi", ignoreCase = true)
}
