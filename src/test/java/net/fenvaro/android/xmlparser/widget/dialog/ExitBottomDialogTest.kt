package net.fenvaro.android.xmlparser.widget.dialog

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import net.fenvaro.android.xmlparser.application.AbstractApplication
import net.fenvaro.promotionsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Back on the main screen: Application.onAppExit -> RateHelper -> the exit dialog. */
@RunWith(RobolectricTestRunner::class)
class ExitBottomDialogTest {
    private val app get() = RuntimeEnvironment.getApplication() as AbstractApplication
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun exitDialog() = activity.supportFragmentManager.findFragmentByTag("ExitBottomDialog") as DialogFragment?

    private fun pressBack(): DialogFragment {
        app.onAppExit(activity)
        idle()
        return exitDialog()!!
    }

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun rated() = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("APP_RATE", false)

    @Test
    fun fiveStarsRateInTheStoreAndTheAppIsLeft() {
        val exit = pressBack()
        assertFalse(activity.isFinishing)
        exit.click(R.id.iv_5_star)
        exit.click(R.id.btn_rate)
        val store = shadowOf(activity).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertTrue(rated())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lowRatingIsThankedWithoutTheStoreAndTheAppIsLeft() {
        val exit = pressBack()
        exit.click(R.id.iv_3_star)
        exit.click(R.id.btn_rate)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.rate_submitted), ShadowToast.getTextOfLatestToast())
        assertTrue(rated())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitButtonLeavesTheAppWithoutAnInterstitialWhenNoneIsReady() {
        pressBack().click(R.id.btn_exit)
        assertNull(exitDialog())
        assertTrue(activity.isFinishing)
        assertFalse(rated())
    }

    @Test
    fun afterRatingTheRateButtonOnlyCancelsAndTheAppStays() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("APP_RATE", true).apply()
        val exit = pressBack()
        val cancel = exit.requireView().findViewById<Button>(R.id.btn_rate)
        assertEquals(activity.getString(android.R.string.cancel), cancel.text.toString())
        exit.click(R.id.btn_rate)
        assertNull(exitDialog())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun dismissBroadcastClosesTheDialog() {
        pressBack()
        activity.sendBroadcast(Intent(activity.packageName + ".DISMISS_RATE").setPackage(activity.packageName))
        idle()
        assertNull(exitDialog())
        assertFalse(activity.isFinishing)
    }
}
