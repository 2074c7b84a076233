/*
 * Base class for app open ad loading that tries up to three ad unit tiers in turn: high, then
 * common, then low. Subclasses supply the unit IDs and loadAd. Each tier passes loadAd an
 * onLoadFailed lambda that moves on to the next tier, and an empty unit ID skips straight to it. A
 * loading flag guards the chain: only loadHighQualityAds checks and sets it, and this class clears
 * it only when the low tier fails or is empty, so any other reset must go through setLoading.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import core.AdsKeyProvider
import ad.AppOpenAd2 as AppOpenAdsRule
import listener.InterstitialLoadListener as LoadCallback

/**
 * Loads app open ads by falling back from the high to the common to the low quality ad unit.
 */
abstract class AbsAppOpenAdsRule : AppOpenAdsRule {

    protected val tag: String = AbsAppOpenAdsRule::class.java.simpleName

    abstract fun getLogTag(): String

    abstract fun getHighAdUnitId(context: Context, type: Int): String

    abstract fun getCommonAdUnitId(context: Context, type: Int): String

    abstract fun getLowAdUnitId(context: Context, type: Int): String

    abstract fun loadAd(
        context: Context,
        adUnitId: String,
        callback: LoadCallback?,
        onLoadFailed: (String) -> Unit
    )

    /**
     * Returns the empty string when the application does not implement AdsKeyProvider.
     */
    open fun getAdsKey(application: Application, source: Int, type: Int): String {
        return if (application is AdsKeyProvider) {
            application.getAdsKey(source, type)
        } else {
            ""
        }
    }

    /**
     * Defaults to showing ads when the application is not an AdsKeyProvider.
     */
    open fun shouldShowAds(application: Application): Boolean =
        (application as? AdsKeyProvider)?.shouldShowAds() ?: true

    open fun isTestMode(application: Application): Boolean =
        (application as? AdsKeyProvider)?.isTestMode ?: false

    /**
     * False when the application context is not an Application; this gates all fallback logging
     * below.
     */
    fun isTestContext(context: Context): Boolean {
        val application = context.applicationContext
        return application is Application && isTestMode(application)
    }

    private var loading = false
    private var ready = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /**
     * isReady and isAdReady both read the same ready flag.
     */
    fun isReady(): Boolean {
        return ready
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun isAdReady(): Boolean {
        return ready
    }

    /**
     * Does not check or set loading, so calling it directly bypasses the guard in
     * loadHighQualityAds.
     */
    fun loadCommonQualityAds(context: Context, type: Int, callback: LoadCallback?) {
        val adUnitId = getCommonAdUnitId(context, type)
        if (!TextUtils.isEmpty(adUnitId)) {
            loadAd(context, adUnitId, callback) {
                if (isTestContext(context)) {
                    Log.i(getLogTag(), "Load common quality failed")
                    Log.i(getLogTag(), it)
                }
                loadLowQualityAds(context, type, callback)
            }
        } else {
            if (isTestContext(context)) Log.i(getLogTag(), "Common quality AdUnitId is empty")
            loadLowQualityAds(context, type, callback)
        }
    }

    fun loadHighQualityAds(context: Context, type: Int, callback: LoadCallback?) {
        // A second call while a chain is running returns at once without invoking the callback.
        if (loading) return
        loading = true
        val adUnitId = getHighAdUnitId(context, type)
        if (!TextUtils.isEmpty(adUnitId)) {
            loadAd(context, adUnitId, callback) {
                if (isTestContext(context)) {
                    Log.i(getLogTag(), "Load high quality failed")
                    Log.i(getLogTag(), it)
                }
                loadCommonQualityAds(context, type, callback)
            }
        } else {
            if (isTestContext(context)) Log.i(getLogTag(), "High quality AdUnitId is empty")
            loadCommonQualityAds(context, type, callback)
        }
    }

    fun loadLowQualityAds(context: Context, type: Int, callback: LoadCallback?) {
        val adUnitId = getLowAdUnitId(context, type)
        if (!TextUtils.isEmpty(adUnitId)) {
            loadAd(context, adUnitId, callback) {
                if (isTestContext(context)) {
                    Log.i(getLogTag(), "Load low quality failed")
                    Log.i(getLogTag(), it)
                }
                // Last tier: the chain ends here, so loading is cleared and loadAd's error message
                // reaches the callback.
                setLoading(false)
                callback?.onError(it)
            }
        } else {
            if (isTestContext(context)) Log.i(getLogTag(), "Low quality AdUnitId is empty")
            loading = false
            callback?.onError("AdUnitId is empty")
        }
    }

    override fun clear() {

    }

}
