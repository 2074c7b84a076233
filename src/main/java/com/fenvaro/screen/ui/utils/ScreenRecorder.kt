/*
 * Top-level helpers used across the UI. They share URIs through a chooser, show permission popups
 * built on XPopup or AlertDialog, and open the app-details screen with fixed request codes after
 * telling AdsHelper to skip its next app-open ad. They also format durations, sizes and dates,
 * measure storage and the screen, debounce clicks and set up immersive windows. Mutable top-level
 * fields are shared by every caller: updateScreenSize writes statusBarHeight,
 * cachedStatusBarHeight reads it, and shouldAllowClick reads and rewrites lastClickTime on every
 * call.
 */
package com.fenvaro.screen.ui.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.StatFs
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.library.utils.PermissionTool
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.dialog.FloatCameraPopup
import com.fenvaro.screen.ui.dialog.FloatPermissionPopup
import com.fenvaro.screen.ui.dialog.StorageMicroPopup
import com.lxj.xpopup.XPopup
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToLong
import notification.ActivityResultHelper
import overlay.OverlayPermissionHelper
import overlay.RomChecker
import permission.PermissionUtils
import app.recorder.PermissionHelper as PermissionChecker
import app.settings.RecordFeatureFlags

/**
 * Sends every URI in one ACTION_SEND_MULTIPLE intent with a wildcard type. No flags are added to
 * the chooser intent, so call this from an Activity context.
 */
fun Context.shareMultipleUris(uris: ArrayList<Uri>) {
    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        type = "*/*"
    }, resources.getString(R.string.fenvaro_whichShare)))
}

/**
 * A null URI returns without starting anything.
 */
fun Context.shareVideo(uri: Uri?) {
    uri ?: return
    // The chooser carries a read grant and FLAG_ACTIVITY_NEW_TASK, so it can be started from a
    // non-activity context and the receiving app can open the URI.
    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, uri)
        // a screenshot goes out as the picture it is (ShotSaveTopActivity shares with this too)
        type = contentResolver.getType(uri) ?: "video/mp4"
    }, "").apply { flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK })
}

@JvmField
var statusBarHeight = 0
/**
 * Minimum gap in milliseconds that shouldAllowClick requires between calls. Changing it affects
 * every caller.
 */
@JvmField
var clickIntervalMs = 800
/**
 * Time of the latest shouldAllowClick call. The starting value of 0 lets the first call pass.
 */
@JvmField
var lastClickTime = 0L

/**
 * Passes hasFloat true and hasCamera false. On confirm, if the system would show no rationale for
 * CAMERA (never asked, or denied with "don't ask again"), it opens app details with request code
 * 103 and finishes when asked to. Otherwise it requests the camera permission again. On cancel it
 * only finishes when finishActivity is set.
 */
fun Activity.showCameraDialog(finishActivity: Boolean = false) = showFloatAndCameraDialog(true, false, {
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
        openAppDetailsForResult(103)
        if (finishActivity) finish()
    } else PermissionChecker.requestCameraPermissions(this)
}, { if (finishActivity) finish() })

/**
 * setCallbacks takes the cancel action first and the record action second, matching the other
 * popup helpers here.
 */
fun Activity.showFloatAndCameraDialog(
    hasFloat: Boolean, hasCamera: Boolean, recordCallBack: () -> Unit, cancelCallBack: () -> Unit,
) {
    val floatCameraPopup =
        FloatCameraPopup(this).apply { this.hasCamera = hasCamera; this.hasFloat = hasFloat; setCallbacks({ cancelCallBack() }, { recordCallBack() }) }
    XPopup.Builder(this).asCustom(floatCameraPopup).show()
}

/**
 * Sets hasStorage to true and leaves hasMicro at the popup's default. Cancel only dismisses, while
 * confirm dismisses before running recordCallBack.
 */
fun Activity.showMicroDialog(recordCallBack: () -> Unit) {
    val popup = StorageMicroPopup(this).apply {
        hasStorage = true
        setCallbacks({ dismiss() }, { dismiss(); recordCallBack() })
    }
    XPopup.Builder(this).asCustom(popup).show()
}


