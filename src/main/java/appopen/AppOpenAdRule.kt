/*
 * Loads, holds and shows one app open ad at a time. load() returns early while a fresh ad is held
 * and otherwise calls the inherited loadHighQualityAds. The loadAd callback stamps loadTime and
 * stores the ad through updateAd, which also passes it to every app-open listener registered with
 * AdmobManager. show() uses the isShowing flag and isAdAvailable to decide, then shows the ad. Its
 * full-screen callback clears the held ad and the flag when the ad is dismissed or fails to show.
 */
package appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import listener.AppOpenAdLoadListener
import listener.AppOpenAdShowListener
import listener.InterstitialLoadListener
import com.fenvaro.promotion.ads.admob.AdmobManager
import com.fenvaro.promotion.ads.rule.AbsAppOpenAdsRule
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdRule : AbsAppOpenAdsRule() {
    /**
     * The held ad. It is changed only through updateAd, so each non-null ad stored here is also
     * passed to the manager's listeners.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until the first load, so isFresh
     * is false before then.
     */
    private var loadTime: Long = 0
    /**
     * Blocks a second show while one is on screen. It is cleared only by the dismissal or
     * show-failure callbacks.
     */
    private var isShowing = false

    private val logTag = AppOpenAdRule::class.java.simpleName

    override fun loadAd(
        context: Context,
        adUnitId: String,
        listener: InterstitialLoadListener?,
        failedBlock: (String) -> Unit,
    ) {
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context, adUnitId, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    if (isTestContext(context)) {
                        Log.d(getLogTag(), "App open ad loaded.")
                    }
                    setLoading(false)
                    // The stamp is set before updateAd, so a listener called from there already
                    // finds the ad fresh in isAdAvailable.
                    loadTime = Date().time
                    updateAd(ad)
                    listener?.onLoaded(Unit)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // Only the error text is passed on, and the held ad is left as it was.
                    failedBlock(adError.toString())
                }
            })
    }

    override fun isRepeatable(): Boolean {
        return true
    }

    /**
     * Passing null clears the ad without calling any listener, so listeners only ever receive
     * loaded ads.
     */
    private fun updateAd(ad: AppOpenAd?) {
        appOpenAd = ad
        ad?.let {
            AdmobManager.getInstance().getAppOpenAdListeners().forEach { listener ->
                listener(it)
            }
        }
    }

    override fun isAdAvailable(context: Context): Boolean {
        val app = context.applicationContext
        if (app is Application) {
            // The shouldShowAds check applies only when the application context is an Application.
            // Otherwise the held ad and its age alone decide.
            if (!shouldShowAds(app)) return false
        }
        // With isFresh(4), an ad loaded 3 h ago gives 10,800,000 < 14,400,000 ms and counts as
        // available. At exactly 4 h it does not, because the comparison is strictly less than.
        return appOpenAd != null && isFresh(4)
    }

    fun getDelayMillis(): Int {
        return 500
    }

    private fun isFresh(numHours: Int): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour = 3600000L
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun show(
        activity: Activity,
        adAdContainer: ViewGroup?,
        showListener: AppOpenAdShowListener?,
    ) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing) return
        // If the app open ad is not available, do not show it.
        if (!isAdAvailable(activity)) return
        appOpenAd?.apply {
            isShowing = true
            show(activity)
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Each ad is used once: dropping it here makes the next load fetch a new one.
                    updateAd(null)
                    isShowing = false
                    showListener?.onDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    updateAd(null)
                    isShowing = false
                    showListener?.onShowFailed(adError.toString())
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    showListener?.onShown()
                }
            }
        }
    }

    override fun load(context: Context, loadContainer: Int, loadListener: AppOpenAdLoadListener?) {
        // The load is skipped only while the ad is available. An ad older than four hours, or one
        // blocked by shouldShowAds, leads to a new load.
        if (isAdAvailable(context)) return
        loadHighQualityAds(context, loadContainer, loadListener)
    }

    override fun getLowAdUnitId(context: Context, loadContainer: Int): String {
        return getAdUnit(context, loadContainer, 8318)
    }

    override fun getCommonAdUnitId(context: Context, loadContainer: Int): String {
        return getAdUnit(context, loadContainer, 8319)
    }

    override fun getLogTag(): String {
        return logTag
    }

    override fun getHighAdUnitId(context: Context, loadContainer: Int): String {
        return getAdUnit(context, loadContainer, 8320)
    }

    private fun getAdUnit(context: Context, loadContainer: Int, key: Int): String {
        val app = context.applicationContext
        // Yields an empty string when the application context is not an Application.
        return if (app is Application) {
            getAdsKey(app, loadContainer, key)
        } else ""
    }

}
