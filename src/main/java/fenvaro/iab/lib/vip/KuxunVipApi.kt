/*
 * Builds a time-driven stream of VIP store states and the purchase entry points on top of a
 * KuxunIabApiListener, behind a singleton that init must create before getInstance is used.
 * observeStore restarts storeFlowImp on each new refreshFlow value. That flow walks a timeline: a
 * new-user window for the first day after install, then New Year and Christmas windows, then a
 * repeating cycle of normal and old-user offers. The cycle's start time is stored through the VIP
 * state under VipLock. Each phase asks getStore to turn queried subscription and one-time offers
 * into a SubscribedState, EmptyState or OffersState.
 */
package fenvaro.iab.lib.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import lock.VipLock
import plan.Lifetime
import plan.Plan
import plan.Subscription
import purchase.PurchaseWrapper
import state.BillingState
import state.EmptyState
import state.OffersState
import state.SubscribedState

class KuxunVipApi private constructor(private val context: Context) {

    companion object {
        /**
         * Calling getInstance before init throws UninitializedPropertyAccessException, because
         * this lateinit property is still unset.
         */
        private lateinit var instance: KuxunVipApi

        fun getInstance(): KuxunVipApi = instance

        fun init(context: Context) {
            instance = KuxunVipApi(context)
        }
    }

    /**
     * Built during construction with this instance, so the listener holds a reference back to this
     * API.
     */
    private val kuxunIabApi = KuxunVipApiKuxunIabApiClosure(this, context)

    /**
     * StateFlow drops a value equal to the current one, so only a different number restarts the
     * store flow.
     */
    internal val refreshFlow = MutableStateFlow(0)

    private fun getString2(id: Int) = context.getString(id)

    fun getVipStateInstance() = KuxunVipState.getInstance()

    /**
     * Returns true when any purchase holds any configured subscription or lifetime id, including
     * the compat arrays; an empty list returns false.
     */
    fun hasPurchases(purchases: List<PurchaseWrapper>): Boolean {
        purchases.forEach { purchase ->
            if (purchase.hasAnyProduct(
                    getProductIdSubs(),
                    getLifetimeBaseId(),
                    getLifetimeNormalId(),
                    getLifetimeNewUserId(),
                    getLifetimeOldUserId(),
                    *getSubsProductIds(),
                    *getLifetimeProductIds()
                )
            ) {
                return true
            }
        }
        return false
    }

    fun getProductIdSubs() = getString2(R.string.kuxun_iab_vip_product_id_subs)

    private fun getLifetimeBaseId() = getString2(R.string.kuxun_iab_vip_product_id_lifetime_base)

    private fun getLifetimeNormalId() =
        getString2(R.string.kuxun_iab_vip_product_id_lifetime_normal)

    private fun getLifetimeNewUserId() =
        getString2(R.string.kuxun_iab_vip_product_id_lifetime_new_user)

    private fun getLifetimeOldUserId() =
        getString2(R.string.kuxun_iab_vip_product_id_lifetime_old_user)

    private fun getLifetimeProductIds() =
        context.resources.getStringArray(R.array.kuxun_iab_vip_compat_lifetime_product_ids)

    private fun getSubsProductIds() =
        context.resources.getStringArray(R.array.kuxun_iab_vip_compat_subs_product_ids)

    /**
     * Opens the store's subscription management page, narrowed to the plan's product id when a
     * plan is given.
     */
    fun openSubscriptionsPage(activity: Activity, plan: Subscription?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(
            plan?.let {
                "http://play.google.com/store/account/subscriptions?package=${activity.packageName}&sku=${it.details.productId}"
            }
                ?: "http://play.google.com/store/account/subscriptions?package=${activity.packageName}"
        )
        activity.startActivity(intent)
    }

    /**
     * flatMapLatest cancels the running timeline and starts a fresh one whenever refreshFlow
     * changes.
     */
    fun observeStore() = refreshFlow.flatMapLatest {
        storeFlowImp()
    }

