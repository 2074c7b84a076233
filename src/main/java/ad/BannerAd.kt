package ad

import android.content.Context
import android.view.ViewGroup
import listener.AdCallback

/** A banner rule (ads/banner/AdmobBannerRule), kept by BannerAdManager under its key. */
interface BannerAd : BaseAd {
    /**
     * Loads a banner for ad slot [slotId] into [viewGroup]; [bgColor] becomes the container's
     * background, [closeLayout] / [closeAdLayoutIcon] add a close button above the banner (0: none).
     */
    fun loadAd(
        context: Context,
        slotId: Int,
        viewGroup: ViewGroup,
        scenario: String,
        bgColor: Int,
        closeLayout: Int,
        closeAdLayoutIcon: Int,
        adCallback: AdCallback?
    )

    /** Stops a pending load into [viewGroup] and removes its banner. */
    fun removeAd(viewGroup: ViewGroup)
}
