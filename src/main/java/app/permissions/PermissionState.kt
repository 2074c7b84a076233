package app.permissions

/** Outcome of a runtime permission request (app/permission/PermissionData is one). */
interface PermissionState {
    val name: String

    val isGranted: Boolean

    fun shouldShowRationale(): Boolean

    /** The request could not be made at all (the screen is gone). */
    val isUnavailable: Boolean
        get() = false
}
