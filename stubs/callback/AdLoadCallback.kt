// Stand-in for the maker's ads SDK (not served here): result of an ad load.
package callback

interface AdLoadCallback<T> {
    fun onLoaded(ad: T)
    fun onFailed(errorMsg: String)
}
