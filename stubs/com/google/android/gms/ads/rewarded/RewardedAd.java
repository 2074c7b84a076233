// Stand-in for Google Mobile Ads (play-services-ads; not served here): only the members this app
// calls. Nothing is ever filled: every load fails (posted to the main thread, as the real SDK
// answers asynchronously) and nothing is shown.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** Never created here. */
public abstract class RewardedAd {
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract String getAdUnitId();

    public abstract ResponseInfo getResponseInfo();
}
