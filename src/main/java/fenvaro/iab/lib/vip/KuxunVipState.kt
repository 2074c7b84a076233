/*
 * Keeps the VIP status in a private SharedPreferences file and turns its changes into callbacks
 * and a Flow. init must run before getInstance, and all reads and writes go straight to the
 * preferences. Each listener is wrapped in a VipPrefsListener, registered with the preferences,
 * and stored in VipStateRegistry.registry under the caller's listener, which is how removeListener
 * finds the wrapper again. isVipFlow builds on addListener and removeListener.
 */
package fenvaro.iab.lib.vip

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

class KuxunVipState private constructor(context: Context) {

    private val prefs =
        context.getSharedPreferences("KuxunVipApi", Context.MODE_PRIVATE)

    fun interface VipStateListener {
        fun onVipChanged(isVipNow: Boolean)
    }

    companion object {
        /**
         * getInstance throws before init has set this, because it is lateinit.
         */
        private lateinit var instance: KuxunVipState

        fun getInstance(): KuxunVipState = instance

        fun init(context: Context) {
            instance = KuxunVipState(context)
        }
    }

    val isVipNow: Boolean
        get() = prefs.getBoolean("isVipNow", false)

    fun setVipNow(isVipNow: Boolean) {
        prefs.edit().run {
            // The key is written only when the value differs from the stored one.
            if (isVipNow != this@KuxunVipState.isVipNow) {
                putBoolean("isVipNow", isVipNow)
            }
            // isVipBefore is sticky: passing false later never clears it.
            if (isVipNow && !this@KuxunVipState.isVipBefore) {
                putBoolean("isVipBefore", true)
            }
            apply()
        }
    }

    fun setOldUserStartTime(time: Long) {
        prefs.edit().putLong("oldUserStartTime", time).apply()
    }

    val isVipBefore: Boolean
        get() = prefs.getBoolean("isVipBefore", false)

    fun getOldUserStartTime(defaultTime: Long): Long =
        prefs.getLong("oldUserStartTime", defaultTime)


    fun addListener(listener: VipStateListener) {
        registerListener(false, listener)
    }


    fun registerListener(
        notifyCurState: Boolean,
        listener: VipStateListener
    ) {
        val pListener = VipPrefsListener(listener)
        prefs.registerOnSharedPreferenceChangeListener(pListener)
        // SharedPreferences keeps its listeners only weakly, so this entry keeps the wrapper
        // reachable until removeListener.
        VipStateRegistry.registry[listener] = pListener
        if (notifyCurState) {
            listener.onVipChanged(isVipNow)
        }
    }


    fun removeListener(listener: VipStateListener) {
        (VipStateRegistry.registry.remove(listener) as? VipPrefsListener)?.let {
            prefs.unregisterOnSharedPreferenceChangeListener(it)
        }
    }

    fun isVipFlow(): Flow<Boolean> = flow {
        val mutex = Mutex()
        // Each change releases the lock, letting the loop emit the current state again.
        val listener = VipStateListener { _ ->
            if (mutex.isLocked) mutex.unlock()
        }
        try {
            addListener(listener)
            while (coroutineContext.isActive) {
                // After the first pass the mutex is already held, so withLock suspends here until
                // a change unlocks it.
                mutex.withLock {
                    emit(isVipNow)
                }
                // The mutex is free at this point, so this returns at once and arms the wait.
                // Several changes before the next wait still produce one emit.
                mutex.lock()
            }
        } finally {
            // Runs on cancellation or when the collector throws, so the preference listener does
            // not outlive the flow.
            removeListener(listener)
        }
    }
}
