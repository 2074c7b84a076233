package networkstate

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fenvaro.network_state.enums.NetworkState

/** Reads the kind of the default network from the ConnectivityManager. */
object NetworkStateHelper {
    fun currentState(context: Context): NetworkState {
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkState.NONE
        val network = manager.activeNetwork ?: return NetworkState.NONE
        val capabilities = manager.getNetworkCapabilities(network) ?: return NetworkState.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.MOBILE
            else -> NetworkState.OTHER
        }
    }
}