/**
 * i is a string resource id.
 */
fun Context.showToast(i: Int) = Toast.makeText(this, i, Toast.LENGTH_SHORT).show()

/**
 * Both buttons dismiss first. On cancel, cancelCallBack runs only when hasStorage or alwaysCancel
 * is true. For example, hasMicro=true, hasStorage=false, alwaysCancel=false just closes the popup.
 */
fun Activity.showStorageAndMicroDialog(
    hasMicro: Boolean,
    hasStorage: Boolean,
    recordCallBack: () -> Unit,
    cancelCallBack: () -> Unit,
    alwaysCancel: Boolean = false,
) {
    val popup = StorageMicroPopup(this).apply {
        this.hasStorage = hasStorage
        this.hasMicro = hasMicro
        setCallbacks({ dismiss(); if (hasStorage || alwaysCancel) cancelCallBack() }, { dismiss(); recordCallBack() })
    }
    XPopup.Builder(this).asCustom(popup).show()
}

/**
 * The positive button sends the user to app details with request code 100, which arrives in the
 * activity's onActivityResult. The negative button only closes the dialog.
 */
fun Activity.showStorageDialog() = AlertDialog.Builder(this).setTitle(R.string.ki)
    .setMessage(R.string.request_storage_permission).setPositiveButton(R.string.jk) { _, _ ->
        openAppDetailsRequest100()
    }.setNegativeButton(R.string.hm, null).create().show()

/**
 * skipNextAppOpenAd is called before the app-details page for this package is launched. The result
 * returns with requestCode.
 */
fun Activity.openAppDetailsForResult(requestCode: Int) {
    val adsHelper = AdsHelper.getInstance(application)
    adsHelper.skipNextAppOpenAd()
    startActivityForResult(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }, requestCode
    )
}

/**
 * Behaves the same as openAppDetailsForResult(250).
 */
fun Activity.openAppDetailsRequest250() {
    val adsHelper = AdsHelper.getInstance(application)
    adsHelper.skipNextAppOpenAd()
    startActivityForResult(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .apply { data = Uri.fromParts("package", packageName, null) }, 250
    )
}

/**
 * The skip call runs inside apply while the intent is built, so it still happens before
 * startActivityForResult.
 */
fun Activity.openAppDetailsRequest100() = startActivityForResult(
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
        val adsHelper = AdsHelper.getInstance(application)
        adsHelper.skipNextAppOpenAd()
    }, 100
)

/**
 * Looks up the platform dimen by name. getIdentifier returns 0 when no such resource exists, which
 * gives a height of 0, and toInt truncates the pixel value.
 */
@SuppressLint("DiscouragedApi")
fun Context.getStatusBarHeight(): Int {
    val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (identifier > 0) {
        resources.getDimension(identifier).toInt()
    } else {
        0
    }
}

/**
 * millis/1000 truncates first, so sub-second parts are dropped. Minutes are zero-padded below 10,
 * and hours are added from 60 minutes up. For example, 65_000 gives "01:05", 754_000 gives
 * "12:34", and 3_725_000 gives hours 1 and minutes 62 % 60 = 2, so "01:02:05".
 */
fun formatDuration(millis: Long): String {
    var duration = ""
    val minutes = millis / 60_000
    val seconds = (millis / 1000 % 60f).roundToLong()

    if (minutes < 10) {
        duration += "0"
    } else if (minutes >= 60) {
        val hours = minutes / 60
        duration += if (hours < 10) {
            "0"
        } else {
            ""
        }
        duration += "${hours}:"

        if (minutes % 60 < 10) {
            duration += "0"
        }
    }

    duration += "${minutes % 60}:"

    if (seconds < 10) {
        duration += "0"
    }

    return duration + seconds
}

