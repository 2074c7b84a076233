package com.fenvaro.promotion.ads.admob

import android.view.View
import callback.ArgsCustomizer
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The hooks every loaded ad passes through: the ad rules hand each loaded ad to the listeners of
 * its kind (filled through [BannerParams], e.g. by AdmobAdValueCollect for paid events).
 */
class AdmobManager private constructor() {
    private val appOpenAdListeners = CopyOnWriteArrayList<(AppOpenAd) -> Unit>()
    private val adViewLoadedCallbacks = CopyOnWriteArrayList<(View) -> Unit>()
    private val interstitialListeners = CopyOnWriteArrayList<(InterstitialAd) -> Unit>()
    private val rewardedListeners = CopyOnWriteArrayList<ArgsCustomizer>()
    private val nativeAdListeners = CopyOnWriteArrayList<(NativeAd) -> Unit>()

    fun getAppOpenAdListeners(): MutableList<(AppOpenAd) -> Unit> = appOpenAdListeners

    /** Called with each loaded banner view (an AdView). */
    fun getAdViewLoadedCallbacks(): MutableList<(View) -> Unit> = adViewLoadedCallbacks

    fun getInterstitialListeners(): MutableList<(InterstitialAd) -> Unit> = interstitialListeners

    fun getRewardedListeners(): MutableList<ArgsCustomizer> = rewardedListeners

    fun getNativeAdListeners(): MutableList<(NativeAd) -> Unit> = nativeAdListeners

    companion object {
        private val instance = AdmobManager()

        @JvmStatic
        fun getInstance(): AdmobManager = instance
    }
}
