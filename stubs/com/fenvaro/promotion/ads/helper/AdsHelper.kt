// Stand-in for the maker's ads SDK (not served here): only the members this app calls.
// It drives the app's own ad rules through their page cache (app/ads/config/AppOpenAdsModule):
// page 0 banners (ads/banner/BannerRegistry), 1 interstitials (app/menu/MenuItemRegistry),
// 2 native ads (app/ads/small/SmallAdRegistry), 3 rewarded ads (ads/AdRegistry), 4 the app-open ad
// (appopen/ItemRegistry). The ad network behind the rules (com.google.android.gms.ads stand-in)
// fills nothing, so loads end in the rules' failure callbacks, interstitials are never shown (false
// is returned and the caller goes on) and consent succeeds at once. VIP users (the Application's
// AdsKeyProvider.shouldShowAds() false) get no ad requests at all.
package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.AdResult
import adloader.AdCallback
import app.ads.config.AppOpenAdsModule
import app.ads.manager.AppOpenAdController
import app.ads.manager.BannerAdController
import app.ads.manager.InterstitialAdController
import app.ads.manager.NativeAdController
import app.pool.PageCache
import callback.AdLoadCallback
import callback.FullScreenAdCallback
import consent.ConsentInfoUpdateListener
import core.AdsKeyProvider
import listener.AppOpenAdShowListener
import listener.InterstitialLoadListener
import listener.NativeLoadListener
import net.fenvaro.android.xmlparser.application.AbstractApplication
import promotion.RateHelper

class AdsHelper private constructor(val application: Application) {

    private val module: PageCache = AppOpenAdsModule.createFactory().create()
    private val banners get() = module.getPage(PAGE_BANNER) as BannerAdController
    private val interstitials get() = module.getPage(PAGE_INTERSTITIAL) as InterstitialAdController
    private val natives get() = module.getPage(PAGE_NATIVE) as NativeAdController
    private val appOpen get() = module.getPage(PAGE_APP_OPEN) as AppOpenAdController

    /** Interstitial rules with a load under way. */
    private val loadingInterstitials = HashSet<Int>()

    /** The native ad shown by the exit (and bottom rate) dialog, while one is loading or loaded. */
    private var dialogNativeAdLayout: FrameLayout? = null

    private var skipNextAppOpen = false

    init {
        module.init(application)
        application.registerActivityLifecycleCallbacks(AppOpenTrigger())
        preloadInterstitials(application)
    }

    private fun shouldShowAds(): Boolean = (application as? AdsKeyProvider)?.shouldShowAds() ?: true

    /** Banner into [container]. */
    fun showBannerAd(context: Context, container: ViewGroup) {
        banners.load(context, BANNER_RULE, AD_SLOT, container, "", Color.TRANSPARENT, 0, 0, null)
    }

    fun removeBannerAd(container: ViewGroup) {
        banners.destroy(BANNER_RULE, container)
    }

    /** Native ad into [container]. */
    fun showNativeAd(context: Context, container: ViewGroup) {
        natives.load(context, NATIVE_RULE, AD_SLOT, container, "", 0, 0, null)
    }

    fun removeNativeAd(container: ViewGroup) {
        natives.destroyView(NATIVE_RULE, container)
    }

    /** Native ad into [container]; [callback] hears whether it loaded. */
    fun showAd(activity: Activity, container: ViewGroup, callback: AdLoadCallback<AdResult>?) {
        natives.load(activity, NATIVE_RULE, AD_SLOT, container, "", 0, 0, object : NativeLoadListener {
            override fun onLoaded(ad: Any) {
                callback?.onLoaded(AdResult(ad))
            }

            override fun onError(msg: String) {
                callback?.onFailed(msg)
            }
        })
    }

    /** A screen announces it will want an ad: the interstitials are made ready. */
    fun showAd() {
        preloadInterstitials(application)
    }

    /** VIP: the banner goes and so does its container. */
    fun hideAds(container: ViewGroup) {
        removeBannerAd(container)
        container.removeAllViews()
        container.visibility = View.GONE
    }

    /**
     * Shows the first ready interstitial; returns true only then ([callback] hears when it
     * closes). Otherwise false, the caller goes on itself and the interstitials are loaded for the
     * next time. [force]: shown regardless of how recently the last one was (no spacing is kept).
     */
    fun showInterstitialAd(
        activity: Activity,
        scenario: String,
        force: Boolean,
        callback: FullScreenAdCallback?,
    ): Boolean {
        if (!shouldShowAds()) return false
        for (rule in INTERSTITIAL_RULES) {
            if (interstitials.isReady(rule) && interstitials.show(activity, rule, scenario, callback)) return true
        }
        preloadInterstitials(activity)
        return false
    }

