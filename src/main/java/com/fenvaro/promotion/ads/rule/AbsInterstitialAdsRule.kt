/*
 * Loads an interstitial ad by trying the high, common and low quality ad unit ids in that order,
 * moving to the next tier when an id is empty or when loadAd reports a failure. Subclasses supply
 * the three ids and do the actual loading in loadAd; application-level switches come from the
 * Application when it implements AdsKeyProvider. The loading flag is set at the start of
 * loadHighQualityAds and is cleared here only when the low tier ends in failure. The success path
 * does not clear it here, but setLoading is public so other code can.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import ad.InterstitialAd as InterstitialAdsRule
import core.AdsKeyProvider
import listener.InterstitialLoadListener as AdsLoadCallback

abstract class AbsInterstitialAdsRule : InterstitialAdsRule {
    private val tag = AbsInterstitialAdsRule::class.java.simpleName
    /**
     * Only loadHighQualityAds sets this to true, so starting at loadCommonQualityAds or
     * loadLowQualityAds leaves it as it was.
     */
    private var loading = false
    override fun isLoading(): Boolean {
        return loading
    }
    abstract fun getLowQualityAdUnitId(context: Context, type: Int): String
    abstract fun getHighQualityAdUnitId(context: Context, type: Int): String
    abstract fun getCommonQualityAdUnitId(context: Context, type: Int): String
    abstract fun loadAd(
        context: Context,
        adUnitId: String,
        callback: AdsLoadCallback?,
        onFailed: (String) -> Unit
    )

    /**
     * Without an AdsKeyProvider application, ads count as allowed, test mode is off and getAdsKey
     * returns "".
     */
    open fun isAdsAllowed(application: Application): Boolean {
        return if (application is AdsKeyProvider) {
            application.isAdsAllowed
        } else true
    }

    open fun getAdsKey(application: Application, source: Int, type: Int): String {
        return if (application is AdsKeyProvider) {
            (application as AdsKeyProvider).getAdsKey(source, type)
        } else ""
    }

    open fun isAdsTestMode(application: Application): Boolean {
        return if (application is AdsKeyProvider) {
            (application as AdsKeyProvider).isTestMode
        } else false
    }

    /**
     * In the loader chain, test mode only decides whether the Log.i diagnostics are written.
     */
    fun isTestMode(context: Context): Boolean {
        val application = context.applicationContext
        return if (application is Application) {
            isAdsTestMode(application)
        } else false
    }

    abstract val logTag: String
    fun loadHighQualityAds(
        context: Context,
        position: Int,
        callback: AdsLoadCallback?
    ) {
        loading = true
        // Example: the high id is empty and the common load fails. The low tier then loads, so
        // loadAd has been called twice in all.
        val id = getHighQualityAdUnitId(context, position)
        if (TextUtils.isEmpty(id)) {
            if (isTestMode(context)) {
                Log.i(logTag, "High quality AdUnitId is empty")
            }
            loadCommonQualityAds(context, position, callback)
        } else {
            // The lambda is the failure path and starts the next tier; callback is also handed to
            // loadAd, so success is reported by the subclass.
            loadAd(context, id, callback) {
                if (isTestMode(context)) {
                    Log.i(logTag, "Load high quality failed")
                    Log.i(logTag, it)
                }
                loadCommonQualityAds(context, position, callback)
            }
        }
    }

    fun loadCommonQualityAds(
        context: Context,
        position: Int,
        callback: AdsLoadCallback?
    ) {
        val id = getCommonQualityAdUnitId(context, position)
        if (TextUtils.isEmpty(id)) {
            if (isTestMode(context)) {
                Log.i(logTag, "Common quality AdUnitId is empty")
            }
            loadLowQualityAds(context, position, callback)
        } else {
            loadAd(context, id, callback) {
                if (isTestMode(context)) {
                    Log.i(logTag, "Load common quality failed")
                    Log.i(logTag, it)
                }
                loadLowQualityAds(context, position, callback)
            }
        }
    }

    fun loadLowQualityAds(
        context: Context,
        position: Int,
        callback: AdsLoadCallback?
    ) {
        val id = getLowQualityAdUnitId(context, position)
        if (TextUtils.isEmpty(id)) {
            if (isTestMode(context)) {
                Log.i(logTag, "Low quality AdUnitId is empty")
            }
            // Both end-of-chain failures clear the flag before notifying, so a listener that
            // checks isLoading sees false.
            loading = false
            callback?.onLoadFailed("AdUnitId is empty")
        } else {
            loadAd(context, id, callback) {
                if (isTestMode(context)) {
                    Log.i(logTag, "Load low quality failed")
                    Log.i(logTag, it)
                }
                setLoading(false)
                callback?.onLoadFailed(it)
            }
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}
