package ad

import android.app.Activity
import android.content.Context
import callback.FullScreenAdCallback
import listener.InterstitialLoadListener

/** An interstitial rule (app/menu/BaseMenuItem), kept by InterstitialAdManager under its key. */
interface InterstitialAd : BaseAd {
    fun isReady(): Boolean

    fun isLoading(): Boolean

    fun loadAds(context: Context, id: Int, load: InterstitialLoadListener?)

    /** True when the ad is shown; [fullScreenListener] then hears when it closes. */
    fun show(activity: Activity, scenario: String, fullScreenListener: FullScreenAdCallback?): Boolean

    fun isAvailable(): Boolean = isReady()
}
