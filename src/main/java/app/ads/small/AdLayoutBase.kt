package app.ads.small

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ads.NativeAdItem
import app.task.Task
import com.fenvaro.promotion.ads.admob.AdmobManager
import com.fenvaro.promotion.ads.rule.AbsNativeAdsRule
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import listener.NativeLoadListener

/**
 * A native ad rule that shows its ad in a layout of its own: the layout's root is a NativeAdView,
 * which [populateAdView] fills from the loaded ad. The ad units are the slot's keys given by
 * [getSecondaryText] (high), [getPrimaryText] (common) and [getTertiaryText] (low).
 */
abstract class AdLayoutBase : AbsNativeAdsRule() {

    abstract fun getName(): String

    /** The layout (root NativeAdView) for an ad of style [adCount]. */
    abstract fun getLayoutResource(adCount: Float): Int

    abstract fun populateAdView(nativeAd: NativeAd, adView: NativeAdView)

    abstract fun getPrimaryText(ctx: Context, callToAction: Int): String

    abstract fun getSecondaryText(ctx: Context, callToAction: Int): String

    abstract fun getTertiaryText(ctx: Context, callToAction: Int): String

    override val logTag: String
        get() = getName()

    /** The ad-unit id under [key] of slot [slot], "" when the application gives none. */
    fun resolveText(ctx: Context, slot: Int, key: Int): String {
        val application = ctx.applicationContext
        return if (application is Application) getAdsKey(application, slot, key) else ""
    }

    override fun getHighQualityAdUnitId(context: Context, position: Int): String = getSecondaryText(context, position)

    override fun getCommonQualityAdUnitId(context: Context, position: Int): String = getPrimaryText(context, position)

    override fun getLowQualityAdUnitId(context: Context, position: Int): String = getTertiaryText(context, position)

    override fun load(
        context: Context,
        type: Int,
        container: ViewGroup?,
        scenario: String,
        adChoicePosition: Int,
        adStyle: Int,
        listener: NativeLoadListener?
    ) {
        val application = context.applicationContext
        if (application is Application && !isAdsAllowed(application)) {
            listener?.onLoadFailed("Ads are not allowed")
            return
        }
        if (container != null) getContainers().add(container)
        loadHighQualityAds(
            context, type, container, getLayoutResource(adStyle.toFloat()), scenario, adChoicePosition, adStyle, listener
        )
    }

    override fun loadAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        adLayout: Int,
        scenario: String,
        adChoicePosition: Int,
        adStyle: Int,
        callback: NativeLoadListener?,
        onFailed: (String, Int) -> Unit
    ) {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd -> showAd(container, adLayout, nativeAd, callback) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    onFailed(error.toString(), adLayout)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** A loaded ad goes into its container unless the container was destroyed meanwhile. */
    private fun showAd(container: ViewGroup?, adLayout: Int, nativeAd: NativeAd, callback: NativeLoadListener?) {
        for (hook in AdmobManager.getInstance().getNativeAdListeners()) {
            hook(nativeAd)
        }
        if (container == null || !getContainers().remove(container)) {
            nativeAd.destroy()
            return
        }
        val adView = LayoutInflater.from(container.context).inflate(adLayout, container, false) as NativeAdView
        populateAdView(nativeAd, adView)
        val old = getAdViewMap().put(container, NativeAdItem(nativeAd)) as Task?
        old?.execute()
        container.removeAllViews()
        container.addView(adView)
        callback?.onLoaded(nativeAd)
    }

    override fun destroyView(viewGroup: ViewGroup) {
        getContainers().remove(viewGroup)
        (getAdViewMap().remove(viewGroup) as Task?)?.execute()
        viewGroup.removeAllViews()
    }

    override fun clear() {
        getContainers().clear()
        for ((container, task) in getAdViewMap()) {
            (task as Task).execute()
            (container as ViewGroup).removeAllViews()
        }
        getAdViewMap().clear()
    }
}
