package adloader

import com.fenvaro.promotion.ads.admob.AdmobManager
import com.google.android.gms.ads.nativead.NativeAd

/** The hooks for loaded native ads (BannerParams.nativeAd). */
class NativeAdScope {
    fun onAdLoaded(block: (NativeAd) -> Unit) {
        AdmobManager.getInstance().getNativeAdListeners().add(block)
    }
}
