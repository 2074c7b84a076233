package offer

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import purchase.PurchaseWrapper

/** A one-time (lifetime) product with the purchase that owns it, if any. */
class InAppOffer(
    val productDetails: ProductDetails,
    val purchase: PurchaseWrapper?,
) {
    val productId: String
        get() = productDetails.productId

    val isPurchased: Boolean
        get() = purchase != null

    val priceMicros: Long
        get() = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L

    val priceCurrencyCode: String
        get() = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

    val formattedPrice: String
        get() = productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""

    val productDetailsParams: BillingFlowParams.ProductDetailsParams
        get() = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
}
