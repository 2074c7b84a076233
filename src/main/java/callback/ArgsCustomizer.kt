package callback

import com.google.android.gms.ads.rewarded.RewardedAd

/** Hears every rewarded ad stored by a RewardedAdHolder (AdmobManager's rewarded listeners). */
fun interface ArgsCustomizer {
    fun customize(rewardedAd: RewardedAd)
}
