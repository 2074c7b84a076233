package listener

/** Outcome of a native ad load. */
interface NativeLoadListener {
    fun onLoaded(ad: Any)

    fun onError(msg: String)

    /** The rules' name for [onError]. */
    fun onLoadFailed(msg: String) = onError(msg)
}
