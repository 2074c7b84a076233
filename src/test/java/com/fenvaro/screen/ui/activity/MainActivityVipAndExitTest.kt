package com.fenvaro.screen.ui.activity

import android.view.ViewGroup
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.ui.base.BaseActivity
import fenvaro.iab.lib.vip.KuxunVipState
import fenvaro.iab.lib.vip.VipTesting
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import net.fenvaro.promotionsdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From the program's start: the main screen's VIP offer banner and the exit dialog on back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityVipAndExitTest {
    @After
    fun tearDown() = VipTesting.reset()

    private fun mainScreen(): Phone {
        val phone = Phone.start()
        repeat(4) { phone.step("click:tv_next") }
        phone.step("click:tvNoAllow")
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
        return phone
    }

    @Test
    fun offerBannerOpensTheVipScreenWithItsPlansAndBackReturns() {
        val phone = mainScreen().step("click:vip_banner")
        assertEquals(KuxunVipBillingActivity::class.java, phone.top!!.javaClass)
        val offers = phone.top!!.findViewById<ViewGroup>(fenvaro.iab.lib.vip.R.id._kuxun_iab_div_offer_list)
        VipTesting.waitUntil { offers.isShown && offers.childCount == 3 }
        assertFalse(KuxunVipState.getInstance().isVipNow)
        phone.step("back")
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
    }

    @Test
    fun backOnTheMainScreenAsksForARatingAndExitLeaves() {
        val phone = mainScreen()
        val main = phone.top!!
        phone.step("back")
        assertTrue(phone.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.fenvaro_rate_review_message)))
        assertFalse(main.isFinishing)
        phone.step("click:btn_exit")
        assertTrue(main.isDestroyed)
        // the closed screen's exit receiver is gone with it
        val exitReceiver = (main as BaseActivity<*>).receiver
        assertTrue(shadowOf(phone.app).registeredReceivers.none { it.broadcastReceiver === exitReceiver })
    }
}
