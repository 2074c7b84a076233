/*
 * Wraps one AdMob interstitial ad as an ads rule. loadAds checks whether ads are allowed, then
 * hands off to loadHighQualityAds. loadAd requests an ad and stores it, show displays the stored
 * ad, and dismissing the ad drops it again. The interstitialAd field is the state these methods
 * share: isReady reads it, and setAdAndNotify is where it changes. show returns false until a load
 * has succeeded.
 */
package app.menu

import android.app.Activity
import android.app.Application
import android.content.Context
import callback.FullScreenAdCallback
import listener.InterstitialLoadListener
import com.fenvaro.promotion.ads.admob.AdmobManager
import com.fenvaro.promotion.ads.rule.AbsInterstitialAdsRule
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

abstract class BaseMenuItem: AbsInterstitialAdsRule() {
    var interstitialAd: InterstitialAd? = null


    /**
     * Returns the key from getAdsKey only when the application context is an Application; in any
     * other case it returns an empty string.
     */
    fun getDescription(context: Context, group: Int, id: Int): String {
        return if (context.applicationContext is Application) {
            getAdsKey(context.applicationContext as Application, group, id)
        } else ""
    }

    // Stores the ad and hands a loaded one to every registered interstitial listener.
    fun setAdAndNotify(interstitialAd: InterstitialAd?) {
        this.interstitialAd = interstitialAd
        interstitialAd?.let { AdmobManager.getInstance().getInterstitialListeners().forEach { ad -> ad(it) } }
    }

    /**
     * Resets the loading flag and drops the ad; because the ad is null, no listener is notified.
     */
    override fun clear() {
        setLoading(false)
        setAdAndNotify(null)
    }

    override fun isReady(): Boolean = interstitialAd != null

    /**
     * Returns true only when ads are allowed and an ad is stored. The full-screen callback is
     * attached right after the show call.
     */
    override fun show(activity: Activity, scenario: String, fullScreenListener: FullScreenAdCallback?): Boolean {
        if (!isAdsAllowed(activity.application)) return false
        interstitialAd?.let {
            it.show(activity)
            it.fullScreenContentCallback = object : FullScreenContentCallback() {
                // Dropping the ad makes isReady false, so another load is needed before the next
                // show.
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    setAdAndNotify(null)
                    fullScreenListener?.onAdClosed()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    fullScreenListener?.onAdShowed()
                }
            }
            return true
        }
        return false
    }

    /**
     * If the application context is not an Application, the allowance check is skipped and loading
     * still goes ahead.
     */
    override fun loadAds(context: Context, id: Int, load: InterstitialLoadListener?) {
        val application = context.applicationContext
        if (application is Application) {
            if (!isAdsAllowed(application)) return
        }
        loadHighQualityAds(context, id, load)
    }

    override fun loadAd(
        context: Context,
        adUnitId: String,
        load: InterstitialLoadListener?,
        failedBlock: (String) -> Unit
    ) {

        InterstitialAd.load(
            context, adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitial: InterstitialAd) {
                    super.onAdLoaded(interstitial)
                    // The ad is stored and passed to listeners before the loading flag is cleared
                    // and the load listener is told.
                    setAdAndNotify(interstitial)
                    setLoading(false)
                    load?.onLoaded(Unit)
                }

                // The error text goes only to failedBlock; this callback does not touch the stored
                // ad or the load listener.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    val description = loadAdError.toString()
                    failedBlock(description)
                }
            })
    }
}
