/*
 * Works as a one-shot latch: the mutex starts locked, release() unlocks it once, and await()
 * suspends until that happens.
 */
package fenvaro.iab.lib.core.utils

import kotlinx.coroutines.sync.Mutex

internal class _WaitingSignal {

    private val mutex = Mutex(true)
    private var pending = true

    // Suspends until release() has unlocked the mutex.
    suspend fun await() {
        if (!pending) return
        mutex.lock()
        try {

        } finally {
            // Unlocking right away lets every later waiter pass as well.
            mutex.unlock()
        }
    }

    fun release() {
        if (pending) {
            // The second check under the lock makes racing releases unlock only once, since
            // unlocking an unlocked Mutex throws.
            synchronized(this) {
                if (pending) {
                    pending = false
                    mutex.unlock()
                }
            }
        }
    }
}
