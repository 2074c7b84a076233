/*
 * Shows a promotional banner that switches between a default icon and a sale layout, depending on
 * billing state. Each constructor inflates the same layout, caches its child views and builds one
 * shared 450 ms animator. That animator's listener moves whichever views inTv and outTv point at
 * when it runs. onStoreChanged is the entry point: it cancels any earlier rotation and fills in
 * the discount text. For an offer with a countdown, it launches a coroutine that re-points inTv
 * and outTv and restarts the animator every 10 seconds. job2 holds that coroutine so the next call
 * can stop it.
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

/**
 * The base type declares onStoreChanged, which this class overrides to react to billing state.
 */
class KuxunVipSaleBannerView1 : KuxunVipSaleBaseView {
    /**
     * Inflating with this as root makes the layout's children this view's children before they are
     * looked up; the text icon and its divider start hidden until an offer arrives.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(this.context)
            .inflate(R.layout._kuxun_iab_vip_sale_banner_view_1, this)
        ivDefault = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_default)
        ivText = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_text)
        divText = findViewById(R.id._kuxun_iab_vip_sale_icon_div_text)
        discountTv = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_discount)
        countdownView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_countdown)
        ivText.visibility = View.GONE
        divText.visibility = View.GONE
        animator = ValueAnimator.ofFloat(0F, 1F)
        animator.run {
            duration = 450L
            // The listener reads inTv and outTv on every frame, so both must be assigned before
            // animator.start(); onStoreChanged assigns them on each path that starts it.
            addUpdateListener {
                // Slides the outgoing view up and fades it out while the incoming one slides in
                val process = it.animatedFraction
                // Worked example with a 40 px tall view at fraction 0.5: the outgoing view sits 20
                // px above its place at half opacity, and the incoming one sits 20 px below at
                // half opacity. At fraction 1 they end at -40 px, fully transparent, and 0 px,
                // fully opaque.
                outTv.translationY = -outTv.height * process
                outTv.alpha = 1 - process

                inTv.translationY = inTv.height * (1 - process)
                inTv.alpha = process
            }
        }
    }

    /**
     * Same setup as the one-argument constructor, with XML attributes passed to the base.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context)
            .inflate(R.layout._kuxun_iab_vip_sale_banner_view_1, this)
        ivDefault = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_default)
        ivText = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_text)
        divText = findViewById(R.id._kuxun_iab_vip_sale_icon_div_text)
        discountTv = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_discount)
        countdownView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_countdown)
        ivText.visibility = View.GONE
        divText.visibility = View.GONE
        animator = ValueAnimator.ofFloat(0F, 1F)
        animator.run {
            duration = 450L
            addUpdateListener {
                // Slides the outgoing view up and fades it out while the incoming one slides in
                val process = it.animatedFraction
                outTv.translationY = -outTv.height * process
                outTv.alpha = 1 - process

                inTv.translationY = inTv.height * (1 - process)
                inTv.alpha = process
            }
        }
    }

    /**
     * Same setup again, also passing a default style attribute to the base.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(this.context)
            .inflate(R.layout._kuxun_iab_vip_sale_banner_view_1, this)
        ivDefault = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_default)
        ivText = findViewById(R.id._kuxun_iab_vip_sale_icon_iv_text)
        divText = findViewById(R.id._kuxun_iab_vip_sale_icon_div_text)
        discountTv = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_discount)
        countdownView = findViewById(R.id._kuxun_iab_vip_sale_icon_tv_countdown)
        ivText.visibility = View.GONE
        divText.visibility = View.GONE
        animator = ValueAnimator.ofFloat(0F, 1F)
        animator.run {
            duration = 450L
            addUpdateListener {
                // Slides the outgoing view up and fades it out while the incoming one slides in
                val process = it.animatedFraction
                outTv.translationY = -outTv.height * process
                outTv.alpha = 1 - process

                inTv.translationY = inTv.height * (1 - process)
                inTv.alpha = process
            }
        }
    }

    /**
     * Every constructor assigns these vals, since there is no primary constructor to do it.
     */
    private val ivDefault: ImageView
    private val ivText: ImageView
    private val divText: View
    private val discountTv: TextView
    private val countdownView: VipCountdownView

    /**
     * The view that slides in and the view that slides out on the next animator run; they are
     * rebound before each start.
     */
    private lateinit var inTv: View
    private lateinit var outTv: View
    private val animator: ValueAnimator

    /**
     * Rotation coroutine from the last countdown offer, or null when none is running or no
     * lifecycle owner was found.
     */
    private var job2: Job? = null
    override suspend fun onStoreChanged(state: BillingState) {
        // Stops the previous rotation first, so two loops never drive the shared animator with
        // opposite view pairs.
        job2?.cancel()
        when (state) {
            is OffersState -> {
                discountTv.text = state.formatText(context)
                val endTime = state.endTime
                if (state.isCountdown && endTime != null) {
                    // Passes the remaining milliseconds: an endTime 60000 ms after now gives
                    // 60000.
                    countdownView.startCountdown(endTime - System.currentTimeMillis())
                    // Alternates between the discount text and the countdown every 10 seconds
                    job2 = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        // The loop runs in the lifecycle scope of the view tree's owner. It ends
                        // when the next call cancels it or when that lifecycle is destroyed. If no
                        // owner is found, no loop starts and nothing rotates.
                        while (isActive) {
                            inTv = discountTv
                            outTv = countdownView
                            animator.start()
                            // delay suspends instead of blocking the main thread, and it is where
                            // cancellation stops the loop.
                            delay(10000)
                            inTv = countdownView
                            outTv = discountTv
                            animator.start()
                            delay(10000)
                        }
                    }
                } else {
                    // Without a countdown, the timer is stopped and the discount text slides in
                    // once, leaving the countdown view moved out.
                    countdownView.cancelCountdown()
                    inTv = discountTv
                    outTv = countdownView
                    animator.start()
                }
                // Any offer shows the text icon and divider in place of the default icon.
                ivDefault.visibility = View.GONE
                ivText.visibility = View.VISIBLE
                divText.visibility = View.VISIBLE
            }

            else -> {
                // Non-offer states bring back the default icon; the discount text and countdown
                // keep whatever they last showed.
                ivDefault.visibility = View.VISIBLE
                ivText.visibility = View.GONE
                divText.visibility = View.GONE
            }
        }
    }
}
