/*
 * Turns each emitted BillingState into what the billing screen shows. emit first resets the screen
 * to a loading state and resizes the scroll area to the number of plans. It then shows one of
 * three branches: a toast for an empty state, an unsubscribe link for a subscribed state, or a
 * reused list of offer rows with a selection, expiry text and a countdown. Row clicks and the
 * unsubscribe link call back into the fragment, which holds the offer holders and the current
 * selection.
 */
package fenvaro.iab.lib.vip.activity

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children

import fenvaro.iab.lib.vip.R
import fenvaro.iab.lib.vip.utils.widget._ScrollFixView

import com.fenvaro.screen.ui.view.VipCountdownView
import offer.OfferViewHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import plan.Plan

import state.BillingState
import state.EmptyState
import state.OffersState
import state.SubscribedState

internal class BillingStateCollector(
    private val offersContainer: View,
    private val footerView: View,
    private val expiryText: TextView,
    private val countdownView: VipCountdownView,
    private val loadingView: View,
    private val unsubscribeView: View,
    private val scrollFixView: _ScrollFixView,
    private val itemHeight: Int,
    private val fragment: KuxunVipBillingFragmentP
) : FlowCollector<BillingState> {

    /**
     * Runs once for each collected state. Every call starts again from the loading reset, so no
     * visibility set by an earlier state carries over.
     */
    override suspend fun emit(value: BillingState) {
        // 1. 先隐藏所有内容，只显示加载视图
        offersContainer.visibility = View.GONE
        footerView.visibility = View.GONE
        expiryText.visibility = View.GONE
        countdownView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        unsubscribeView.visibility = View.GONE
        
        // 2. 更新滚动高度
        val offersState = value as? OffersState
        // Any state other than OffersState counts as zero rows, so the scrollable height shrinks
        // to nothing.
        val itemCount = offersState?.plans?.size ?: 0
        scrollFixView.updateScrollableHeight(itemCount, itemHeight)
        
        // 3. 根据不同状态更新 UI
        when (value) {
            is EmptyState -> {
                // Only the toast is shown here. The loading view set visible by the reset stays on
                // screen.
                Toast.makeText(fragment.activity, "vip.error:empty", Toast.LENGTH_LONG).show()
            }
            
            is SubscribedState -> {
                val unsubscribeText = unsubscribeView.findViewById<TextView>(R.id._kuxun_iab_tv_unsubs)
                val unsubscribeIcon = unsubscribeView.findViewById<View>(R.id._kuxun_iab_iv_unsubs)

                unsubscribeText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
                unsubscribeText.setOnClickListener { onUnsubscribeClick(value, fragment, it) }

                // With no subscription the link and its icon are hidden, so the click handler,
                // which would do nothing for null anyway, cannot be reached.
                if (value.subscription == null) {
                    unsubscribeText.visibility = View.GONE
                    unsubscribeIcon.visibility = View.GONE
                } else {
                    unsubscribeText.visibility = View.VISIBLE
                    unsubscribeIcon.visibility = View.VISIBLE
                }

                offersContainer.visibility = View.GONE
                footerView.visibility = View.GONE
                expiryText.visibility = View.GONE
                countdownView.visibility = View.GONE
                loadingView.visibility = View.GONE
                unsubscribeView.visibility = View.VISIBLE
            }
            
            is OffersState -> {
                val plans = value.plans
                val container = offersContainer.findViewById<LinearLayout>(R.id._kuxun_iab_div_offer_list)
                // 4. 管理 item view 列表（添加/删除）
                if (container.childCount > plans.size) {
                    // 删除多余的 view
                    container.removeViews(plans.size, container.childCount - plans.size)
                } else if (container.childCount < plans.size) {
                    // 在后台线程加载新的 view
                    val views = withContext(Dispatchers.Default) {
                        List(plans.size - container.childCount) {
                            fragment.layoutInflater.inflate(R.layout._kuxun_iab_vip_offer_item, null)
                        }
                    }
                    // The width of -1 is MATCH_PARENT, and each added row gets the fixed item
                    // height.
                    views.forEach { container.addView(it, -1, itemHeight) }
                }
                // 5. 更新所有 item view 的高度
                for (i in 0 until container.childCount) {
                    container.getChildAt(i).layoutParams.height = itemHeight
                }
                // After the add or remove step, the child count equals the plan count, so the row
                // at index i is bound to plans[i].
                fragment.setOfferViews(
                    container.children.mapIndexed { index, view ->
                        bindOfferView(plans, fragment, index, view)
                    }.toList()
                )

                // 优先选中已标记的方案，否则选 rank 最大的方案
                val selectedPlan = plans.firstOrNull { it.isSelected } ?: plans.maxByOrNull { it.priceMicros }
                fragment.selectItem(plans.indexOf(selectedPlan))

                val firstSubscribe = value.formatText(fragment.requireActivity())

                if(firstSubscribe == null) {
                    expiryText.visibility = View.GONE
                } else {
                    expiryText.text = firstSubscribe
                    expiryText.visibility = View.VISIBLE
                }

                val timeRemaining = value.endTime?.let { endTime ->
                    endTime - System.currentTimeMillis()
                }
                
                // The countdown runs only when expiry text exists and the end time lies ahead. For
                // example, an end time 60000 ms ahead starts it at 60000, while a past or missing
                // end time cancels it and hides it.
                if ((firstSubscribe == null) || (timeRemaining == null || timeRemaining <= 0)) {
                    countdownView.cancelCountdown()
                    countdownView.visibility = View.GONE
                } else {
                    countdownView.startCountdown(timeRemaining)
                    countdownView.visibility = View.VISIBLE
                }
                offersContainer.visibility = View.VISIBLE
                footerView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
                unsubscribeView.visibility = View.GONE
            }
        }
    }

    /**
     * Opens the subscriptions page for the held subscription. A null subscription does nothing.
     */
    private fun onUnsubscribeClick(value: SubscribedState, fragment: KuxunVipBillingFragmentP, view: View) {
        value.subscription?.also {
            fragment.api.openSubscriptionsPage(fragment.requireActivity(), it)
        }
    }

    private fun bindOfferView(
        plans: List<Plan>,
        fragment: KuxunVipBillingFragmentP,
        index: Int,
        itemView: View
    ): OfferViewHolder {
        val plan = plans[index]
        // Each row's click listener captures its own index, so a click selects the plan bound to
        // that row.
        itemView.setOnClickListener { onOfferClick(fragment, index, it) }
        return OfferViewHolder(itemView, plan)
    }

    private fun onOfferClick(fragment: KuxunVipBillingFragmentP, index: Int, view: View) {
        fragment.selectItem(index)
    }
}
