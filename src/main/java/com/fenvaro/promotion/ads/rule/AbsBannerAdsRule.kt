/*
 * Base class for banner loading that tries three ad unit tiers in turn, high then common then low,
 * on a caller-supplied ViewGroup. Each tier's getter returns a unit ID and a view. That view goes
 * to requestBanner and, on failure, becomes the adView passed to the next tier's getter. An empty
 * unit ID skips to the next tier. When the low tier fails or is empty, the ViewGroup is removed
 * from containers and the callback gets onError. clear() tears down everything tracked in the
 * container set and in the ViewGroup-to-Task map.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import listener.AdCallback
import core.AdsKeyProvider
import ad.BannerAd as BannerAdsRule
import app.task.Task

/**
 * Loads banners by falling back from the high to the common to the low quality ad unit.
 */
abstract class AbsBannerAdsRule : BannerAdsRule {

    protected val tag: String = AbsBannerAdsRule::class.java.simpleName

    /**
     * Per-container Task that clear() runs before removing that container's views; it is read only
     * through getAdViewMap, which subclasses may override.
     */
    private val adViews = mutableMapOf<ViewGroup, Task>()

    /**
     * ViewGroups tracked by this rule. The low tier drops an entry on its final failure, and
     * clear() empties the set. It is accessed only through getContainers.
     */
    private val containers = mutableSetOf<ViewGroup>()

    abstract fun getLogTag(): String

    /**
     * Returns the ad unit ID, where empty skips the tier, paired with the view that requestBanner
     * receives. The first tier gets the caller's adView, and later tiers get the previous tier's
     * view.
     */
    abstract fun getHighBannerAd(
        context: Context,
        adView: View,
        type: Int
    ): Pair<String, View>

    abstract fun getCommonBannerAd(
        context: Context,
        adView: View,
        type: Int
    ): Pair<String, View>

    abstract fun getLowBannerAd(context: Context, adView: View, type: Int): Pair<String, View>

    abstract fun addBannerToViewGroup(
        viewGroup: ViewGroup?,
        adView: View,
        width: Int,
        height: Int,
        padding: Int,
        callback: AdCallback? = null
    )

    /**
     * The fallback chain advances only when errorCallback is invoked with a message.
     */
    abstract fun requestBanner(
        viewGroup: ViewGroup,
        adView: View,
        width: Int,
        height: Int,
        padding: Int,
        callback: AdCallback?,
        errorCallback: (String) -> Unit
    )

    open fun getAdViewMap(): MutableMap<ViewGroup, Task> {
        return adViews
    }

    open fun getContainers(): MutableSet<ViewGroup> {
        return containers
    }

    open fun shouldShowAds(application: Application): Boolean =
        (application as? AdsKeyProvider)?.shouldShowAds() ?: true

    open fun isTestMode(application: Application): Boolean =
        (application as? AdsKeyProvider)?.isTestMode ?: false

    fun isTestContext(context: Context): Boolean {
        val application = context.applicationContext
        return application is Application && isTestMode(application)
    }

    /**
     * Middle tier, reached from the high tier or called directly; its failure always falls through
     * to the low tier.
     */
    open fun loadCommonQualityBanner(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        adView: View,
        width: Int,
        height: Int,
        padding: Int,
        callback: AdCallback?
    ) {
        val (adNumber: String, view: View) = getCommonBannerAd(context, adView, type)
        if (!TextUtils.isEmpty(adNumber)) {
            requestBanner(viewGroup, view, width, height, padding, callback) {
                if (isTestContext(context)) {
                    Log.i(getLogTag(), "Load common quality failed")
                    Log.i(getLogTag(), it)
                }

                loadLowQualityBanner(context, type, viewGroup, view, width, height, padding, callback)
            }
        } else {
            if (isTestContext(context)) Log.i(getLogTag(), "Common quality AdUnitId is empty")
            loadLowQualityBanner(context, type, viewGroup, view, width, height, padding, callback)
        }
    }

    /**
     * Entry point of the chain. Unlike the app open rule, it has no in-progress guard, so each
     * repeated call starts its own requestBanner chain on the same ViewGroup.
     */
    open fun loadHighQualityBanner(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        adView: View,
        width: Int,
        height: Int,
        padding: Int,
        callback: AdCallback?
    ) {
        val (adNumber: String, view: View) = getHighBannerAd(context, adView, type)
        if (!TextUtils.isEmpty(adNumber)) {
            requestBanner(viewGroup, view, width, height, padding, callback) {
                if (isTestContext(context)) {
                    Log.i(getLogTag(), "Load high quality failed")
                    Log.i(getLogTag(), it)
                }

                // Passes the view from the high tier, not the original adView, into the common
                // tier's getter.
                loadCommonQualityBanner(context, type, viewGroup, view, width, height, padding, callback)
            }
        } else {
            if (isTestContext(context)) Log.i(getLogTag(), "High quality AdUnitId is empty")
            loadCommonQualityBanner(context, type, viewGroup, view, width, height, padding, callback)
        }
    }

    open fun loadLowQualityBanner(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        adView: View,
        width: Int,
        height: Int,
        padding: Int,
        callback: AdCallback?
    ) {
        val (adNumber: String, view: View) = getLowBannerAd(context, adView, type)
        if (!TextUtils.isEmpty(adNumber)) {
            requestBanner(viewGroup, view, width, height, padding, callback) {
                if (isTestContext(context)) {
                    Log.i(getLogTag(), "Load low quality failed")
                    Log.i(getLogTag(), it)
                }

                // On final failure the container is no longer in containers when clear() runs, and
                // then the error is reported.
                if (getContainers().contains(viewGroup)) {
                    getContainers().remove(viewGroup)
                }
                callback?.onError(it)
            }

        } else {
            if (isTestContext(context)) Log.i(getLogTag(), "Low quality AdUnitId is empty")

            if (getContainers().contains(viewGroup)) {
                getContainers().remove(viewGroup)
            }
            callback?.onError("AdUnitId is empty")
        }
    }

    override fun clear() {
        getContainers().clear()
        // Containers are cleared first. Each Task is then executed before its ViewGroup's children
        // are removed, and finally the map is emptied.
        getAdViewMap().forEach {
            it.value.execute()
            it.key.removeAllViews()
        }
        getAdViewMap().clear()
    }

    /**
     * Builds a full-width, wrap-height vertical row holding a padded image aligned to the end.
     * Tapping the image calls callback.onAdClicked, and the tap does nothing when callback is
     * null.
     */
    open fun createCloseLayout(
        context: Context,
        imageRes: Int,
        padding: Int,
        callback: AdCallback?
    ): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        val linearLayoutLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linearLayout.layoutParams = linearLayoutLayoutParams

        val imageView = ImageView(context)
        imageView.setImageResource(imageRes)
        imageView.setPadding(padding, padding, padding, padding)

        linearLayout.removeAllViews()
        val imageViewLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        imageViewLayoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        linearLayout.addView(imageView, imageViewLayoutParams)
        imageView.setOnClickListener {
            callback?.onAdClicked()
        }
        return linearLayout
    }

}