fun Context.vibrate2(millis: Long) = (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(millis)

/**
 * Uses 1024-based units with one decimal. Because KB requires more than 1024, exactly 1024 prints
 * "1024 B", while 1_048_576 prints "1.0 MB". The default locale sets the decimal separator.
 */
fun formatFileSize(bytes: Long) = when {
    bytes >= 1024 * 1024 * 1024 -> "%.1f GB".format(bytes.toFloat() / (1024 * 1024 * 1024))
    bytes >= 1024 * 1024 -> "%.1f MB".format(bytes.toFloat() / (1024 * 1024))
    bytes > 1024 -> "%.1f KB".format(bytes.toFloat() / 1024)
    else -> "%d B".format(bytes)
}

/**
 * Returns PackageManager's int result rather than a Boolean, so compare it with
 * PERMISSION_GRANTED.
 */
fun Activity.checkRecordAudioPermission() = packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, packageName)

/**
 * action runs only when overlays are already allowed. Otherwise the popup's listener requests the
 * permission and dismisses, and action is not run here.
 */
fun Activity.checkFloatPermission(action: () -> Unit) {
    if (OverlayPermissionHelper.canDrawOverlays(this)) action()
    else XPopup.Builder(this).asCustom(FloatPermissionPopup(this).apply {
        dialogListener = { requestOverlayPermission(); dismiss() }
    }).show()
}

fun Activity.isNotificationEnabled() = NotificationManagerCompat.from(this).areNotificationsEnabled()

/**
 * When notifications are off, it opens notification settings with request code 61024 and then runs
 * dismiss. It returns the state read before settings were opened.
 */
fun Activity.ensureNotificationEnabled(dismiss: () -> Unit): Boolean {
    val notificationManagerCompat = NotificationManagerCompat.from(this)
    val enabled = notificationManagerCompat.areNotificationsEnabled()
    if (!enabled) {
        ActivityResultHelper.openNotificationSettings(this, this, 61024)
        dismiss()
    }
    return enabled
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 =
 * 5.0, so 5.
 */
fun Context.dpToPx(f: Float) =
    (f * resources.displayMetrics.density + 0.5f).toInt()

/**
 * Hours appear only when nonzero, with every part two digits. For example, 3_725_000 gives
 * "01:02:05" and 65_000 gives "01:05".
 */
fun formatDurationHms(millis: Long): String {
    var duration = (millis / 1000).toInt()
    val s = duration % 60
    duration /= 60
    val m = duration % 60
    duration /= 60
    val h = duration
    return if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
}

/**
 * The argument is in seconds: it is multiplied by 1000 and formatted in the device's default time
 * zone.
 */
@SuppressLint("SimpleDateFormat")
fun formatDateTime(millis: Long) = SimpleDateFormat("yyyy/MM/dd HH:mm").format(millis * 1000)

/**
 * Returns 0 and prints the stack trace when the lookup throws, for example for an id that is not a
 * dimension.
 */
fun getDimensionSafely(context: Context, i: Int): Float {
    val f: Float = try {
        context.resources.getDimension(i)
    } catch (e: Exception) {
        e.printStackTrace()
        0f
    }
    return f
}

/**
 * Uses binary gigabytes with one decimal and no unit. For example, 1_610_612_736 bytes gives
 * "1.5", and the "0" before the point keeps "0.2" rather than ".2".
 */
fun formatSizeGb(bytes: Long) = DecimalFormat("###0.0").format(
    bytes.toFloat() / 1024.0f / 1024.0f / 1024.0f
)

/**
 * 返回 totalBytes 、availableBytes 、userdBytes
 */
fun getStorageInfo(path: String): Triple<Long, Long, Long> {
    // availableBlocks counts only the blocks usable by the app, so the used figure also includes
    // any space reserved by the system.
    val statFs = StatFs(path)
    val availableBytes = statFs.availableBlocksLong * statFs.blockSizeLong
    val totalBytes = statFs.blockCountLong * statFs.blockSizeLong
    return Triple(
        totalBytes,
        availableBytes,
        totalBytes - availableBytes
    )
}

/**
 * Reads the field on every access, so it stays 0 until updateScreenSize has run.
 */
val cachedStatusBarHeight: Int
    get() = statusBarHeight

fun Context.hasRecordAudioPermission() = PermissionUtils.hasPermissions(
    this, Manifest.permission.RECORD_AUDIO
)

fun Context.hasImagePermission(): Boolean = PermissionTool.hasPermission(this, PermissionTool.RequestType.IMAGE)

/**
 * getRealSize reports the whole display, including system bars, in the current orientation. Width
 * and height therefore swap after rotation, and this must run again to refresh RecordFeatureFlags
 * and statusBarHeight.
 */
fun Context.updateScreenSize() {
    val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    windowManager.defaultDisplay.getRealSize(point)
    RecordFeatureFlags.setScreenWidth(point.x)
    RecordFeatureFlags.setScreenHeight(point.y)
    statusBarHeight = getStatusBarHeight()
}

/**
 * Returns true only if at least clickIntervalMs has passed since the previous call. Every call
 * resets lastClickTime, whether allowed or not. With the 800 ms default, taps every 500 ms pass
 * once and are all rejected after that.
 */
fun shouldAllowClick(): Boolean {
    val currentTime = System.currentTimeMillis()
    val timeDiff = currentTime - lastClickTime
    val allowed = timeDiff >= clickIntervalMs
    lastClickTime = currentTime
    return allowed
}

fun Context.isPortrait() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Requires both the manifest's RTL support flag and a right-to-left default locale; either one
 * alone gives false.
 */
fun Context.isRtlLayout(): Boolean {
    val rtlFlag = applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL != 0
    val rtlLocale = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    return rtlFlag && rtlLocale
}

/**
 * Opens app details with request code 103 only when no rationale would be shown for CAMERA;
 * otherwise it does nothing.
 */
fun Activity.openSettingsIfCameraDenied() {
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
        openAppDetailsForResult(103)
    }
}

