// Stand-in for the maker's ads SDK (not served here): events of a full-screen (interstitial) ad.
package callback

interface FullScreenAdCallback {
    fun onAdShowed() {}
    fun onAdClosed()
    fun onAdSkipped() {}
}
