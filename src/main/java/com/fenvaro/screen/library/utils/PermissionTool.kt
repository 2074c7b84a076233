package com.fenvaro.screen.library.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission requests of the library screens: IMAGE is read access to the recorded
 * videos and screenshots in the media store (READ_MEDIA_IMAGES and READ_MEDIA_VIDEO from Android
 * 13, READ_EXTERNAL_STORAGE before). The request runs through the activity's result registry and
 * its outcome goes to the caller's Callback.
 */
object PermissionTool {

    enum class RequestType {
        IMAGE;

        fun permissions(): Array<String> = when (this) {
            IMAGE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /** Outcome of a request; every member has an empty default, callers override what they need. */
    interface Callback {
        fun onGranted() {}
        fun onPermissionGranted() {}
        fun onDenied() {}
        fun onRationale() {}
        fun onPermanentlyDenied() {}
        fun cancel() {}
        fun onSkipped() {}
        fun onDismissed() {}
        fun onNoAd() {}
        fun onShowAd() {}
        fun onShowTip() {}
        fun onFailed() {}
    }

    /** The same callback under the name some screens use. */
    interface Listener : Callback

    private var attached: Activity? = null
    private val pending = mutableListOf<ActivityResultLauncher<Array<String>>>()
    private var requestCount = 0

    /** Binds the tool to the screen that will ask; detach() drops what that screen left pending. */
    fun attach(activity: Activity) {
        attached = activity
    }

    fun initialize(activity: Activity) = attach(activity)

    fun detach() {
        pending.forEach { it.unregister() }
        pending.clear()
        attached = null
    }

    fun hasPermission(context: Context, type: RequestType): Boolean =
        type.permissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Granted already: onGranted at once. Otherwise, with allowRequest, the system dialog is shown
     * and its answer reported (onGranted/onPermissionGranted, or onDenied, plus
     * onPermanentlyDenied when the system will not ask again); without it, onDenied.
     */
    fun requestPermission(
        activity: ComponentActivity,
        type: RequestType,
        allowRequest: Boolean,
        callback: Callback
    ) {
        if (hasPermission(activity, type)) {
            callback.onGranted()
            callback.onPermissionGranted()
            return
        }
        if (!allowRequest) {
            callback.onDenied()
            return
        }
        val permissions = type.permissions()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "PermissionTool#" + requestCount++,
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.let { done ->
                done.unregister()
                pending.remove(done)
            }
            if (hasPermission(activity, type)) {
                callback.onGranted()
                callback.onPermissionGranted()
            } else {
                callback.onDenied()
                val askAgain = permissions.any {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                }
                if (askAgain) callback.onRationale() else callback.onPermanentlyDenied()
            }
        }
        pending.add(launcher)
        launcher.launch(permissions)
    }
}
