package overlay

/** Result of an overlay permission request (FloatActivity). */
interface OverlayPermissionCallback {
    fun onGranted()
    fun onDenied()
}
