package purchase

import com.android.billingclient.api.Purchase

/**
 * A store purchase as the billing code reads it (also named PurchaseInfo / PurchaseItem in the
 * decompiled callers): its state, acknowledgement, products and the obfuscated ids the billing flow
 * attached to it.
 */
class PurchaseWrapper(val purchase: Purchase) {

    /** True once the store reports the purchase as paid (not pending). */
    val isPurchased: Boolean
        get() = purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    val isAcknowledged: Boolean
        get() = purchase.isAcknowledged

    /** The obfuscated account id given to the billing flow. */
    val accountId: String?
        get() = purchase.accountIdentifiers?.obfuscatedAccountId

    /** The obfuscated profile id given to the billing flow: "productId-basePlanId" for subscriptions. */
    val profileId: String?
        get() = purchase.accountIdentifiers?.obfuscatedProfileId

    fun hasProduct(productId: String): Boolean = productId in purchase.products

    fun hasAnyProduct(vararg productIds: String): Boolean = productIds.any { it in purchase.products }
}
