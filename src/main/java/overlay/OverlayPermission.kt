package overlay

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Process
import android.provider.Settings

/** Overlay permission checks used by the float-window library's FloatActivity. */
object OverlayPermission {

    @JvmStatic
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * The check right after returning from the settings page. On Android 8.0/8.1
     * Settings.canDrawOverlays can still answer false there, so the app-op is asked as well.
     */
    @JvmStatic
    fun hasPermissionAfterRequest(context: Context): Boolean {
        if (hasPermission(context)) return true
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
            @Suppress("DEPRECATION")
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                if (Binder.getCallingUid() > 0) Binder.getCallingUid() else Process.myUid(),
                context.packageName
            )
            return mode == AppOpsManager.MODE_ALLOWED
        }
        return false
    }
}
