package com.fenvaro.screen.ui.view

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenvaro.screen.ui.R
import fenvaro.iab.lib.vip.VipTesting
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VipSaleBannerViewTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = VipTesting.reset()

    private fun showBanner(): Pair<AppCompatActivity, VipSaleBannerView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val banner = VipSaleBannerView(activity)
        activity.setContentView(banner)
        return activity to banner
    }

    @Test
    fun showsTheCurrentOfferWithCountdownAndOpensTheVipScreen() {
        VipTesting.install(app)
        val (activity, banner) = showBanner()
        val discount = banner.findViewById<TextView>(R.id.tv_discount)
        val countdownView = banner.findViewById<TextView>(R.id.tv_countdown)
        VipTesting.waitUntil { discount.text.isNotEmpty() && countdownView.text.isNotEmpty() } // its timer ticks a loop later

        assertEquals(app.getString(R.string.kuxun_iab_DiscountForNewUser), discount.text.toString())
        assertEquals(View.GONE, banner.findViewById<View>(R.id.iv_bg_default).visibility)
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.fl_text).visibility)
        // the new-user window ends 24 h after install
        val countdown = countdownView.text.toString()
        assertTrue(countdown, countdown.matches(Regex("23 : 59 : \\d\\d")))

        banner.performClick()
        assertEquals(KuxunVipBillingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
