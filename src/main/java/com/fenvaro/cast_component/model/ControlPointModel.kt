/*
 * Runs a UPnP control point that discovers devices on the local network and passes discovery
 * events on to registered listeners. Building the model subscribes it to network-state events and
 * starts the control point at once. Wi-Fi arrival then restarts it, and any other state stops it.
 * startSearch drives a one-second search loop on an IO coroutine, gated by the searching and
 * started flags. connectDevice probes a device's AVTransport service with GetTransportInfo,
 * guarded by a shared timer that fails the attempt after 31 seconds, and reports the outcome on
 * the main thread.
 */
package com.fenvaro.cast_component.model

import android.util.Log
import app.cast.CastRepository
import com.fenvaro.network_state.NetworkStateManager
import com.fenvaro.network_state.enums.NetworkState
import event.Subscriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.mm2d.upnp.Device as CastDevice
import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.ControlPointFactory
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class ControlPointModel {

    /**
     * Duplicates are refused by addDiscoveryListener, so each listener hears an event once.
     */
    private val discoveryListeners = ArrayList<DiscoveryListener>()

    private val started = AtomicBoolean()
    private val searching = AtomicBoolean()
    private var timer: Timer? = null
    /**
     * Start time of the latest connectDevice call; the timeout task measures elapsed time from it.
     */
    private var lastConnectTime: Long = 0
    private var controlPoint: ControlPoint? = null
    /**
     * Forwards each discovered or lost device to every registered listener in turn.
     */
    private val deviceListener: ControlPoint.DiscoveryListener = object : ControlPoint.DiscoveryListener {
        override fun onDiscover(device: CastDevice) {
            for (deviceChangeListener in discoveryListeners) {
                deviceChangeListener.onDeviceAdded(device)
            }
        }

        override fun onLost(device: CastDevice) {
            for (deviceChangeListener in discoveryListeners) {
                deviceChangeListener.onDeviceRemoved(device)
            }
        }
    }

    private var searchJob: Job? = null

    interface DiscoveryListener {
        fun onDeviceAdded(device: CastDevice)
        fun onStopped()
        fun onDeviceRemoved(device: CastDevice)
    }

    init {
        // Registration lets the @Subscriber method onNetWorkStateChange receive network events.
        NetworkStateManager.instance.register(this)
        start()
    }

    fun addDiscoveryListener(discoveryListener: DiscoveryListener) {
        if (discoveryListener !in discoveryListeners) {
            discoveryListeners.add(discoveryListener)
        }
    }

    fun stopTimer() {
        cancelTimer()
    }


    private fun cancelTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    fun connectDevice(
        device: CastDevice,
        callback: (Boolean) -> Unit,
    ) {
        lastConnectTime = System.currentTimeMillis()
        // One timer is reused across calls until cancelTimer discards it.
        if (timer == null) {
            timer = Timer()
        }
        // Gives up on the device when no answer arrives within 31 seconds
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Checked every second from time zero: a call made at 0 ms fails on the tick at
                // 31000 ms, when the elapsed time first reaches 31 * 1000.
                if (System.currentTimeMillis() - lastConnectTime >= 31 * 1000) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback(false)
                    }
                    cancelTimer()
                }
            }
        }, 0, 1000)

        // A device without AVTransport cannot be controlled, so the attempt fails at once and the
        // timer is stopped.
        val service =
            device.findServiceById("urn:upnp-org:serviceId:AVTransport") ?: return run {
                cancelTimer()
                CoroutineScope(Dispatchers.Main).launch {
                    callback(false)
                }
            }

        val action = service.findAction("GetTransportInfo") ?: return run {
            cancelTimer()
            CoroutineScope(Dispatchers.Main).launch {
                callback(false)
            }
        }

        Log.d("Halvard", "connectDevice2: device -> $device.....")

        // Each outcome cancels the timer first so the timeout task stops running.
        action.invoke(mapOf("InstanceID" to "0"), true, { result ->
            Log.d("Halvard", "service GetTransportInfo result -> $result")
            if (result.isEmpty() || !result.containsKey("CurrentTransportStatus")) {
                cancelTimer()
                CoroutineScope(Dispatchers.Main).launch {
                    callback(false)
                }
            } else {
                // Any other status string, such as OK or CUSTOM, counts as success.
                if (result["CurrentTransportStatus"] == "ERROR_OCCURRED") {
                    cancelTimer()
                    CoroutineScope(Dispatchers.Main).launch {
                        callback(false)
                    }
                } else {
                    cancelTimer()
                    CoroutineScope(Dispatchers.Main).launch {
                        // The renderer model is created on the main thread before the caller is
                        // told of success.
                        CastRepository.Companion.requireInstance().createMediaRendererModel(device)
                        callback(true)
                    }
                }
            }
        }, { error ->
            Log.d("Halvard", "service GetTransportInfo error -> $error")
            cancelTimer()
            CoroutineScope(Dispatchers.Main).launch {
                callback(false)
            }
        })
    }

    fun destroy() {
        NetworkStateManager.instance.unregister(this)
        // stop runs before the clear so that listeners still receive onStopped.
        stop()
        discoveryListeners.clear()
    }

    fun start() {
        // Calling start while running tears down the old control point first, which also notifies
        // onStopped.
        if (started.get()) stop()
        started.set(true)
        val controlPoint = ControlPointFactory.builder().build().apply {
            // The listener is attached before the control point starts, so discoveries from the
            // start are forwarded.
            addDiscoveryListener(deviceListener)
            initialize()
            start()
        }
        this.controlPoint = controlPoint
    }

    /**
     * Reuses the current control point without touching the started flag, then resumes the search
     * loop.
     */
    fun restart() {
        cancelSearchJob()
        controlPoint?.stop()
        controlPoint?.start()
        startSearch()
    }

    fun searchDevices() {
        // Searching does nothing after stop, even while the loop is still running.
        if (!started.get()) return
        controlPoint?.search()
    }

    fun startSearch() {
        // A loop that is already running is cancelled before a new one is launched.
        if (searching.getAndSet(false)) cancelSearchJob()
        searchJob = CoroutineScope(Dispatchers.IO).launch {
            searching.set(true)
            while (searching.get()) {
                searchDevices()
                delay(1000)
            }
        }
    }

    fun cancelSearchJob() {
        // Clearing the flag ends the loop at its next check, and cancel also interrupts the
        // pending delay.
        searching.set(false)
        searchJob?.cancel()
    }

    fun stop() {
        // getAndSet makes every stop after the first return early until start runs again.
        if (!started.getAndSet(false)) {
            return
        }
        cancelSearchJob()
        for (deviceChangeListener in discoveryListeners) {
            deviceChangeListener.onStopped()
        }
        stopTimer()
        controlPoint?.apply {
            synchronized(this) {
                stop()
            }
        }
        // With controlPoint null, searchDevices and restart do nothing until start builds a new
        // one.
        controlPoint = null
    }

    @Subscriber
    fun onNetWorkStateChange(networkState: NetworkState) {
        // Any state other than WIFI stops discovery entirely.
        if (networkState == NetworkState.WIFI) {
            start()
        } else {
            stop()
        }
    }

    /**
     * 去除DiscoveryListener监听器
     */
    fun removeMrDiscoveryListener(discoveryListener: DiscoveryListener) {
        // Removing a listener that was never added leaves the list unchanged.
        discoveryListeners.remove(discoveryListener)
    }
}
