package app.util

import android.util.Log

/**
 * Log helper the video-tool code calls as Logger.d/i/w/e/v(tag, msg[, throwable]) and under the
 * longer names debug/info/error/log/logInfo/logWarn/logError. Everything goes to android.util.Log.
 */
object Logger {

    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.v(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.d(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.i(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.w(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String?, msg: String?, tr: Throwable? = null) = d(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun log(tag: String?, msg: String?, tr: Throwable? = null) = d(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, msg: String?, tr: Throwable? = null) = i(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun logInfo(tag: String?, msg: String?, tr: Throwable? = null) = i(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun logWarn(tag: String?, msg: String?, tr: Throwable? = null) = w(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) = e(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String?, msg: String?, tr: Throwable? = null) = e(tag, msg, tr)
}
