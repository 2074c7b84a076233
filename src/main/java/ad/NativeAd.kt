package ad

import android.content.Context
import android.view.ViewGroup
import listener.NativeLoadListener

/** A native ad rule (app/ads/small/AdLayoutBase), kept by NativeAdManager under its key. */
interface NativeAd : BaseAd {
    /** Loads a native ad for slot [type] and shows it in [container]. */
    fun load(
        context: Context,
        type: Int,
        container: ViewGroup?,
        scenario: String,
        adChoicePosition: Int,
        adStyle: Int,
        listener: NativeLoadListener?
    )

    /** Removes the ad shown in (or being loaded for) [viewGroup]. */
    fun destroyView(viewGroup: ViewGroup)
}
