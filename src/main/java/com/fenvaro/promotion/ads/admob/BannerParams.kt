package com.fenvaro.promotion.ads.admob

import adloader.NativeAdScope
import callback.ArgsCustomizer
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Registers hooks for loaded ads of each kind with [AdmobManager]:
 * `with(BannerParams) { adView { onAdLoaded { adView -> ... } } }`.
 */
object BannerParams {

    /** The hooks of one ad kind. */
    class AdScope<T> internal constructor(private val register: ((T) -> Unit) -> Unit) {
        fun onAdLoaded(block: (T) -> Unit) = register(block)
    }

    fun adView(block: AdScope<AdView>.() -> Unit) {
        AdScope<AdView> { hook ->
            AdmobManager.getInstance().getAdViewLoadedCallbacks().add { view -> if (view is AdView) hook(view) }
        }.block()
    }

    fun appOpenAd(block: AdScope<AppOpenAd>.() -> Unit) {
        AdScope<AppOpenAd> { AdmobManager.getInstance().getAppOpenAdListeners().add(it) }.block()
    }

    fun interstitialAd(block: AdScope<InterstitialAd>.() -> Unit) {
        AdScope<InterstitialAd> { AdmobManager.getInstance().getInterstitialListeners().add(it) }.block()
    }

    fun rewardedAd(block: AdScope<RewardedAd>.() -> Unit) {
        AdScope<RewardedAd> { hook ->
            AdmobManager.getInstance().getRewardedListeners().add(ArgsCustomizer { hook(it) })
        }.block()
    }

    fun nativeAd(block: NativeAdScope.() -> Unit) {
        NativeAdScope().block()
    }
}
