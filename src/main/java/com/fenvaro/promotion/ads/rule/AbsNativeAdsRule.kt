/*
 * Loads a native ad with the same high, common and low fallback as the interstitial rule, carrying
 * container, layout, scenario, adChoicePosition and style through every tier. Only
 * loadHighQualityAds is public; the other two tiers are private and are reached only by falling
 * through. The class holds a map and a set of containers exposed through open getters. Nothing
 * here adds to either of them; the set is only pruned when every tier has failed. Unlike the
 * interstitial rule, there is no loading flag.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import ad.NativeAd as NativeAdsRule
import core.AdsKeyProvider
import listener.NativeLoadListener as NativeAdsLoadCallback

abstract class AbsNativeAdsRule : NativeAdsRule {
    private val tag = AbsNativeAdsRule::class.java.simpleName
    /**
     * Reached only through getAdViewMap; nothing else in this class reads or writes it, and both
     * keys and values are untyped.
     */
    private val viewAdMap = mutableMapOf<Any, Any>()
    /**
     * Every access below goes through getContainers(), so an override that returns a different set
     * is the one that gets pruned.
     */
    private val activeContainers = mutableSetOf<ViewGroup>()
    abstract fun getLowQualityAdUnitId(context: Context, position: Int): String
    abstract fun getHighQualityAdUnitId(context: Context, position: Int): String
    abstract fun getCommonQualityAdUnitId(context: Context, position: Int): String
    abstract val logTag: String
    abstract fun loadAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        adLayout: Int,
        scenario: String,
        adChoicePosition: Int,
        adStyle: Int,
        callback: NativeAdsLoadCallback?,
        onFailed: (String, Int) -> Unit
    )

    /**
     * Returns "" when the Application does not implement AdsKeyProvider, which the tiers treat as
     * an empty id.
     */
    open fun getAdsKey(application: Application, source: Int, type: Int): String {
        return if (application is AdsKeyProvider) {
            (application as AdsKeyProvider).getAdsKey(source, type)
        } else ""
    }

    open fun getAdViewMap(): MutableMap<Any, Any> {
        return viewAdMap
    }

    open fun getContainers(): MutableSet<ViewGroup> {
        return activeContainers
    }

    /**
     * Only gates the Log.i diagnostics; it never changes which tier is tried.
     */
    fun isTestMode(context: Context): Boolean {
        val application = context.applicationContext
        return if (application is Application) {
            isAdsTestMode(application)
        } else false
    }

    open fun isAdsAllowed(application: Application): Boolean {
        return if (application is AdsKeyProvider) {
            application.isAdsAllowed
        } else true
    }

    open fun isAdsTestMode(application: Application): Boolean {
        return if (application is AdsKeyProvider) {
            application.isTestMode
        } else false
    }

    /**
     * scenario, adChoicePosition and adStyle pass through every tier unchanged; only adLayout can
     * change between tiers.
     */
    fun loadHighQualityAds(
        context: Context,
        position: Int,
        container: ViewGroup?,
        adLayout: Int,
        scenario: String,
        adChoicePosition: Int,
        adStyle: Int,
        callback: NativeAdsLoadCallback?
    ) {
        val id = getHighQualityAdUnitId(context, position)
        if (TextUtils.isEmpty(id)) {
            if (isTestMode(context)) {
                Log.i(logTag, "High quality AdUnitId is empty")
            }
            loadCommonQualityAds(
                context,
                position,
                container,
                adLayout,
                scenario,
                adChoicePosition,
                adStyle,
                callback
            )
        } else {
            // Example: if the high tier is called with adLayout 5 and its failure reports 7, the
            // common tier uses 7. If the common id is then empty, the low tier also receives 7
            // unchanged.
            loadAd(
                context,
                container,
                id,
                adLayout,
                scenario,
                adChoicePosition,
                adStyle,
                callback
            ) { errorMsg, layout ->
                if (isTestMode(context)) {
                    Log.i(logTag, "Load high quality failed")
                    Log.i(logTag, errorMsg)
                }
                // the next attempt uses the layout reported by the failure callback
                loadCommonQualityAds(
                    context,
                    position,
                    container,
                    layout,
                    scenario,
                    adChoicePosition,
                    adStyle,
                    callback
                )
            }
        }
    }

    private fun loadCommonQualityAds(
        context: Context,
        position: Int,
        container: ViewGroup?,
        adLayout: Int,
        scenario: String,
        adChoicePosition: Int,
        adStyle: Int,
        callback: NativeAdsLoadCallback?
    ) {
        val id = getCommonQualityAdUnitId(context, position)
        if (TextUtils.isEmpty(id)) {
            if (isTestMode(context)) {
                Log.i(logTag, "Common quality AdUnitId is empty")
            }
            loadLowQualityAds(
                context,
                position,
                container,
                adLayout,
                scenario,
                adChoicePosition,
                adStyle,
                callback
            )
        } else {
            loadAd(
                context,
                container,
                id,
                adLayout,
                scenario,
                adChoicePosition,
                adStyle,
                callback
            ) { errorMsg, layout ->
                if (isTestMode(context)) {
                    Log.i(logTag, "Load Common quality failed")
                    Log.i(logTag, errorMsg)
                }
                // the next attempt uses the layout reported by the failure callback
                loadLowQualityAds(
                    context,
                    position,
                    container,
                    layout,
                    scenario,
                    adChoicePosition,
                    adStyle,
                    callback
                )
            }
        }
    }

    private fun loadLowQualityAds(
        context: Context,
        position: Int,
        container: ViewGroup?,
        adLayout: Int,
        scenario: String,
        adChoicePosition: Int,
        adStyle: Int,
        callback: NativeAdsLoadCallback?
    ) {
        val id = getLowQualityAdUnitId(context, position)
        if (TextUtils.isEmpty(id)) {
            if (isTestMode(context)) {
                Log.i(logTag, "Low quality AdUnitId is empty")
            }
            // Once the chain ends without an ad, the container is dropped from the shared set
            // before the listener is told.
            if (getContainers().contains(container)) {
                getContainers().remove(container)
            }
            callback?.onLoadFailed("AdUnitId is empty")
        } else {
            loadAd(
                context,
                container,
                id,
                adLayout,
                scenario,
                adChoicePosition,
                adStyle,
                callback
            ) { errorMsg, _ ->
                if (isTestMode(context)) {
                    Log.i(logTag, "Load low quality failed")
                    Log.i(logTag, errorMsg)
                }
                // The container is pruned the same way as on the empty-id path, so both final
                // failures leave the set in the same state.
                if (getContainers().contains(container)) {
                    getContainers().remove(container)
                }
                callback?.onLoadFailed(errorMsg)
            }
        }
    }

    /**
     * Does not empty the view map or the container set.
     */
    override fun clear() {}
}
