// Stand-in for the maker's ads SDK (not served here): the app hands the SDK its banner and
// interstitial hooks for the SDK's own screens. They are kept in AdsHooks. Initializing also starts
// the ads (AdsHelper: AdMob, app-open trigger, interstitial preload) and the ad revenue collection.
package ads

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.fenvaro.promotion.ads.admob.AdmobAdValueCollect
import com.fenvaro.promotion.ads.helper.AdsHelper

class AdsHooks internal constructor() {
    var showBanner: ((Application, ViewGroup) -> Unit)? = null
        private set
    var removeBanner: ((Application, ViewGroup) -> Unit)? = null
        private set
    var showInterstitial: ((Activity, () -> Unit) -> Unit)? = null
        private set

    fun onShowBanner(hook: (Application, ViewGroup) -> Unit) {
        showBanner = hook
    }

    fun onRemoveBanner(hook: (Application, ViewGroup) -> Unit) {
        removeBanner = hook
    }

    fun onShowInterstitial(hook: (Activity, () -> Unit) -> Unit) {
        showInterstitial = hook
    }

    companion object {
        @JvmStatic
        val current = AdsHooks()
    }
}

fun initialize(application: Application, block: AdsHooks.() -> Unit) {
    AdsHooks.current.block()
    AdsHelper.getInstance(application)
    AdmobAdValueCollect.init(application)
}
