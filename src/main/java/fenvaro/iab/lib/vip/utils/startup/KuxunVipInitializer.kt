/*
 * Runs as an androidx.startup initializer. It prepares KuxunVipState and KuxunVipApi with the
 * context, then registers an activity callback only when the context is an Application. The
 * callback counts live activities. When the count rises from zero, it restores through the API and
 * starts the worker on the IO dispatcher in AppScope; when the count falls back to zero, it
 * disconnects the API.
 */
package fenvaro.iab.lib.vip.utils.startup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import fenvaro.iab.lib.vip.KuxunVipApi
import fenvaro.iab.lib.vip.KuxunVipState
import fenvaro.iab.lib.vip.utils.worker.KuxunVipWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scope.AppScope

class KuxunVipInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        KuxunVipState.init(context)
        KuxunVipApi.init(context)

        (context as? Application)?.registerActivityLifecycleCallbacks(AcCallback) ?: return
    }
}

/**
 * Live activity count, changed only by AcCallback's create and destroy callbacks.
 */
private var activityCount = 0

// Syncs the VIP state when the first activity is created and releases the API when the last one is destroyed
private val AcCallback = object : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Zero means the first activity, or the first one after all were destroyed. For example,
        // open A (restore, count 1), open B (2), destroy both (disconnect, 0), open C (restore
        // again).
        if (activityCount == 0) {
            AppScope.launch(Dispatchers.IO) {
                KuxunVipApi.getInstance().restore()
                KuxunVipWorker.start(activity)
            }
        }
        activityCount++
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Each destroy undoes one create, so the count returns to zero only when every created
        // activity has been destroyed.
        activityCount--
        if (activityCount == 0) {
            KuxunVipApi.getInstance().disconnect()
        }
    }

}
