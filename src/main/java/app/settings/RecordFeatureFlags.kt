package app.settings

import android.app.Activity
import android.content.IntentSender
import android.content.res.Resources
import android.database.Cursor
import android.os.Build

/**
 * Device facts the recorder screens use: the real screen size (set at start by
 * ScreenRecorder.kt updateScreenSize, before that the display metrics) and API-level features.
 */
object RecordFeatureFlags {

    /** Real screen width in pixels (as set by setScreenWidth). */
    @JvmField
    var screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels

    /** Real screen height in pixels (as set by setScreenHeight). */
    @JvmField
    var screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels

    /** Android 10+: MediaStore RELATIVE_PATH instead of file paths. */
    @JvmField
    val isScopedStorage: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun screenWidth(): Int = screenWidth

    @JvmStatic
    fun screenHeight(): Int = screenHeight

    @JvmStatic
    fun getScreenWidth(): Int = screenWidth

    @JvmStatic
    fun getScreenHeight(): Int = screenHeight

    @JvmStatic
    fun setScreenWidth(width: Int) {
        screenWidth = width
    }

    @JvmStatic
    fun setScreenHeight(height: Int) {
        screenHeight = height
    }

    /** The shorter screen side. */
    @JvmStatic
    fun getScreenSize(): Int = minOf(screenWidth, screenHeight)

    /** Screen height when held upright: the longer side. */
    @JvmStatic
    fun portraitSize(): Int = maxOf(screenWidth, screenHeight)

    /** Screen height when held sideways: the shorter side. */
    @JvmStatic
    fun landscapeSize(): Int = minOf(screenWidth, screenHeight)

    /** Y a bottom panel slides in from / out to: just below the screen. */
    @JvmStatic
    fun getSlideOffset(): Int = screenHeight

    @JvmStatic
    fun isScopedStorage(): Boolean = isScopedStorage

    @JvmStatic
    fun isScopedStorageEnabled(): Boolean = isScopedStorage

    /** Internal audio (AudioPlaybackCapture) needs Android 10. */
    @JvmStatic
    fun isBuiltInMicroSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Android 14+: a screen-capture consent is good for one capture only, so each recording or
     * screenshot asks again and a screenshot can't be taken while a recording holds the capture.
     */
    @JvmStatic
    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /** Same Android 14 rule, as HandPaintCanvas asks it (screenshot button off while recording). */
    @JvmStatic
    fun isRecordAllowed(): Boolean = isEnabled()

    @JvmStatic
    fun launchIntentSender(activity: Activity, intentSender: IntentSender) {
        util.launchIntentSender(activity, intentSender)
    }

    /** Runs block for each row, from the current position on. */
    inline fun Cursor.forEachRow(block: (Cursor) -> Unit) {
        while (moveToNext()) block(this)
    }
}
