package state

/** The app-wide cast state; update(null) resets it when another renderer is selected. */
object CastState {
    @Volatile
    var state: Any? = null
        private set

    fun update(value: Any?) {
        state = value
    }
}