fun Activity.requestOverlayPermission() {
    OverlayPermissionHelper.requestPermission(this)
}

/**
 * Converts the dp size with dpToPx before Glide's override. The same placeholder resource is shown
 * while loading and on failure.
 */
fun ImageView.loadThumbnailDp(context: Context, uri: Uri, placeholderRes: Int, widthDp: Int, heightDp: Int) {
    Glide.with(context).load(uri).apply(
        RequestOptions()
            .override(context.dpToPx(widthDp.toFloat()), context.dpToPx(heightDp.toFloat()))
    ).placeholder(placeholderRes).error(placeholderRes).into(this)
}

/**
 * Behaves the same as loadThumbnailDp but takes the override size directly in pixels.
 */
fun ImageView.loadThumbnailPx(context: Context, uri: Uri, placeholderRes: Int, widthPx: Int, heightPx: Int) {
    Glide.with(context).load(uri).apply(
        RequestOptions()
            .override(widthPx, heightPx)
    ).placeholder(placeholderRes).error(placeholderRes).into(this)
}

fun Activity.setStatusBarColor2(@ColorInt color: Int) {
    window.statusBarColor = color
}

/**
 * Both branches lay content out behind the status and navigation bars. false also hides both bars
 * in sticky immersive mode, where a swipe shows them only briefly.
 */
fun Activity.setImmersiveMode(showSystemBars: Boolean) {
    window.decorView.systemUiVisibility = if (showSystemBars) {
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    } else {
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }
}

/**
 * Lays the content out behind both bars with sticky immersive mode. Without the FULLSCREEN or
 * HIDE_NAVIGATION flags the bars stay visible and are painted black.
 */
fun Activity.applyImmersiveWindow() {
    val sdkVersion = Build.VERSION.SDK_INT

    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    // The status and navigation bar colors set next only take effect while this flag is set.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.BLACK
    window.navigationBarColor = Color.BLACK

    // Cutout mode exists from API 28 (P). The attributes must be assigned back for SHORT_EDGES,
    // which lets content extend into cutouts on the short edges, to apply.
    if (sdkVersion >= Build.VERSION_CODES.P) {
        val params = window.attributes
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = params
    }

    // Vendor-specific window flags, only reachable through reflection
    if (RomChecker.supportsExtraFlags())
        // A reflection failure is only logged, so the window keeps the settings applied above.
        try {
            Window::class.java.getMethod("addExtraFlags", Int::class.javaPrimitiveType).invoke(
                window, 1792
            )
        } catch (e: Exception) {
            Log.i("Error", "addExtraFlags not found.")
        }
}
