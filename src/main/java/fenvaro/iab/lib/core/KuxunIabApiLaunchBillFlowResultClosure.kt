package fenvaro.iab.lib.core

import android.app.Activity

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult

import kotlinx.coroutines.CoroutineScope

/**
 * Launches the billing flow on the connected billing client, or returns null when no client is
 * available.
 */
internal class KuxunIabApiLaunchBillFlowResultClosure(
    private val api: KuxunIabApi,
    private val activity: Activity,
    private val params: BillingFlowParams.Builder
) : suspend (CoroutineScope) -> BillingResult? {
    override suspend fun invoke(scope: CoroutineScope): BillingResult? =
        api.obtainBillingClient()?.launchBillingFlow(activity, params.build())
}
