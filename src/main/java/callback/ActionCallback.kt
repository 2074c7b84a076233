package callback

/** The action run once the ad gate (AppHelper.runWithCallback) lets it go on. */
fun interface ActionCallback {
    fun onAction()
}
