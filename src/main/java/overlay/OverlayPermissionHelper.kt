package overlay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * "Draw over other apps" permission: the check (three spellings used by callers) and the request,
 * which opens the system's overlay settings page for this app with request code 1.
 */
object OverlayPermissionHelper {

    /** Request code of the settings page (RequestFloatingWindowPermissionActivity checks it). */
    const val REQUEST_CODE = 1

    @JvmField
    val instance: OverlayPermissionHelper = this

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    @JvmStatic
    fun canDrawOverlay(context: Context): Boolean = canDrawOverlays(context)

    @JvmStatic
    fun hasPermission(context: Context): Boolean = canDrawOverlays(context)

    @JvmStatic
    fun hasOverlayPermission(context: Context): Boolean = canDrawOverlays(context)

    @JvmStatic
    fun requestPermission(activity: Activity) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.packageName)
        )
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    @JvmStatic
    fun requestOverlayPermission(activity: Activity) = requestPermission(activity)
}
