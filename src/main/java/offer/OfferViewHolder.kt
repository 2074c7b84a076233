package offer

import android.graphics.Paint
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import fenvaro.iab.lib.vip.R
import plan.Lifetime
import plan.Plan
import plan.Subscription

/**
 * One offer row of the VIP screen (layout _kuxun_iab_vip_offer_item) bound to its plan: the plan
 * name, the price per period, the discount against the base offer with the base price struck
 * through, and "currently subscribing" for an owned plan. [setSelected] ticks the row.
 */
class OfferViewHolder(val itemView: View, private val offer: Plan) {

    private val tick: CompoundButton = itemView.findViewById(R.id._kuxun_iab_offer_TickRadioButton)
    private val highlight: View = itemView.findViewById(R.id._kuxun_iab_offer_highlight_bg)
    private val title: TextView = itemView.findViewById(R.id._kuxun_iab_offer_tv_title)
    private val des: TextView = itemView.findViewById(R.id._kuxun_iab_offer_tv_des)
    private val discount: TextView = itemView.findViewById(R.id._kuxun_iab_offer_tv_discount)
    private val isCurrent: TextView = itemView.findViewById(R.id._kuxun_iab_offer_tv_is_current)
    private val strThu: TextView = itemView.findViewById(R.id._kuxun_iab_offer_tv_str_thu)

    init {
        val context = itemView.context
        title.setText(titleOf(offer))
        des.text = context.getString(pricePerOf(offer), offer.formattedPrice)
        val percent = offer.discountPercent
        if (percent > 0) {
            discount.text = context.getString(R.string.kuxun_iab_vip_DiscountPercent, percent)
            discount.visibility = View.VISIBLE
            strThu.text = offer.baseFormattedPrice
            strThu.paintFlags = strThu.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            strThu.visibility = View.VISIBLE
        } else {
            discount.visibility = View.GONE
            strThu.visibility = View.GONE
        }
        isCurrent.setText(fenvaro.iab.lib.core.R.string.kuxun_iab_CurrentlySubscribing)
        isCurrent.visibility = if (offer.isPurchased) View.VISIBLE else View.GONE
        setSelected(false)
    }

    fun getPlan(): Plan = offer

    fun setSelected(selected: Boolean) {
        tick.isChecked = selected
        highlight.setBackgroundResource(
            when {
                selected && offer.isPurchased -> R.drawable._kuxun_iab_vip_bg_offer_selected_bought
                selected -> R.drawable._kuxun_iab_vip_bg_offer_selected
                else -> R.drawable._kuxun_iab_vip_bg_offer_unselected
            }
        )
    }

    private companion object {
        fun titleOf(plan: Plan): Int = when (plan) {
            is Lifetime -> R.string.kuxun_iab_vip_PlanLifetime
            is Subscription -> when (plan.billingPeriod) {
                "P1W" -> R.string.kuxun_iab_vip_PlanWeekly
                "P1M" -> R.string.kuxun_iab_vip_PlanMonthly
                "P3M" -> R.string.kuxun_iab_vip_PlanQuarterly
                else -> R.string.kuxun_iab_vip_PlanYearly
            }
        }

        fun pricePerOf(plan: Plan): Int = when (plan) {
            is Lifetime -> fenvaro.iab.lib.core.R.string.kuxun_iab_PricePermanently
            is Subscription -> when (plan.billingPeriod) {
                "P1W" -> fenvaro.iab.lib.core.R.string.kuxun_iab_PricePerWeek
                "P1M" -> fenvaro.iab.lib.core.R.string.kuxun_iab_PricePerMonth
                "P3M" -> fenvaro.iab.lib.core.R.string.kuxun_iab_PricePerQuarter
                else -> fenvaro.iab.lib.core.R.string.kuxun_iab_PricePerYear
            }
        }
    }
}
