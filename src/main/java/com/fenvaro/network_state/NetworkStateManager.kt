package com.fenvaro.network_state

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.fenvaro.network_state.enums.NetworkState
import event.Subscriber
import networkstate.NetworkStateHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the default network and, when its kind changes, calls the [Subscriber] methods of the
 * registered objects with the new [NetworkState] on the main thread.
 */
class NetworkStateManager private constructor() {

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }

    private val subscribers = CopyOnWriteArrayList<Any>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var context: Context? = null

    @Volatile
    var state: NetworkState = NetworkState.NONE
        private set

    private var callback: ConnectivityManager.NetworkCallback? = null

    /** Starts following the network (once per application). */
    @Synchronized
    fun init(application: Application) {
        if (context === application) return
        val previous = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        callback?.let { runCatching { previous?.unregisterNetworkCallback(it) } }
        context = application
        state = NetworkStateHelper.currentState(application)
        // a callback can be registered once only: a new one for each application
        val newCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = refresh()
            override fun onLost(network: Network) = refresh()
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = refresh()
        }
        callback = newCallback
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        runCatching { manager?.registerDefaultNetworkCallback(newCallback) }
            .onFailure { Log.w("NetworkStateManager", "no network callback", it) }
    }

    fun register(subscriber: Any) {
        subscribers.addIfAbsent(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    /** Reads the network again and tells the subscribers when its kind changed. */
    fun refresh() {
        val appContext = context ?: return
        val newState = NetworkStateHelper.currentState(appContext)
        if (newState == state) return
        state = newState
        mainHandler.post { dispatch(newState) }
    }

    private fun dispatch(networkState: NetworkState) {
        for (subscriber in subscribers) {
            for (method in subscriber.javaClass.methods) {
                if (!method.isAnnotationPresent(Subscriber::class.java)) continue
                val types = method.parameterTypes
                if (types.size != 1 || types[0] != NetworkState::class.java) continue
                try {
                    method.invoke(subscriber, networkState)
                } catch (e: Exception) {
                    Log.e("NetworkStateManager", "subscriber ${method.name} failed", e)
                }
            }
        }
    }
}