    fun showInterstitialAd(activity: Activity): Boolean = showInterstitialAd(activity, "", false, null)

    fun canShowInterstitialAd(): Boolean = shouldShowAds() && INTERSTITIAL_RULES.any { interstitials.isReady(it) }

    private fun preloadInterstitials(context: Context) {
        if (!shouldShowAds()) return
        for (rule in INTERSTITIAL_RULES) {
            if (interstitials.isReady(rule) || !loadingInterstitials.add(rule)) continue
            interstitials.load(context, rule, AD_SLOT, object : InterstitialLoadListener {
                override fun onLoaded(ad: Any) {
                    loadingInterstitials.remove(rule)
                }

                override fun onError(msg: String) {
                    loadingInterstitials.remove(rule)
                }
            })
        }
    }

    /** The next time the app comes to the front (back from a system screen) shows no app-open ad. */
    fun skipNextAppOpenAd() {
        skipNextAppOpen = true
    }

    /** The native ad for the bottom rate dialog: the one loaded for the exit dialog. */
    fun getNativeAdLayout(): FrameLayout? = dialogNativeAdLayout

    fun getExitNativeAdLayout(): FrameLayout? = dialogNativeAdLayout

    /** Loads the exit dialog's native ad into [getExitNativeAdLayout]; [callback] hears the outcome. */
    fun loadExitNativeAd(activity: Activity, tag: String, index: Int, callback: AdCallback?) {
        val layout = FrameLayout(ContextThemeWrapper(application, application.applicationInfo.theme))
        dialogNativeAdLayout = layout
        callback?.onStart()
        natives.load(activity, NATIVE_RULE, AD_SLOT, layout, tag, 0, index, object : NativeLoadListener {
            override fun onLoaded(ad: Any) {
                callback?.onLoaded(AdResult(ad))
            }

            override fun onError(msg: String) {
                callback?.onFailed(msg)
            }
        })
    }

    fun clearExitNativeAd() {
        dialogNativeAdLayout?.let { natives.destroyView(NATIVE_RULE, it) }
        dialogNativeAdLayout = null
    }

    /** No consent form here: success at once. */
    fun requestConsentInfoUpdate(activity: Activity, listener: ConsentInfoUpdateListener?) {
        listener?.onConsentInfoUpdateSuccess()
    }

    /**
     * The app coming to the front shows the app-open ad if one is ready, else loads one; not after
     * the screens the Application excludes, the ad network's own screens, a skip request or a
     * visit to the store.
     */
    private inner class AppOpenTrigger : Application.ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) onAppForeground(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            if (started > 0) started--
        }

        private fun onAppForeground(activity: Activity) {
            val skip = skipNextAppOpen or RateHelper.takeLeavingApp()
            skipNextAppOpen = false
            if (skip || !shouldShowAds()) return
            val excluded = (application as? AbstractApplication)?.excludeAppOpenAdsActivities().orEmpty() +
                module.getPageList()
            if (activity.javaClass in excluded) return
            if (appOpen.canShow(activity, APP_OPEN_RULE)) {
                appOpen.show(activity, APP_OPEN_RULE, null, object : AppOpenAdShowListener {
                    override fun onShown() {}

                    override fun onDismissed() {
                        appOpen.load(application, APP_OPEN_RULE, AD_SLOT, null)
                    }

                    override fun onShowFailed(msg: String) {}
                })
            } else {
                appOpen.load(activity, APP_OPEN_RULE, AD_SLOT, null)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private const val PAGE_BANNER = 0
        private const val PAGE_INTERSTITIAL = 1
        private const val PAGE_NATIVE = 2
        private const val PAGE_APP_OPEN = 4

        /** Keys of the rules in their registries. */
        private const val BANNER_RULE = 200
        private val INTERSTITIAL_RULES = intArrayOf(100, 102, 103)
        private const val NATIVE_RULE = 300
        private const val APP_OPEN_RULE = 500

        /** The ad slot the rules ask the Application's ad-unit ids for. */
        private const val AD_SLOT = 0

        @Volatile
        private var instance: AdsHelper? = null

        @JvmStatic
        fun getInstance(application: Application): AdsHelper =
            instance?.takeIf { it.application === application } ?: synchronized(this) {
                instance?.takeIf { it.application === application }
                    ?: AdsHelper(application).also { instance = it }
            }
    }
}
