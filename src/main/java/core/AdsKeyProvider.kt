package core

/**
 * Implemented by the Application: the ad-unit ids by number (the ad slot [getAdsKey] source and the
 * rule's key, e.g. 8318..8320 for the app-open rule's low/common/high ids) and the ad switches.
 */
interface AdsKeyProvider {
    fun getAdsKey(source: Int, type: Int): String

    /** False for VIP users: no ad is loaded or shown. */
    fun shouldShowAds(): Boolean

    val isAdsAllowed: Boolean
        get() = shouldShowAds()

    /** Test devices get test ads and the rules log their steps. */
    val isTestMode: Boolean

    val isMuted: Boolean

    /** Whether the consent form must be asked for (EEA debug geography). */
    fun isConsentRequired(): Boolean
}
