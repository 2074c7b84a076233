/*
 * Lets a coroutine waiting on a billing connection attempt resume: the setup result is logged,
 * then the shared signal is released.
 */
package fenvaro.iab.lib.core

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

import fenvaro.iab.lib.core.utils._WaitingSignal

import helper.BillingHelper

internal class ConnectionListener(
    private val signal: _WaitingSignal,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        BillingHelper.logResult("startConnection", result)
        signal.release()
    }

    override fun onBillingServiceDisconnected() {
        // A disconnect also releases the signal, so the waiter resumes even without a setup
        // result.
        signal.release()
    }
}
