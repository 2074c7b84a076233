package fenvaro.iab.lib.vip.activity

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import fenvaro.iab.lib.vip.KuxunVipState
import fenvaro.iab.lib.vip.R
import fenvaro.iab.lib.vip.VipTesting
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KuxunVipBillingActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = VipTesting.reset()

    private fun open(cls: Class<out Activity> = KuxunVipBillingActivity::class.java): Activity =
        Robolectric.buildActivity(cls).setup().get()

    private fun Activity.rows(): ViewGroup = findViewById(R.id._kuxun_iab_div_offer_list)

    private fun View.text(id: Int): String = findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else "" }

    private fun Activity.waitForOffers(count: Int): ViewGroup {
        VipTesting.waitUntil { rows().childCount == count && findViewById<View>(R.id._kuxun_iab_div_offer).isShown }
        return rows()
    }

    @Test
    fun newUserSeesTheNewUserPlansWithDiscountCountdownFeaturesAndTerms() {
        VipTesting.install(app)
        val activity = open()
        val rows = activity.waitForOffers(3)

        val shown = (0 until 3).map { i ->
            val row = rows.getChildAt(i)
            listOf(R.id._kuxun_iab_offer_tv_title, R.id._kuxun_iab_offer_tv_des, R.id._kuxun_iab_offer_tv_discount, R.id._kuxun_iab_offer_tv_str_thu)
                .joinToString("|") { row.text(it) }
        }
        assertEquals(listOf("Monthly|$2.99 / month||", "Yearly|$9.99 / year|-50%|$19.99", "Lifetime|$29.99 once, forever|-50%|$59.99"), shown)
        // the dearest plan is preselected
        assertTrue(rows.getChildAt(2).findViewById<CompoundButton>(R.id._kuxun_iab_offer_TickRadioButton).isChecked)
        assertEquals(app.getString(R.string.kuxun_iab_DiscountForNewUser), activity.window.decorView.text(R.id._kuxun_iab_tv_title))
        assertTrue(activity.findViewById<View>(R.id._kuxun_iab_tv_countdown).isShown)
        val features = activity.findViewById<ViewGroup>(R.id._kuxun_iab_div_default_feature)
        assertEquals(app.getString(R.string.kuxun_iab_vip_UnlockFeatures), features.getChildAt(2).text(R.id._kuxun_iab_feature_tv_feature))

        activity.findViewById<View>(R.id._kuxun_iab_btn_terms).performClick()
        val terms = ShadowDialog.getLatestDialog()
        assertTrue(terms.isShowing)
        assertEquals(app.getString(R.string.kuxun_iab_vip_TermsAndServiceArticle), terms.findViewById<TextView>(android.R.id.message).text.toString())
        activity.findViewById<View>(R.id._kuxun_iab_btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun buyingIsCancelledByTheStoreAndVipStaysOff() {
        VipTesting.install(app)
        val activity = open()
        val rows = activity.waitForOffers(3)
        rows.getChildAt(1).performClick()
        assertTrue(activity.findViewById<View>(R.id._kuxun_iab_tv_purchase_tips).isShown)

        activity.findViewById<View>(R.id._kuxun_iab_btn_purchase).performClick()
        VipTesting.waitForToast(app.getString(R.string.kuxun_iab_vip_PurchaseCancelled))
        assertFalse(KuxunVipState.getInstance().isVipNow)
    }

    @Test
    fun restoreFindsNoPurchaseThenTheLifetimePurchaseAndTurnsVipOn() {
        VipTesting.install(app)
        val activity = open()
        activity.waitForOffers(3)
        val restore = activity.findViewById<View>(R.id._kuxun_iab_btn_restore)

        restore.performClick()
        VipTesting.waitForToast(app.getString(R.string.kuxun_iab_vip_RestoreButNotVip))
        assertFalse(KuxunVipState.getInstance().isVipNow)

        PlayStoreStandIn.ownedInApp.add(Purchase(listOf(PlayStoreStandIn.LIFETIME_NORMAL_ID), "token-restore"))
        restore.performClick()
        VipTesting.waitForToast(app.getString(R.string.kuxun_iab_vip_VipActivated))
        // the main screen hides its ads on this flow's value
        assertTrue(runBlocking { KuxunVipState.getInstance().isVipFlow().first() })
    }

    @Test
    fun lifetimeOwnerSeesVipActiveInsteadOfOffers() {
        PlayStoreStandIn.ownedInApp.add(Purchase(listOf(PlayStoreStandIn.LIFETIME_BASE_ID), "token-owner", isAcknowledged = true))
        VipTesting.install(app)
        val activity = open()
        VipTesting.waitUntil { activity.findViewById<View>(R.id._kuxun_iab_div_activated).isShown }
        assertFalse(activity.findViewById<View>(R.id._kuxun_iab_div_offer).isShown)
        // no subscription runs beside it: no link to the store's subscriptions page
        assertFalse(activity.findViewById<View>(R.id._kuxun_iab_tv_unsubs).isShown)
    }

    @Test
    fun newUserOffersEndAfterTheFirstDayForTheNormalOrTheFestivalPlans() {
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // the Christmas and New Year sales (the day and the day before) offer the old-user lifetime plan
        val festival = when {
            month == Calendar.DECEMBER && day in 24..25 -> R.string.kuxun_iab_DiscountInChristmasSales
            month == Calendar.DECEMBER && day == 31 || month == Calendar.JANUARY && day == 1 -> R.string.kuxun_iab_DiscountInNewYearSales
            else -> null
        }
        VipTesting.install(app, installedAgoMs = 2 * 24 * 3600_000L)
        val activity = open()
        val rows = activity.waitForOffers(3)

        assertEquals("$19.99 / year", rows.getChildAt(1).text(R.id._kuxun_iab_offer_tv_des))
        assertEquals(if (festival == null) "$39.99 once, forever" else "$34.99 once, forever", rows.getChildAt(2).text(R.id._kuxun_iab_offer_tv_des))
        assertEquals(festival?.let { app.getString(it) } ?: "", activity.window.decorView.text(R.id._kuxun_iab_tv_title))
        if (festival == null) assertFalse(activity.findViewById<View>(R.id._kuxun_iab_tv_countdown).isShown)
    }

    @Test
    @Config(qualifiers = "+land")
    fun landscapeScreenShowsTheOffersAndBuysTheSelectedPlan() {
        VipTesting.install(app)
        val activity = open(KuxunVipBillingActivity2::class.java)
        val rows = activity.waitForOffers(3)
        assertEquals("Yearly", rows.getChildAt(1).text(R.id._kuxun_iab_offer_tv_title))

        activity.findViewById<View>(R.id._kuxun_iab_btn_purchase).performClick()
        VipTesting.waitForToast(app.getString(R.string.kuxun_iab_vip_PurchaseCancelled))
    }
}
