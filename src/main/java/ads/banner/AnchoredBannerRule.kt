package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

/**
 * The app's banner: as wide as the screen (or [getAdSize]'s adaptive width, dp), 50 dp high. Its
 * ad units are keys 4320 (high), 4319 (common) and 4318 (low) of the slot.
 */
class AnchoredBannerRule : AdmobBannerRule() {

    /** Key of this rule in BannerRegistry. */
    fun getType(): Int = 200

    override fun getLogTag(): String = AnchoredBannerRule::class.java.simpleName

    override fun getAdSize(context: Context, adaptiveWidth: Int): AdSize {
        val metrics = context.resources.displayMetrics
        val width = if (adaptiveWidth == Int.MIN_VALUE) (metrics.widthPixels / metrics.density).toInt() else adaptiveWidth
        return AdSize(width, 50)
    }

    override fun getHighBannerAd(context: Context, adView: View, type: Int): Pair<String, View> =
        prepareAdView(context, adView, type, 4320)

    override fun getCommonBannerAd(context: Context, adView: View, type: Int): Pair<String, View> =
        prepareAdView(context, adView, type, 4319)

    override fun getLowBannerAd(context: Context, adView: View, type: Int): Pair<String, View> =
        prepareAdView(context, adView, type, 4318)
}
