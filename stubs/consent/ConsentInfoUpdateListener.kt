// Stand-in for the maker's ads SDK (not served here): result of the consent info update.
package consent

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdateSuccess()
    fun onConsentInfoUpdateFailure(msg: String)
}
