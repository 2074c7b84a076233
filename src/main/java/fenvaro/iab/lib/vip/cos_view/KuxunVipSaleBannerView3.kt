/*
 * Shows a sale banner that switches between a plain icon and a discount layout, depending on each
 * billing state the base view delivers. For an offer with a countdown end time, a coroutine swaps
 * the discount text and the countdown every 10 seconds using one shared ValueAnimator. Otherwise
 * the discount text is animated in once. storeJob holds the current swapping loop and is cancelled
 * whenever a new state arrives.
 */
package fenvaro.iab.lib.vip.cos_view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import fenvaro.iab.lib.vip.R
import com.fenvaro.screen.ui.view.VipCountdownView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import state.BillingState
import state.OffersState

internal class KuxunVipSaleBannerView3 : KuxunVipSaleBaseView {

    private val defaultIconView: ImageView
    private val textIconView: ImageView
    private val dividerView: View
    private val discountView: TextView
    private val countdownView: VipCountdownView

    private val animator: ValueAnimator

    /**
     * Both are assigned just before each animator.start(), so the update listener never reads them
     * before they are set.
     */
    private lateinit var inTextView: View
    private lateinit var outTextView: View

    /**
     * Swapping loop for the latest countdown offer; it stays null when no lifecycle owner was
     * found or no loop was started.
     */
    private var storeJob: Job? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        LayoutInflater.from(context).inflate(R.layout._kuxun_iab_vip_sale_banner_view_3, this)

        defaultIconView = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_default)
        textIconView = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_text)
        dividerView = findViewById(R.id._kuxun_iab_vip_sale_icon_div_text)
        discountView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_discount)
        countdownView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_countdown)

        textIconView.visibility = GONE
        dividerView.visibility = GONE

        // Runs from 0 to 1 over 450 ms; at 0.5 the outgoing view is raised half its height at
        // alpha 0.5, while the incoming view sits half its height below rest at alpha 0.5.
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 450
        animator.addUpdateListener {
            val progress = it.animatedFraction
            outTextView.translationY = -(outTextView.height * progress)
            outTextView.alpha = 1 - progress
            inTextView.translationY = inTextView.height * (1 - progress)
            inTextView.alpha = progress
        }
    }

    override suspend fun onStoreChanged(state: BillingState) {
        // Stops the previous swapping loop so that two loops never drive the shared animator and
        // its in/out fields at once.
        storeJob?.cancel()

        when (state) {
            is OffersState -> {
                discountView.text = state.formatText(context)

                val target = state.endTime
                if (state.isCountdown && target != null) {
                    // Passes the remaining milliseconds: an endTime 60000 ms after now gives
                    // 60000.
                    countdownView.startCountdown(target - System.currentTimeMillis())

                    // Alternate between the discount text and the countdown every 10 seconds.
                    storeJob = this.findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
                        // Each cycle shows the discount text for 10 seconds, then the countdown
                        // for 10 seconds, until storeJob is cancelled.
                        while (isActive) {
                            inTextView = discountView
                            outTextView = countdownView
                            animator.start()
                            delay(10000)

                            inTextView = countdownView
                            outTextView = discountView
                            animator.start()
                            delay(10000)
                        }
                    }
                } else {
                    // Without a countdown, the countdown is stopped and the discount text is slid
                    // in once.
                    countdownView.cancelCountdown()

                    inTextView = discountView
                    outTextView = countdownView
                    animator.start()
                }

                defaultIconView.visibility = GONE
                textIconView.visibility = VISIBLE
                dividerView.visibility = VISIBLE
            }

            else -> {
                // Any state other than OffersState brings back the default icon and hides the text
                // icon and the divider.
                defaultIconView.visibility = VISIBLE
                textIconView.visibility = GONE
                dividerView.visibility = GONE
            }
        }
    }

}
