// Stand-in for Google Play Billing (not served here): a purchase as this app reads it. Only test
// code creates purchases (PlayStoreStandIn); main code never does.
package com.android.billingclient.api

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int = PurchaseState.PURCHASED,
    isAcknowledged: Boolean = false,
    val accountIdentifiers: AccountIdentifiers? = null,
) {
    @Volatile
    var isAcknowledged: Boolean = isAcknowledged
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun toString(): String = "Purchase(products=$products, state=$purchaseState, acknowledged=$isAcknowledged)"
}

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)
