package holder

import ad.BaseAd

/** Base of the ad holders kept by an AdManagerBase (ads/RewardedAdHolder). */
abstract class AdHolder : BaseAd
