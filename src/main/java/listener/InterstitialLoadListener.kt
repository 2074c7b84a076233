package listener

/** Outcome of a full-screen ad load (interstitial, app-open). */
interface InterstitialLoadListener {
    fun onLoaded(ad: Any)

    fun onError(msg: String)

    /** The rules' name for [onError]. */
    fun onLoadFailed(msg: String) = onError(msg)
}
