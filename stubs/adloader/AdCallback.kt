// Stand-in for the maker's ads SDK (not served here): result of a native ad load for the exit
// dialog (AdsHelper.loadExitNativeAd). The stand-in never loads one: onFailed is called.
package adloader

interface AdCallback {
    fun isEnabled(): Boolean = true

    /** [result] is the loaded ad (an ad.AdResult). */
    fun onLoaded(result: Any)

    fun onFailed(msg: String)

    fun onStart() {}
}
