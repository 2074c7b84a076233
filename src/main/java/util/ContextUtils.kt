package util

import android.app.Application
import android.content.Context

object ContextUtils {
    /** The Application behind [context], or null when its application context is not one. */
    @JvmStatic
    fun getApplication(context: Context): Application? = context.applicationContext as? Application
}
