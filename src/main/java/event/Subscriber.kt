package event

/**
 * Marks a public method taking one [com.fenvaro.network_state.enums.NetworkState]: objects registered with
 * [com.fenvaro.network_state.NetworkStateManager] get the new state through it (on the main thread).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Subscriber