    private fun storeFlowImp(): Flow<BillingState> = flow {
        // Retries with a growing delay until the store loads or the end time has passed
        suspend fun emitStore(type: Int, endTime: Long? = null, discount: Int? = null) {
            // The delay grows by one second per failed attempt (0, 1000, 2000 ms and so on); with
            // no endTime it retries until a store loads.
            var delayTime = 0L
            while (true) {
                // Checked before every attempt, so a window that has already closed emits nothing.
                if (endTime != null && System.currentTimeMillis() >= endTime) return
                delay(delayTime)
                val store = getStore(type, endTime, discount)
                if (store != null) {
                    emit(store)
                    return
                }
                delayTime += 1000
            }
        }

        // Shows the old user store during the two days before the end of the given day (MMdd)
        suspend fun emitFestival(monthDay: String, discount: Int?) {
            val now = System.currentTimeMillis()
            val sd = SimpleDateFormat("yyyyMMdd", Locale.US)
            val year = Calendar.getInstance().get(Calendar.YEAR)
            // Parsing gives local midnight at the start of the day, so adding one day yields
            // midnight at its end.
            val thisYearEndTime = sd.parse("$year$monthDay")!!.time + 24 * 60 * 60 * 1000
            val nextYearEndTime = sd.parse("${year + 1}$monthDay")!!.time + 24 * 60 * 60 * 1000
            // Once this year's day has ended, the next year's occurrence is used.
            val endTime = if (thisYearEndTime > now) thisYearEndTime else nextYearEndTime
            // Only acts while now lies within the 48 hours before endTime, covering the given day
            // and the day before it.
            if (!(endTime - 2 * 24 * 60 * 60 * 1000 <= now && now <= endTime)) return
            emitStore(2, endTime, discount)
            // Holds the festival store until its window ends, so the next phase starts afterwards.
            delay(endTime - System.currentTimeMillis())
        }

        val firstInstallTime = withContext(Dispatchers.IO) {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        }
        // Stops here if the collector was cancelled while the install time was being read.
        currentCoroutineContext().ensureActive()
        val newUserEndTime = firstInstallTime + 24 * 60 * 60 * 1000
        // Emits the new-user offer for the first 24 hours after install. Past that, emitStore
        // returns at once and the non-positive delay does not suspend.
        emitStore(1, newUserEndTime, R.string.kuxun_iab_DiscountForNewUser)
        delay(newUserEndTime - System.currentTimeMillis())
        // A user who is already VIP gets one normal store, and the flow completes.
        if (getVipStateInstance().isVipNow) {
            emitStore(0)
            return@flow
        }
        emitFestival("0101", R.string.kuxun_iab_DiscountInNewYearSales)
        emitFestival("1225", R.string.kuxun_iab_DiscountInChristmasSales)
        while (currentCoroutineContext().isActive) {
            val now = System.currentTimeMillis()
            var oldUserStartTime: Long
            // The read, advance and save of the stored start time run as one step under VipLock,
            // so concurrent collectors see a single value.
            synchronized(VipLock) {
                oldUserStartTime = getVipStateInstance().getOldUserStartTime(newUserEndTime)
                if (oldUserStartTime < now) {
                    // Moves the start time forward nine days: a seven-day cycle plus two days. If
                    // even that is past, the next local midnight is used. Example: for a
                    // long-absent user, endTime becomes today's midnight, so the normal phase is
                    // skipped and the old-user offer runs until tomorrow's midnight.
                    oldUserStartTime += 7 * 24 * 60 * 60 * 1000 + 24 * 60 * 60 * 1000 * 2
                    if (oldUserStartTime < now) {
                        val sd = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        oldUserStartTime =
                            sd.parse(sd.format(Date(now)))?.time!! + 24 * 60 * 60 * 1000
                    }
                    getVipStateInstance().setOldUserStartTime(oldUserStartTime)
                }
            }
            // Normal offers run until one day before oldUserStartTime, and the old-user offer
            // fills that last day.
            val endTime = oldUserStartTime - 24 * 60 * 60 * 1000
            emitStore(0, endTime)
            delay(endTime - System.currentTimeMillis())
            emitStore(2, oldUserStartTime, R.string.kuxun_iab_DiscountForOldUser)
            delay(oldUserStartTime - System.currentTimeMillis())
        }
    }

