package plan

import offer.InAppOffer
import offer.SubsOffer

/**
 * A plan shown on the VIP screen: a subscription offer or a lifetime product, each paired with its
 * base (undiscounted) offer so the screen can show the discount.
 */
sealed class Plan {
    abstract val productId: String
    abstract val isPurchased: Boolean

    /** What the user pays now, in micros of the store currency. */
    abstract val priceMicros: Long

    /** The undiscounted price of the base offer, in micros. */
    abstract val basePriceMicros: Long
    abstract val formattedPrice: String
    abstract val baseFormattedPrice: String

    /** Order on screen: shorter billing periods first, lifetime last. */
    abstract val sortOrder: Int

    /** The plan preselected on the screen: the one the user owns. */
    val isSelected: Boolean
        get() = isPurchased

    /** Discount against the base offer in whole percent, 0 when there is none. */
    val discountPercent: Int
        get() = if (basePriceMicros > priceMicros && basePriceMicros > 0)
            ((basePriceMicros - priceMicros) * 100 / basePriceMicros).toInt() else 0
}

class Subscription(val details: SubsOffer, val base: SubsOffer) : Plan() {
    override val productId: String get() = details.productId
    override val isPurchased: Boolean get() = details.isPurchased
    override val priceMicros: Long get() = details.priceMicros
    override val basePriceMicros: Long get() = base.priceMicros
    override val formattedPrice: String get() = details.formattedPrice
    override val baseFormattedPrice: String get() = base.formattedPrice
    val billingPeriod: String get() = details.billingPeriod
    val basePlanId: String get() = details.basePlanId
    fun hasTag(tag: String): Boolean = details.hasTag(tag)

    override val sortOrder: Int
        get() = when (billingPeriod) {
            "P1W" -> 0
            "P1M" -> 1
            "P3M" -> 2
            "P6M" -> 3
            "P1Y" -> 4
            else -> 5
        }
}

class Lifetime(val details: InAppOffer, val base: InAppOffer) : Plan() {
    override val productId: String get() = details.productId
    override val isPurchased: Boolean get() = details.isPurchased
    override val priceMicros: Long get() = details.priceMicros
    override val basePriceMicros: Long get() = base.priceMicros
    override val formattedPrice: String get() = details.formattedPrice
    override val baseFormattedPrice: String get() = base.formattedPrice
    override val sortOrder: Int get() = 10
}
