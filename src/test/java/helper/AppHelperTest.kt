package helper

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import callback.ActionCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import promotion.AdEvent
import promotion.ScreenRecorderPromotionEvent

/** Ad-gated actions (the picture list opening the viewer): the app's event decides when they run. */
@RunWith(RobolectricTestRunner::class)
class AppHelperTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun handBackTheAppsEvent() {
        shadowOf(Looper.getMainLooper()).idle()
        AppHelper.dispatchPromotionEvent(RuntimeEnvironment.getApplication() as ScreenRecorderPromotionEvent)
    }

    @Test
    fun actionRunsAtOnceWhenTheAppHasNoInterstitialToShow() {
        var opened = 0
        AppHelper.runWithCallback(activity, ActionCallback { opened++ })
        assertEquals(1, opened)
    }

    @Test
    fun actionWaitsUntilTheEventFinishes() {
        val pending = ArrayList<AdEvent>()
        AppHelper.dispatchPromotionEvent(object : ScreenRecorderPromotionEvent {
            override fun handleAdEvent(adEvent: AdEvent, activity: android.app.Activity) {
                pending += adEvent
            }
        })
        var opened = 0
        AppHelper.runWithCallback(activity, ActionCallback { opened++ })
        assertEquals(0, opened)
        pending.single().onFinish()
        assertEquals(1, opened)
    }
}
