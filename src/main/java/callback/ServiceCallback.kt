package callback

/** The shake detector (app.settings.ScreenPermissionHelper) reports a shake to the recorder service. */
interface ServiceCallback {
    fun onShake()
}
