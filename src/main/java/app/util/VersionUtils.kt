package app.util

import android.os.Build

/** Android version checks used across the app (Build.VERSION.SDK_INT against an API level). */
object VersionUtils {

    @JvmStatic
    fun isAtLeast(api: Int): Boolean = Build.VERSION.SDK_INT >= api

    /** Android 10 (Q, API 29): scoped storage, RecoverableSecurityException. */
    @JvmStatic
    fun isAtLeastQ(): Boolean = isAtLeast(Build.VERSION_CODES.Q)

    @JvmStatic
    fun isAndroidQ(): Boolean = isAtLeastQ()

    /** Android 11 (R, API 30). */
    @JvmStatic
    fun isAtLeastR(): Boolean = isAtLeast(Build.VERSION_CODES.R)

    @JvmStatic
    fun isAndroid11OrLater(): Boolean = isAtLeastR()

    /** Android 13 (API 33): READ_MEDIA_* permissions. */
    @JvmStatic
    fun isAndroid13OrLater(): Boolean = isAtLeast(Build.VERSION_CODES.TIRAMISU)

    /** MediaStore.createWriteRequest exists (API 30). */
    @JvmStatic
    fun hasMediaWriteRequest(): Boolean = isAtLeastR()

    /** MediaStore.createDeleteRequest exists (API 30). */
    @JvmStatic
    fun hasMediaDeleteRequest(): Boolean = isAtLeastR()

    /** Window.setNavigationBarContrastEnforced exists (API 29). */
    @JvmStatic
    fun supportsNavigationBarContrast(): Boolean = isAtLeastQ()
}
