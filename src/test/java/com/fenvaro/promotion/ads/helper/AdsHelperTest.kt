package com.fenvaro.promotion.ads.helper

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import ad.AdResult
import app.ads.config.AppOpenAdsModule
import app.ads.manager.AppOpenAdManager
import appopen.AppOpenAdRule
import callback.AdLoadCallback
import callback.FullScreenAdCallback
import consent.ConsentInfoUpdateListener
import net.fenvaro.android.xmlparser.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import promotion.RateHelper

/** Ads reach the app's rules, which ask the ad network (it fills nothing) for each ad unit in turn. */
@RunWith(RobolectricTestRunner::class)
class AdsHelperTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val helper get() = AdsHelper.getInstance(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Ad units the ad network was asked for, e.g. "banner 4320" (kind and key of the unit). */
    private fun requests(kind: String): List<String> = ShadowLog.getLogsForTag("StandInAds")
        .map { it.msg.removeSuffix(": no fill") }
        .filter { it.startsWith(kind) }
        .map { it.substringBefore(' ') + " " + it.substringAfterLast('/') }

    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    @Test
    fun bannerTriesHighThenCommonThenLowAdUnitAndStaysEmpty() {
        val container = FrameLayout(activity().get())
        helper.showBannerAd(container.context, container)
        idle()
        assertEquals(listOf("banner 4320", "banner 4319", "banner 4318"), requests("banner"))
        assertEquals(0, container.childCount)
    }

    @Test
    fun guideNativeAdReportsFailureAfterItsThreeAdUnits() {
        val activity = activity().get()
        val container = FrameLayout(activity)
        val failures = ArrayList<String>()
        helper.showAd(activity, container, object : AdLoadCallback<AdResult> {
            override fun onLoaded(ad: AdResult) = throw AssertionError("nothing is filled")
            override fun onFailed(errorMsg: String) {
                failures += errorMsg
            }
        })
        idle()
        assertEquals(listOf("native 6320", "native 6319", "native 6318"), requests("native"))
        assertEquals(1, failures.size)
        assertEquals(0, container.childCount)
    }

    @Test
    fun consentAnswersAtOnceAndTheBannerThenLoads() {
        val activity = activity().get()
        val container = FrameLayout(activity)
        helper.requestConsentInfoUpdate(activity, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdateSuccess() = helper.showBannerAd(activity, container)
            override fun onConsentInfoUpdateFailure(msg: String) = throw AssertionError(msg)
        })
        assertEquals(listOf("banner 4320"), requests("banner"))
    }

    @Test
    fun vipAsksForNoAdAndHidesTheAdContainer() {
        RateHelper.updateVipState(app, true)
        val activity = activity().get()
        val container = FrameLayout(activity)
        helper.showBannerAd(activity, container)
        helper.showNativeAd(activity, container)
        assertFalse(helper.showInterstitialAd(activity, "", true, null))
        idle()
        assertEquals(emptyList<String>(), requests("banner") + requests("native"))
        helper.hideAds(container)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun interstitialIsNotShownSoTheCallerGoesOnAndTheRulesLoadAgain() {
        idle()
        val before = requests("interstitial").size
        val closed = ArrayList<Unit>()
        val shown = helper.showInterstitialAd(activity().get(), "", true, object : FullScreenAdCallback {
            override fun onAdClosed() {
                closed += Unit
            }
        })
        idle()
        assertFalse(shown)
        assertFalse(helper.canShowInterstitialAd())
        assertTrue(closed.isEmpty())
        // The three interstitial rules (keys 100, 102, 103) each go high -> common -> low again.
        val again = requests("interstitial").drop(before).map { it.substringAfter(' ') }
        assertEquals(listOf("5320", "5323", "5326", "5319", "5322", "5325", "5318", "5321", "5324"), again)
    }

    @Test
    fun appOpenAdIsLoadedOnComingToTheFrontExceptAfterExcludedScreensOrASkip() {
        // The app-open rule is process-wide (AppOpenAdsModule's companion): a load an earlier test
        // left unfinished would still count as running.
        ((AppOpenAdsModule.appOpenController as AppOpenAdManager).ads[500] as AppOpenAdRule).setLoading(false)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        idle()
        assertEquals(emptyList<String>(), requests("app-open"))
        privacy.pause().stop()

        helper.skipNextAppOpenAd()
        val skipped = activity()
        idle()
        assertEquals(emptyList<String>(), requests("app-open"))
        skipped.pause().stop()

        activity()
        idle()
        assertEquals(listOf("app-open 8320", "app-open 8319", "app-open 8318"), requests("app-open"))
    }
}
