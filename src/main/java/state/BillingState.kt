package state

import android.content.Context
import androidx.annotation.StringRes
import plan.Plan
import plan.Subscription

/** What the VIP store offers now (KuxunVipApi.observeStore). */
sealed class BillingState

/** The store has no VIP products. */
object EmptyState : BillingState()

/** A lifetime VIP is owned; [subscription] is a subscription still running beside it, if any. */
class SubscribedState(val subscription: Subscription?) : BillingState()

/**
 * The plans to show ([plans], chosen from [allPlans]) in a sales window ending at [endTime] (null:
 * no end), with the window's discount text [discount] (a string resource, null: none).
 */
class OffersState(
    val plans: List<Plan>,
    val allPlans: List<Plan>,
    val endTime: Long?,
    @StringRes val discount: Int?,
) : BillingState() {

    /** True when the window ends, so a countdown can be shown. */
    val isCountdown: Boolean
        get() = endTime != null

    /** The discount text of the window, or null when it has none. */
    fun formatText(context: Context): String? = discount?.let { context.getString(it) }
}
