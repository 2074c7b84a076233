package com.fenvaro.promotion.ads.admob

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.gms.ads.AdValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Install referrer (through the real referrer library) and ad revenue events. */
@RunWith(RobolectricTestRunner::class)
class AdmobAdValueCollectTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun events(name: String) =
        ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("logEvent $name ") }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The Play Store's referrer service, answering with [referrer]. */
    private fun installPlayStore(referrer: String) {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // The binder first: the lookup started at app start, on its own thread, may bind as soon as the store is seen.
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle): Bundle = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 1L)
                putLong("install_begin_timestamp_seconds", 2L)
            }
        })
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = store.packageName
            @Suppress("DEPRECATION")
            versionCode = 83_000_000
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        packages.addServiceIfNotPresent(store)
        packages.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
    }

    @Test
    fun installReferrerFromMetaIsRememberedAndReported() {
        installPlayStore("utm_source=Facebook_Ads&utm_medium=cpc")
        AdmobAdValueCollect.init(app)
        waitFor("the referrer") { AdmobAdValueCollect.isLoadInstallReferrer }
        assertTrue(AdmobAdValueCollect.isReferrerByMeta)
        // Reported lower-cased (the lookup started at app start may report it too).
        val reported = events("InstallReferrer")
        assertTrue(reported.isNotEmpty() && reported.all { it.contains("utm_source=facebook_ads&utm_medium=cpc") })
    }

    @Test
    fun usdRevenueIsTotalledUntilTheThresholdThenReportedOnce() {
        AdmobAdValueCollect.init(app)
        val listener = AdmobAdValueCollect.LocalPaidEventListener(app, "unit", { null })
        for (i in 1..3) {
            listener.onPaidEvent(AdValue(AdValue.PrecisionType.PRECISE, "USD", 4000))
            waitFor("impression $i") { events("Ad_Impression_Revenue").size == i }
        }
        waitFor("the total") { events("Total_Ads_Revenue_001").isNotEmpty() }
        assertEquals(1, events("Total_Ads_Revenue_001").size)
        assertTrue(events("Total_Ads_Revenue_001").single().contains("value=0.012"))
    }
}
