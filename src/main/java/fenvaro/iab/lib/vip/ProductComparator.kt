/*
 * Sorts subscriptions ascending by sortOrder; an element that is not a Subscription makes the cast
 * throw.
 */
package fenvaro.iab.lib.vip

import java.util.Comparator

import plan.Subscription

// Orders subscriptions by their sort order.
class ProductComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            ((o1 as Subscription).sortOrder),
            ((o2 as Subscription).sortOrder)
        )
    }
}
