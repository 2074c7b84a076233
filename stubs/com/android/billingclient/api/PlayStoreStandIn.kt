// Not part of Play Billing: the stand-in store behind the stand-in BillingClient. It has a small
// product catalogue of its own (the VIP subscription and lifetime products; the app's string
// resources kuxun_iab_vip_product_id_* must name these ids) and owns nothing. Test code may add
// purchases to ownedSubs / ownedInApp; main code never does, so the app stays unpaid.
package com.android.billingclient.api

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object PlayStoreStandIn {
    const val SUBS_ID = "vip_subs"
    const val LIFETIME_BASE_ID = "vip_lifetime"
    const val LIFETIME_NORMAL_ID = "vip_lifetime_normal"
    const val LIFETIME_NEW_USER_ID = "vip_lifetime_new_user"
    const val LIFETIME_OLD_USER_ID = "vip_lifetime_old_user"

    /** Owned subscriptions (filled by test code only). */
    @JvmField
    val ownedSubs: MutableList<Purchase> = CopyOnWriteArrayList()

    /** Owned one-time products (filled by test code only). */
    @JvmField
    val ownedInApp: MutableList<Purchase> = CopyOnWriteArrayList()

    private const val CURRENCY = "USD"

    private val catalogue: List<ProductDetails> = listOf(
        subscription(
            SUBS_ID, "VIP",
            offer("monthly", null, listOf("base"), "P1M", 2_990_000),
            offer("yearly", null, listOf("base", "normal"), "P1Y", 19_990_000),
            offer("yearly", "yearly-newuser", listOf("newuser"), "P1Y", 9_990_000),
        ),
        lifetime(LIFETIME_BASE_ID, "VIP lifetime", 59_990_000),
        lifetime(LIFETIME_NORMAL_ID, "VIP lifetime", 39_990_000),
        lifetime(LIFETIME_NEW_USER_ID, "VIP lifetime (new user)", 29_990_000),
        lifetime(LIFETIME_OLD_USER_ID, "VIP lifetime (old user)", 34_990_000),
    )

    internal fun findProduct(productId: String, productType: String): ProductDetails? =
        catalogue.firstOrNull { it.productId == productId && it.productType == productType }

    internal fun ownedOf(productType: String): List<Purchase> = when (productType) {
        BillingClient.ProductType.SUBS -> ownedSubs.toList()
        BillingClient.ProductType.INAPP -> ownedInApp.toList()
        else -> emptyList()
    }

    internal fun findPurchase(purchaseToken: String): Purchase? =
        (ownedSubs + ownedInApp).firstOrNull { it.purchaseToken == purchaseToken }

    private fun format(micros: Long): String =
        NumberFormat.getCurrencyInstance(Locale.US).apply { currency = Currency.getInstance(CURRENCY) }
            .format(micros / 1_000_000.0)

    private fun offer(basePlanId: String, offerId: String?, tags: List<String>, period: String, micros: Long) =
        ProductDetails.SubscriptionOfferDetails(
            basePlanId = basePlanId,
            offerId = offerId,
            offerTags = tags,
            offerToken = "token-$basePlanId-${offerId ?: "base"}",
            pricingPhases = ProductDetails.PricingPhases(
                listOf(ProductDetails.PricingPhase(period, format(micros), micros, CURRENCY))
            ),
        )

    private fun subscription(id: String, name: String, vararg offers: ProductDetails.SubscriptionOfferDetails) =
        ProductDetails(id, BillingClient.ProductType.SUBS, name, name, name, null, offers.toList())

    private fun lifetime(id: String, name: String, micros: Long) =
        ProductDetails(
            id, BillingClient.ProductType.INAPP, name, name, name,
            ProductDetails.OneTimePurchaseOfferDetails(format(micros), micros, CURRENCY), null,
        )
}
