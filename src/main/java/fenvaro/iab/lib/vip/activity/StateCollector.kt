/*
 * Renders each BillingState from a flow onto a fixed set of views: a loading view, an offer list
 * with optional info text and countdown, or an unsubscribe panel. emit first hides everything
 * except the loading view, and then the branch for the state shows its own views. For offers, the
 * list's rows are trimmed or built to match the plan count, sized, and bound to OfferViewHolders
 * that go to the fragment, along with a default selection. Clicks on rows and on the unsubscribe
 * link call back into the fragment. Views are touched outside the Default block, so collection
 * must run on the thread that owns them.
 */
package fenvaro.iab.lib.vip.activity

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children

import fenvaro.iab.lib.vip.R
import com.fenvaro.screen.ui.view.VipCountdownView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import offer.OfferViewHolder

import plan.Plan

import state.BillingState
import state.EmptyState
import state.OffersState
import state.SubscribedState

/**
 * itemHeight is the fixed height given to every offer row.
 */
class StateCollector(
    private val offersView: View,
    private val infoText: TextView,
    private val countdown: VipCountdownView,
    private val loadingView: View,
    private val unsubscribeView: View,
    private val fragment: KuxunVipBillingFragmentL,
    private val itemHeight: Int
) : FlowCollector<BillingState> {

    override suspend fun emit(value: BillingState) {
        offersView.visibility = View.GONE
        infoText.visibility = View.GONE
        countdown.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        unsubscribeView.visibility = View.GONE

        when (value) {
            EmptyState -> {
                // Nothing else is shown for an empty state, so the loading view stays visible
                // under the toast.
                Toast.makeText(fragment.activity, "vip.error:empty", Toast.LENGTH_LONG)
                    .show()
            }

            is SubscribedState -> {
                val unsubsTv = unsubscribeView.findViewById<TextView>(R.id._kuxun_iab_tv_unsubs)
                val unsubsIv = unsubscribeView.findViewById<View>(R.id._kuxun_iab_iv_unsubs)
                unsubsTv.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                // The listener is replaced on every emit and captures the current state.
                unsubsTv.setOnClickListener { v -> onUnsubscribeClick(value, fragment, v) }
                // Without a subscription the panel still shows, but the link and its icon are
                // hidden.
                if (value.subscription == null) {
                    unsubsTv.visibility = View.GONE
                    unsubsIv.visibility = View.GONE
                } else {
                    unsubsTv.visibility = View.VISIBLE
                    unsubsIv.visibility = View.VISIBLE
                }

                offersView.visibility = View.GONE
                infoText.visibility = View.GONE
                countdown.visibility = View.GONE
                loadingView.visibility = View.GONE
                unsubscribeView.visibility = View.VISIBLE
            }

            is OffersState -> {
                val offers = value.plans
                val offerList = offersView.findViewById<LinearLayout>(R.id._kuxun_iab_div_offer_list)
                // Existing rows are reused and surplus ones are removed from the tail. For
                // example, 5 rows and 3 plans removes the rows at positions 3 and 4.
                if (offerList.childCount > offers.size) {
                    offerList.removeViews(offers.size, offerList.childCount - offers.size)
                } else if (offerList.childCount < offers.size) {
                    // Views are built on Dispatchers.Default, but they are added to the list only
                    // after withContext returns to the collector's context.
                    withContext(Dispatchers.Default) {
                        addOfferViews(
                            plans = offers,
                            container = offerList,
                            fragment = fragment
                        )
                    }.forEach { itemView ->
                        offerList.addView(
                            itemView,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }

                // Every row gets itemHeight, including reused rows whose earlier height may
                // differ.
                repeat(offerList.childCount) { i ->
                    offerList.getChildAt(i).layoutParams.also { lp ->
                        lp.height = itemHeight
                    }
                }
                // Each row is bound to the plan at its position, so the row count must not exceed
                // the plan count or offers[index] throws.
                fragment.setOffersOf(offerList.children.mapIndexed { i, itemView ->
                    bindOfferView(
                        offers = offers,
                        fragment = fragment,
                        index = i,
                        itemView = itemView
                    )
                }.toList())

                // Preselect the flagged plan, otherwise the one with the highest price.
                val selectedOffer: Plan? = offers.firstOrNull { it.isSelected }
                    ?: offers.maxByOrNull { it.priceMicros }
                // If no plan is flagged and prices are 3, 5 and 4, index 1 is selected. An empty
                // plan list gives indexOf(null), which is -1.
                fragment.setSelectedIndexOf(offers.indexOf(selectedOffer))

                val infoStr: String? = value.formatText(fragment.requireActivity())
                if (infoStr != null) {
                    infoText.text = infoStr
                    infoText.visibility = View.VISIBLE
                } else {
                    infoText.visibility = View.GONE
                }

                // This is the time left in milliseconds. The countdown is shown only when info
                // text exists and time remains; an end already past yields a negative value and
                // hides it.
                val countDown: Long? = value.endTime?.let { it - System.currentTimeMillis() }
                if (infoStr != null && countDown != null && countDown > 0L) {
                    countdown.startCountdown(countDown)
                    countdown.visibility = View.VISIBLE
                } else {
                    // Cancelling stops any countdown started by an earlier emit.
                    countdown.cancelCountdown()
                    countdown.visibility = View.GONE
                }

                offersView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
                unsubscribeView.visibility = View.GONE
            }
        }
    }

    companion object {
        private fun onOfferClick(fragment: KuxunVipBillingFragmentL, index: Int, v: View) {
            fragment.setSelectedIndexOf(index)
        }

        private fun bindOfferView(
            offers: List<Plan>,
            fragment: KuxunVipBillingFragmentL,
            index: Int,
            itemView: View
        ): OfferViewHolder {
            val offer = offers[index]
            // The click selects the row's captured position, not the plan object.
            itemView.setOnClickListener { v ->
                onOfferClick(fragment, index, v)
            }
            return OfferViewHolder(
                itemView = itemView,
                offer = offer
            )
        }

        private fun onUnsubscribeClick(
            state: BillingState,
            fragment: KuxunVipBillingFragmentL,
            v: View
        ) {
            (state as SubscribedState).subscription?.let {
                fragment.getApiOf().openSubscriptionsPage(
                    activity = fragment.requireActivity(),
                    plan = it
                )
            }
        }
    }
}
