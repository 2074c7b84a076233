package com.fenvaro.screen.library.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * The app's media permissions: hasPermission checks them, requestPermission asks for the missing
 * ones through the activity's result registry and tells the listener the answer. IMAGE covers the
 * pictures and videos the app saves and lists: READ_MEDIA_IMAGES/VIDEO on Android 13+,
 * READ_EXTERNAL_STORAGE before, plus WRITE_EXTERNAL_STORAGE before Android 10.
 */
object PermissionTool {

    enum class RequestType { IMAGE }

    interface Listener {
        fun onGranted() {}
        fun onDenied() {}
        fun cancel() {}
    }

    /** A listener that is also told when the permission was granted by this request or before. */
    interface Callback : Listener {
        fun onPermissionGranted() {}
        fun onNoAd() {}
        fun onShowAd() {}
        fun onShowTip() {}
        fun onFailed() {}
    }

    private var requests = 0

    /** Requests register with the activity's result registry themselves: nothing to prepare. */
    fun initialize(activity: Activity) {}

    fun attach(activity: Activity) {}

    fun detach() {}

    fun permissions(type: RequestType): Array<String> = when (type) {
        RequestType.IMAGE -> when {
            Build.VERSION.SDK_INT >= 33 -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            Build.VERSION.SDK_INT >= 29 -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    fun hasPermission(context: Context, type: RequestType): Boolean = permissions(type).all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Asks for the type's permissions (unless held) and reports to listener. */
    fun requestPermission(activity: ComponentActivity, type: RequestType, showTip: Boolean, listener: Listener) {
        if (hasPermission(activity, type)) {
            granted(listener)
            return
        }
        val registry = activity.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = registry.register("PermissionTool#" + requests++, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            if (result.isNotEmpty() && result.values.all { it }) granted(listener) else listener.onDenied()
        }
        launcher.launch(permissions(type))
    }

    private fun granted(listener: Listener) {
        listener.onGranted()
        (listener as? Callback)?.onPermissionGranted()
    }
}
