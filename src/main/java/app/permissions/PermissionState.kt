package app.permissions

/** Outcome of a runtime permission request (app/permission/PermissionData is one). */
interface PermissionState {
    fun getName(): String

    fun isGranted(): Boolean

    fun shouldShowRationale(): Boolean

    /** The request could not be made at all (the screen is gone). */
    fun isUnavailable(): Boolean = false
}
