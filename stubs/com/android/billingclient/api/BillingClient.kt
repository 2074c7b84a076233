// Stand-in for Google Play Billing (com.android.billingclient; not served here): only the members
// this app calls. It talks to no store: PlayStoreStandIn answers. Unpaid always: no purchases unless
// test code adds some to PlayStoreStandIn; every purchase flow ends USER_CANCELED.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.util.Log

class BillingClient private constructor(
    private val listener: PurchasesUpdatedListener?,
) {
    @Volatile
    private var connected = false

    val isReady: Boolean
        get() = connected

    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
    }

    fun endConnection() {
        connected = false
    }

    /** No purchase can be made here: the flow ends at once as cancelled by the user. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")
        Log.d(TAG, "launchBillingFlow ${params.productDetailsParamsList.map { it.productDetails.productId }}: cancelled")
        val result = BillingResult(BillingResponseCode.USER_CANCELED, "stand-in store: no purchases")
        listener?.onPurchasesUpdated(result, null)
        return result
    }

    internal fun answerProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
        if (!connected) return ProductDetailsResult(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null)
        val found = params.productList.mapNotNull { PlayStoreStandIn.findProduct(it.productId, it.productType) }
        return ProductDetailsResult(BillingResult(BillingResponseCode.OK, ""), found)
    }

    internal fun answerPurchases(params: QueryPurchasesParams): PurchasesResult {
        if (!connected) return PurchasesResult(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), emptyList())
        return PurchasesResult(BillingResult(BillingResponseCode.OK, ""), PlayStoreStandIn.ownedOf(params.productType))
    }

    internal fun answerAcknowledge(params: AcknowledgePurchaseParams): BillingResult {
        if (!connected) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")
        val purchase = PlayStoreStandIn.findPurchase(params.purchaseToken)
            ?: return BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "unknown purchase token")
        purchase.isAcknowledged = true
        return BillingResult(BillingResponseCode.OK, "")
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this

        /** The user-choice (alternative billing) screen never appears here. */
        fun enableUserChoiceBilling(listener: UserChoiceBillingListener): Builder = this

        fun build(): BillingClient = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        private const val TAG = "BillingClient"

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String) {
    override fun toString(): String = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface UserChoiceBillingListener {
    fun userSelectedAlternativeBilling(userChoiceDetails: UserChoiceDetails)
}

/** What the user picked on the user-choice billing screen (never shown by this stand-in). */
class UserChoiceDetails internal constructor(val products: List<Product>) {
    class Product internal constructor(val id: String)
}
