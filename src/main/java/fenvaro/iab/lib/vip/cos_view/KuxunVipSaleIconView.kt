/*
 * Shows a sale badge in which a discount label and a countdown swap places with a slide-and-fade
 * animation. onStoreChanged takes a billing state. An offer state fills in the discount text. If
 * the offer has a countdown and an end time, a coroutine on the view tree's lifecycle scope swaps
 * the two views every ten seconds; otherwise only the discount is animated in. Each swap sets
 * enterView and exitView and then starts one shared animator, whose update listener moves both
 * views, so those fields must be set before each start. job4 holds the looping coroutine and is
 * cancelled whenever a new state arrives.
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
import androidx.lifecycle.lifecycleScope
import fenvaro.iab.lib.vip.R
import com.fenvaro.screen.ui.view.VipCountdownView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import state.BillingState
import state.OffersState

class KuxunVipSaleIconView : KuxunVipSaleBaseView {

    private val bgImage: ImageView
    private val fgImage: ImageView
    private val textImage: ImageView
    private val dividerView: View
    private val discountView: TextView
    private val countdownView: VipCountdownView
    /**
     * The view that updateAnimation slides up into place and fades in on every frame; it is
     * reassigned before each animator start.
     */
    private var enterView: View
    /**
     * The view that updateAnimation slides up out of place and fades out; it always pairs with
     * enterView.
     */
    private var exitView: View

    override suspend fun onStoreChanged(store: BillingState) {
        // Stops any earlier swap loop, so two loops never drive the shared animator and enter/exit
        // fields at once.
        job4?.cancel()
        if (store is OffersState) {
            discountView.text = store.formatText(context)
            if (store.isCountdown && store.endTime != null) {
                // Passes the remaining milliseconds; for example, an endTime 60000 ms after now
                // gives 60000.
                countdownView.startCountdown(store.endTime!! - System.currentTimeMillis())
                // Alternate between the discount text and the countdown every 10 seconds
                job4 = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    // If the view has no lifecycle owner, this block never runs and job4 stays
                    // null, so the views do not alternate.
                    while (isActive) {
                        enterView = discountView
                        exitView = countdownView
                        animator.start()
                        delay(10000)
                        enterView = countdownView
                        exitView = discountView
                        animator.start()
                        delay(10000)
                    }
                }
            } else {
                // With no countdown, the countdown is stopped and the discount is animated in.
                countdownView.cancelCountdown()
                enterView = discountView
                exitView = countdownView
                animator.start()
            }

            // The text image and divider are shown only for offer states.
            textImage.visibility = VISIBLE
            dividerView.visibility = VISIBLE
        } else {
            // For any other state the label parts are hidden, while the discount and countdown
            // keep their last alpha and position.
            textImage.visibility = GONE
            dividerView.visibility = GONE
        }
    }

    /**
     * All three constructors do the same work: inflate the layout into this view and start with
     * the discount fully visible and the countdown at alpha 0, with enterView and exitView
     * matching that state.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout._kuxun_iab_vip_sale_icon_view, this)
        bgImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_bg)
        fgImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_fg)
        textImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_text)
        dividerView = findViewById(R.id._kuxun_iab_vip_sale_icon_div_text)
        discountView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_discount)
        countdownView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_countdown)

        textImage.visibility = GONE
        dividerView.visibility = GONE
        discountView.alpha = 1f
        enterView = discountView
        countdownView.alpha = 0f
        exitView = countdownView
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout._kuxun_iab_vip_sale_icon_view, this)
        bgImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_bg)
        fgImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_fg)
        textImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_text)
        dividerView = findViewById(R.id._kuxun_iab_vip_sale_icon_div_text)
        discountView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_discount)
        countdownView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_countdown)

        textImage.visibility = GONE
        dividerView.visibility = GONE
        discountView.alpha = 1f
        enterView = discountView
        countdownView.alpha = 0f
        exitView = countdownView
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout._kuxun_iab_vip_sale_icon_view, this)
        bgImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_bg)
        fgImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_fg)
        textImage = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_text)
        dividerView = findViewById(R.id._kuxun_iab_vip_sale_icon_div_text)
        discountView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_discount)
        countdownView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_countdown)

        textImage.visibility = GONE
        dividerView.visibility = GONE
        discountView.alpha = 1f
        enterView = discountView
        countdownView.alpha = 0f
        exitView = countdownView
    }


    private var job4: Job? = null

    /**
     * Animates 0 to 1 over 450 ms, calling updateAnimation on each frame.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 450
        addUpdateListener(::updateAnimation)
    }

    private fun updateAnimation(it: ValueAnimator) {
        val fraction = it.animatedFraction

        // Example: at height 40 and fraction 0.5, exitView sits at -20 with alpha 0.5 and
        // enterView at 20 with alpha 0.5; at fraction 1 they end at -40/alpha 0 and 0/alpha 1.
        exitView.translationY = -exitView.height * fraction
        exitView.alpha = 1 - fraction

        enterView.translationY = enterView.height * (1 - fraction)
        enterView.alpha = fraction
    }

}
