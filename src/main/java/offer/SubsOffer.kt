package offer

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

/**
 * One offer (base plan or discounted offer) of a subscription product. The price is the first
 * pricing phase (what the user pays now); the billing period is the last, recurring phase.
 */
class SubsOffer(
    val productDetails: ProductDetails,
    val subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails,
    val isSubscribed: Boolean,
) {
    val productId: String
        get() = productDetails.productId

    val basePlanId: String
        get() = subscriptionOfferDetails.basePlanId

    val offerId: String?
        get() = subscriptionOfferDetails.offerId

    /** The obfuscated profile id the billing flow attaches to a purchase of this offer. */
    val profileId: String
        get() = "$productId-$basePlanId"

    val isPurchased: Boolean
        get() = isSubscribed

    fun hasTag(tag: String): Boolean = tag in subscriptionOfferDetails.offerTags

    private val phases: List<ProductDetails.PricingPhase>
        get() = subscriptionOfferDetails.pricingPhases.pricingPhaseList

    /** ISO 8601 period of the recurring phase, e.g. "P1M". */
    val billingPeriod: String
        get() = phases.last().billingPeriod

    val priceMicros: Long
        get() = phases.first().priceAmountMicros

    val priceCurrencyCode: String
        get() = phases.first().priceCurrencyCode

    val formattedPrice: String
        get() = phases.first().formattedPrice

    val productDetailsParams: BillingFlowParams.ProductDetailsParams
        get() = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(subscriptionOfferDetails.offerToken)
            .build()
}
