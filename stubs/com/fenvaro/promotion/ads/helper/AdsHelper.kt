// Stand-in for the maker's ads SDK (not served here): only the members this app calls.
// No ad is ever filled: banners/natives leave their container empty, loads report failure at once,
// interstitials are never shown (false is returned and the caller goes on), consent succeeds at once.
package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.AdResult
import callback.AdLoadCallback
import callback.FullScreenAdCallback
import consent.ConsentInfoUpdateListener

class AdsHelper private constructor(val application: Application) {

    /** Banner into [container]: nothing is filled. */
    fun showBannerAd(context: Context, container: ViewGroup) {
        Log.d(TAG, "banner: no fill")
    }

    fun removeBannerAd(container: ViewGroup) {
        container.removeAllViews()
    }

    /** Native ad into [container]: nothing is filled. */
    fun showNativeAd(context: Context, container: ViewGroup) {
        Log.d(TAG, "native: no fill")
    }

    fun removeNativeAd(container: ViewGroup) {
        container.removeAllViews()
    }

    /** Native ad into [container]; [callback] hears the failure at once. */
    fun showAd(activity: Activity, container: ViewGroup, callback: AdLoadCallback<AdResult>?) {
        callback?.onFailed(NO_FILL)
    }

    /** Ad requested by a permission flow: nothing to show. */
    fun showAd() {
        Log.d(TAG, "ad: no fill")
    }

    /** VIP: the ad container goes away. */
    fun hideAds(container: ViewGroup) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    /**
     * Returns true only if an interstitial is shown (then [callback] hears when it closes).
     * No ad is ever ready: false, and the caller goes on itself.
     */
    fun showInterstitialAd(
        activity: Activity,
        scenario: String,
        force: Boolean,
        callback: FullScreenAdCallback?,
    ): Boolean = false

    fun showInterstitialAd(activity: Activity): Boolean = false

    fun canShowInterstitialAd(): Boolean = false

    fun skipNextAppOpenAd() {}

    /** The shared native ad layout (rate dialog); null: none loaded. */
    fun getNativeAdLayout(): FrameLayout? = null

    /** The exit dialog's native ad layout; null: none loaded. */
    fun getExitNativeAdLayout(): FrameLayout? = null

    fun loadExitNativeAd(activity: Activity, tag: String, index: Int, callback: AdLoadCallback<AdResult>?) {
        callback?.onFailed(NO_FILL)
    }

    fun clearExitNativeAd() {}

    /** No consent form here: success at once. */
    fun requestConsentInfoUpdate(activity: Activity, listener: ConsentInfoUpdateListener?) {
        listener?.onConsentInfoUpdateSuccess()
    }

    companion object {
        private const val TAG = "AdsHelper"
        private const val NO_FILL = "no fill"

        @Volatile
        private var instance: AdsHelper? = null

        @JvmStatic
        fun getInstance(application: Application): AdsHelper =
            instance ?: synchronized(this) {
                instance ?: AdsHelper(application).also { instance = it }
            }
    }
}
