package com.fenvaro.promotion.ads.admob

import adloader.NativeAdScope
import android.content.Context

/**
 * Attaches a paid event listener to every loaded native ad.
 */
internal class AdmobAdValueCollectInitClosure5(private val context: Context) : (NativeAdScope) -> Unit {

    override fun invoke(nativeAd: NativeAdScope) {
        nativeAd.onAdLoaded {
            it.setOnPaidEventListener(
                AdmobAdValueCollect.LocalPaidEventListener(context, null, AdmobAdValueCollectInitClosure5x1x1(it))
            )
        }
    }

}
