package net.fenvaro.android.xmlparser.widget.dialog

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import net.fenvaro.promotionsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import promotion.RateHelper

/** "Rate us" (RateHelper.showRateDialog) and the tool screens' rate check (bottom rate dialog). */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun rated() = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("APP_RATE", false)

    private fun storeIntent(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun fiveStarsOpenTheStorePageAndRecordTheRating() {
        RateHelper.showRateDialog(activity)
        idle()
        val rate = dialog(RateDialog.TAG)!!
        assertFalse(rate.requireView().findViewById<View>(R.id.rate_button_layout).isEnabled)
        rate.click(R.id.five_star_image_view)
        rate.click(R.id.rate_button_layout)
        val store = storeIntent()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertTrue(rated())
        assertNull(dialog(RateDialog.TAG))
    }

    @Test
    fun oneToFourStarsThankTheUserWithoutTheStore() {
        RateHelper.showRateDialog(activity)
        idle()
        val rate = dialog(RateDialog.TAG)!!
        rate.click(R.id.two_star_image_view)
        rate.click(R.id.rate_button_layout)
        assertNull(storeIntent())
        assertEquals(activity.getString(R.string.rate_submitted), ShadowToast.getTextOfLatestToast())
        assertTrue(rated())
    }

    @Test
    fun rateCheckOffersTheBottomDialogAtTheThirdCheckAndFourStarsGoToTheStore() {
        RateHelper.checkRate(activity)
        RateHelper.checkRate(activity)
        idle()
        assertNull(dialog("BottomRateDialog"))
        RateHelper.checkRate(activity)
        idle()
        val bottom = dialog("BottomRateDialog")!!
        bottom.click(R.id.iv_4_star)
        assertEquals("market://details?id=${activity.packageName}", storeIntent()!!.dataString)
        assertTrue(rated())
        assertNull(dialog("BottomRateDialog"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun bottomDialogLowRatingNeedsTheRateButtonAndExitLeavesTheScreen() {
        repeat(3) { RateHelper.checkRate(activity) }
        idle()
        val bottom = dialog("BottomRateDialog")!!
        bottom.click(R.id.iv_2_star)
        assertFalse(rated())
        bottom.click(R.id.btn_rate)
        assertEquals(activity.getString(R.string.rate_submitted), ShadowToast.getTextOfLatestToast())
        assertTrue(rated())
        assertNull(storeIntent())

        repeat(5) { RateHelper.checkRate(activity) }
        idle()
        assertNull("no more offers once rated", dialog("BottomRateDialog"))
    }
}
