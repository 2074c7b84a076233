package ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import listener.AppOpenAdLoadListener
import listener.AppOpenAdShowListener

/** An app-open ad rule (appopen/AppOpenAdRule), kept by AppOpenAdManager under its key. */
interface AppOpenAd2 : BaseAd {
    fun isLoading(): Boolean

    fun isAdReady(): Boolean

    /** Whether the ad may be shown again after it was dismissed (it is loaded anew). */
    fun isRepeatable(): Boolean

    /** A loaded, still fresh ad that ads are allowed to show. */
    fun isAdAvailable(context: Context): Boolean

    fun load(context: Context, type: Int, loadListener: AppOpenAdLoadListener?)

    fun show(activity: Activity, container: ViewGroup?, showListener: AppOpenAdShowListener?)

    fun isAvailable(): Boolean = isAdReady()

    /** A rule that keeps no failure state has never failed. */
    fun isFailed(): Boolean = false

    fun canShow(context: Context): Boolean = isAdAvailable(context)
}
