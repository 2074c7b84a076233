package com.fenvaro.promotion.ads.admob

import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd

/** Bound reference to [NativeAd.getResponseInfo] of the given native ad. */
internal class AdmobAdValueCollectInitClosure5x1x1(private val receiver: Any) : () -> ResponseInfo? {
    override fun invoke(): ResponseInfo? = (receiver as NativeAd).responseInfo
}