    /**
     * Returns null when either offer query fails; emitStore treats null as a signal to retry.
     */
    private suspend fun getStore(type: Int, endTime: Long?, discount: Int?): BillingState? {
        val subsPlans = queryVipOfferSubs() ?: return null
        val lifetimePlans = queryVipOfferOneTime() ?: return null

        // Takes the first purchased subscription among the compat product ids, if there is one.
        val subscribedPlanDetail = kuxunIabApi.querySubsOffers(*getSubsProductIds())?.mapNotNull {
            it.takeIf { it.isPurchased }?.let { Subscription(it, it) }
        }?.firstOrNull()
        val buyPlanDetail = kuxunIabApi.queryInAppOffers(*getLifetimeProductIds())?.mapNotNull {
            it.takeIf { it.isPurchased }?.let { Lifetime(it, it) }
        }?.firstOrNull()

        // Maps the phase type to its lifetime product: 1 for new user, 2 for old user, anything
        // else for normal.
        val userType = when (type) {
            1 -> {
                getLifetimeNewUserId()
            }
            2 -> {
                getLifetimeOldUserId()
            }
            else -> {
                getLifetimeNormalId()
            }
        }
        // Picks the lifetime plan in this order: purchased compat lifetime, purchased configured
        // lifetime, the phase's product, the normal product, then the highest price.
        val vipPlanDetail =
            buyPlanDetail
                ?: lifetimePlans.firstOrNull {
                    it.isPurchased
                }
                ?: lifetimePlans.find {
                    it.productId == userType
                }
                ?: lifetimePlans.find {
                    it.productId == getLifetimeNormalId()
                }
                ?: lifetimePlans.maxByOrNull {
                    it.priceMicros
                }

        // An owned lifetime plan yields SubscribedState, with any purchased subscription attached;
        // that subscription may be null.
        if (vipPlanDetail?.isPurchased == true) {
            return SubscribedState(subscribedPlanDetail ?: subsPlans.firstOrNull {
                it.isPurchased
            })
        }
        val newPlans = mutableListOf<Plan>()
        val plans = lifetimePlans + subsPlans
        // EmptyState is returned only when both lifetime and subscription queries came back empty.
        if (plans.isEmpty()) return EmptyState
        when (type) {
            1 -> "newuser"
            2 -> "olduser"
            else -> "normal"
        }.let { userType ->
            val grouped = linkedMapOf<Any, MutableList<Subscription>>()
            subsPlans.forEach {
                grouped.getOrPut(it.billingPeriod) {
                    mutableListOf()
                }.add(it)
            }
            // For each period, picks the purchased plan, then one tagged for this user type, then
            // one tagged normal, then the most expensive.
            newPlans.addAll(grouped.values.map { ps ->
                ps.find { it.isPurchased }
                    ?: ps.find { it.hasTag(userType) }
                    ?: ps.find { it.hasTag("normal") }
                    ?: ps.maxByOrNull { it.priceMicros }
            }.filterNotNull().sortedWith(ProductComparator()))
            if (subscribedPlanDetail != null) {
                // A purchased compat subscription is placed first, ahead of the sorted plans.
                newPlans.add(0, subscribedPlanDetail)
            }
            if (vipPlanDetail != null) {
                // The chosen lifetime plan always goes last.
                newPlans.add(vipPlanDetail)
            }
        }
        // Holds the chosen plans and every queried plan, plus the window end and the discount
        // string resource id.
        return OffersState(
            newPlans,
            plans,
            endTime,
            discount
        )
    }

    internal suspend fun queryVipOfferOneTime(): List<Lifetime>? {
        // Lifetime
        val details = kuxunIabApi.queryInAppOffers(
            getLifetimeBaseId(),
            getLifetimeNormalId(),
            getLifetimeNewUserId(),
            getLifetimeOldUserId()
        ) ?: return null
        // The base lifetime offer serves as the second detail for every lifetime plan; if it is
        // absent, each plan pairs with itself.
        val lifetimeBasePlanDetail = details.find {
            it.productId == getLifetimeBaseId()
        }
        return details.map {
            Lifetime(it, lifetimeBasePlanDetail ?: it)
        }
    }

    internal suspend fun queryVipOfferSubs(): List<Subscription>? {
        // Subs
        val details = kuxunIabApi.querySubsOffers(getProductIdSubs()) ?: return null
        // Each subscription pairs with the base-tagged offer that shares its basePlanId, or with
        // itself when none matches.
        val basePlanDetails = details.filter { it.hasTag("base") }
        return details.map {
            Subscription(
                it,
                basePlanDetails.find { basePlan ->
                    basePlan.basePlanId == it.basePlanId
                } ?: it)
        }
    }

    /**
     * Subscription purchases also pass the compat subscription ids to the billing flow.
     */
    suspend fun purchase(activity: Activity, plan: Plan) {
        when (plan) {
            is Subscription -> kuxunIabApi.launchBillFlowWithOffers(activity, plan.details, *getSubsProductIds())
            is Lifetime -> kuxunIabApi.launchBillFlow(activity, plan.details)
        }
    }

    suspend fun restore() {
        kuxunIabApi.restorePurchaseAsync()
    }

    fun disconnect() = kuxunIabApi.endConnection()

    /** The result of every purchase flow (OK, USER_CANCELED, errors), as the store reports it. */
    fun purchaseResults(): Flow<BillingResult> = kuxunIabApi.purchaseResults

}
