/*
 * Finds cast devices with a ControlPointModel from CastRepository and passes discovery events to
 * callbacks set up through a Builder. Construction creates the model, registers this object as its
 * discovery listener and starts searching. It also posts its own registration as a lifecycle
 * observer to the main thread. After that the lifecycle drives the search: pause cancels the
 * search job, resume schedules a restart one second later, and destroy releases both this model
 * and the repository's control point.
 */
package com.fenvaro.cast_component

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.cast.CastRepository
import com.fenvaro.cast_component.model.ControlPointModel
import net.mm2d.upnp.Device as CastDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MRSearch(private var builder: Builder, lifecycle: Lifecycle) : DefaultLifecycleObserver,
    ControlPointModel.DiscoveryListener {
    private var controlPointModel: ControlPointModel? = null
    /**
     * Pending delayed restart; refresh and release cancel it so at most one restart is scheduled.
     */
    private var refreshJob: Job? = null

    init {
        // Lifecycle observers must be added on the main thread; once added to an already resumed
        // lifecycle, onResume runs and triggers refresh, restarting the search about a second
        // after startSearch.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycle.addObserver(this@MRSearch)
        }
        bindControlPoint()
        controlPointModel?.startSearch()

    }

    override fun onStopped() {
        builder.listeners?.fireFinished()
    }

    override fun onDeviceAdded(device: CastDevice) {
        builder.listeners?.fireDeviceFound(device)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDeviceRemoved(device: CastDevice) {
        builder.listeners?.fireDeviceLost(device)
    }

    fun stopSearch() {
        // Stops only the model's timer; the discovery listener stays registered.
        controlPointModel?.stopTimer()
    }

    fun connectDevice(device: CastDevice, initFail: (Boolean) -> Unit) {
        controlPointModel?.connectDevice(device, initFail)
    }

    private fun bindControlPoint() {
        controlPointModel = CastRepository.Companion.requireInstance().createControlPointModel()
        controlPointModel?.addDiscoveryListener(this)
    }


    fun release() {
        // The pending restart is cancelled first so it cannot restart the search after the model
        // is released.
        refreshJob?.cancel()
        controlPointModel?.cancelSearchJob()
        controlPointModel?.removeMrDiscoveryListener(this)
        CastRepository.Companion.requireInstance().releaseControlPointModel()
    }

    fun refresh() {
        refreshJob?.cancel()
        // With refresh called at 0 ms and again at 500 ms, the first job is cancelled and one
        // restart runs at about 1500 ms, off the main thread.
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            controlPointModel?.restart()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
        // Removal is posted to the main thread, matching how the observer was added.
        CoroutineScope(Dispatchers.Main).launch {
            owner.lifecycle.removeObserver(this@MRSearch)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Only the running search job is cancelled; onResume starts it again through refresh.
        controlPointModel?.cancelSearchJob()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        refresh()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    class Builder(private val lifecycle: Lifecycle) {
        var listeners: Listeners? = null
            private set

        /**
         * Returns Unit, unlike the MRControl builder, so it cannot be chained into build; a second
         * call replaces the earlier Listeners.
         */
        fun configure(result: Listeners.() -> Unit) {
            this.listeners = Listeners().apply(result)
        }

        fun build() = MRSearch(this, lifecycle)
    }

    /**
     * Single-slot callbacks: setting one again overwrites it, and firing an unset one does
     * nothing.
     */
    class Listeners {
        private var finishCallback: (() -> Unit)? = null
        private var deviceFoundCallback: ((CastDevice) -> Unit)? = null
        private var deviceLostCallback: ((CastDevice) -> Unit)? = null

        fun fireDeviceLost(device: CastDevice) {
            deviceLostCallback?.invoke(device)

        }

        fun fireFinished() {
            finishCallback?.invoke()
        }

        fun fireDeviceFound(device: CastDevice) {
            deviceFoundCallback?.invoke(device)
        }

        fun setDeviceFoundCallback(callback: (CastDevice) -> Unit) {
            deviceFoundCallback = callback
        }

        fun setDeviceLostCallback(callback: (CastDevice) -> Unit) {
            deviceLostCallback = callback
        }

        fun setFinishCallback(callback: () -> Unit) {
            finishCallback = callback
        }
    }
}
