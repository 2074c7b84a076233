/*
 * Shows a banner that opens the VIP billing screen when tapped. Once an offer state arrives, it
 * swaps its plain background for a discount text panel. `onStoreChanged` is the only entry point:
 * it cancels any running swap loop and fills the discount text. For countdown offers, it also
 * starts the countdown view and launches a coroutine that alternates the two texts every 10
 * seconds. One shared animator moves whichever pair `inTv` and `outTv` name when it starts, so the
 * pair is set right before each start.
 */
package com.fenvaro.screen.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import state.BillingState
import state.OffersState
import com.fenvaro.screen.ui.R
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import fenvaro.iab.lib.vip.cos_view.KuxunVipSaleBaseView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VipSaleBannerView : KuxunVipSaleBaseView {

    /**
     * Holds the loop that swaps the two texts. It is replaced on every state change, and stays
     * null when the view has no lifecycle owner.
     */
    private var countdownJob: Job? = null

    private val animator: ValueAnimator

    private val defaultBgView: ImageView

    private val textBgView: ImageView

    private val textContainer: FrameLayout

    private val discountTv: TextView

    private val countdownView: VipCountdownView

    /**
     * Must be assigned before `animator.start()`, because the update listener reads both `inTv`
     * and `outTv`. Reading them earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var inTv: View

    private lateinit var outTv: View

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.layout_vip_sale_banner_view, this)
        defaultBgView = findViewById(R.id.iv_bg_default)
        textBgView = findViewById(R.id.iv_bg_text)
        textContainer = findViewById(R.id.fl_text)
        discountTv = findViewById(R.id.tv_discount)
        countdownView = findViewById(R.id.tv_countdown)
        // The text panel stays hidden until `onStoreChanged` receives an `OffersState`.
        textBgView.visibility = View.GONE
        textContainer.visibility = View.GONE
        // The banner is the entry to the VIP screen
        setOnClickListener { KuxunVipBillingActivity.Builder(getContext()).start() }

        // Slides the outgoing view up and fades it out while the incoming view slides in from below
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 450
            addUpdateListener {
                val fraction = it.animatedFraction
                outTv.translationY = -outTv.height * fraction
                outTv.alpha = 1f - fraction
                inTv.translationY = inTv.height * (1f - fraction)
                inTv.alpha = fraction
            }
        }
    }

    override suspend fun onStoreChanged(store: BillingState) {
        // Stops the previous loop first, so an older loop cannot keep flipping the texts alongside
        // a new one.
        countdownJob?.cancel()
        if (store is OffersState) {
            discountTv.text = store.formatText(context)

            val endTime = store.endTime
            if (store.isCountdown && endTime != null) {
                // Remaining time is measured from now, so an `endTime` already in the past gives a
                // negative value.
                val remainingMills = endTime - System.currentTimeMillis()
                countdownView.startCountdown(remainingMills)

                // Alternate between the discount text and the countdown every 10 seconds
                countdownJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    while (isActive) {
                        inTv = discountTv
                        outTv = countdownView
                        animator.start()
                        // Each text stays shown for 10 s after its 450 ms slide-in.
                        delay(10000)

                        inTv = countdownView
                        outTv = discountTv
                        animator.start()
                        delay(10000)
                    }
                }
            } else {
                countdownView.cancelCountdown()

                // Without a countdown, the discount text slides in once and stays.
                inTv = discountTv
                outTv = countdownView
                animator.start()
            }

            defaultBgView.visibility = View.GONE
            textBgView.visibility = View.VISIBLE
            textContainer.visibility = View.VISIBLE
        } else {
            // Any state that is not an offer restores the plain background and hides the text
            // panel.
            defaultBgView.visibility = View.VISIBLE
            textBgView.visibility = View.GONE
            textContainer.visibility = View.GONE
        }
    }
}
