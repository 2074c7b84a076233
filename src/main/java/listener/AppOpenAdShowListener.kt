package listener

/** What happened to a shown app-open ad. */
interface AppOpenAdShowListener {
    fun onShown()

    fun onDismissed()

    fun onShowFailed(msg: String)
}
