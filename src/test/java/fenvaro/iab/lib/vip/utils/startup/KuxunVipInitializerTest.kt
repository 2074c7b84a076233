package fenvaro.iab.lib.vip.utils.startup

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import fenvaro.iab.lib.vip.KuxunVipState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * App start: the manifest's androidx.startup provider runs KuxunVipInitializer, the first activity
 * syncs the VIP state from the store's purchases and enqueues KuxunVipWorker.
 * instrumentedPackages only gives this class its own sandbox (a fresh process): androidx.startup,
 * WorkManager and the initializer keep process-wide state that other tests would have set.
 * (A plain Application: the manifest's BaseApplication is not in the build yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["fenvaro.iab.lib.vip.utils.startup"])
class KuxunVipInitializerTest {

    @After
    fun tearDown() {
        PlayStoreStandIn.ownedInApp.clear()
    }

    @Test
    fun startSyncsVipStateFromStorePurchasesAndSchedulesWorker() {
        val app = RuntimeEnvironment.getApplication()
        PlayStoreStandIn.ownedInApp.add(Purchase(listOf(PlayStoreStandIn.LIFETIME_NORMAL_ID), "token-start"))

        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fenvaro.screen.recorder2.androidx-startup")
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(KuxunVipInitializer::class.java))
        val state = KuxunVipState.getInstance()
        assertFalse(state.isVipNow)

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        waitUntil { state.isVipNow }
        assertTrue(PlayStoreStandIn.ownedInApp.single().isAcknowledged)
        waitUntil { WorkManager.getInstance(app).getWorkInfosForUniqueWork("KuxunVipWorker").get().isNotEmpty() }
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("KuxunVipWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        activity.pause().stop().destroy()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
