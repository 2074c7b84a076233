package fenvaro.iab.lib.vip

import android.app.Application
import android.os.Looper
import com.android.billingclient.api.PlayStoreStandIn
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Test set-up for the VIP area: a freshly installed app on the stand-in store, and waiting. */
object VipTesting {

    /** The app was installed [installedAgoMs] ago; VIP state and API start on this test's app. */
    fun install(app: Application, installedAgoMs: Long = 0) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - installedAgoMs
        KuxunVipState.init(app)
        KuxunVipApi.init(app)
    }

    /** Leaves nothing owned and VIP off for the tests after. */
    fun reset() {
        PlayStoreStandIn.ownedSubs.clear()
        PlayStoreStandIn.ownedInApp.clear()
        KuxunVipState.getInstance().setVipNow(false)
    }

    /** Runs the main looper until [condition] holds (the billing code hops to IO threads). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }
}
