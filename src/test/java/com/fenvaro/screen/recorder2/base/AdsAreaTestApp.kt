package com.fenvaro.screen.recorder2.base

import android.app.Activity
import ads.initialize
import app.recorder.PromotionHandler
import callback.FullScreenAdCallback
import com.fenvaro.promotion.ads.helper.AdsHelper
import config.AppConfig
import feedback.FeedbackInfo
import net.fenvaro.android.xmlparser.application.AbstractApplication
import promotion.AdEvent
import promotion.RateHelper
import promotion.ScreenRecorderPromotionEvent

/**
 * The ads area's tests run under this Application until BaseApplication joins the build: it has
 * BaseApplication's promotion and ad hooks (the same calls, from BaseApplication.kt); once
 * BaseApplication compiles, the tests drop their @Config(application = ...).
 */
class AdsAreaTestApp : AbstractApplication(), ScreenRecorderPromotionEvent, AppConfig {

    override fun onCreate() {
        super.onCreate()
        PromotionHandler.handlePromotionEvent(applicationContext, this)
        initialize(this) {
            onShowBanner { application, viewGroup -> AdsHelper.getInstance(application).showBannerAd(viewGroup.context, viewGroup) }
            onRemoveBanner { application, viewGroup -> AdsHelper.getInstance(application).removeBannerAd(viewGroup) }
        }
    }

    override fun isDebug(): Boolean = false
    override fun getFeedbackInfo(): FeedbackInfo = FeedbackInfo("screenrecorder.screenshot.videorecorder", "support@mail.example")
    override fun getPrivacyPolicyUrl(): String? = "https://policy.example/text/privacy.txt"
    override fun getExtraInfo(): String? = ""
    override fun getAppName(): String? = "ScreenRecorder"
    override fun getVersionCode(): Int = 0
    override fun isPromotionEnabled(): Boolean = true

    override fun initRateHelper() {
        RateHelper.init(getApplication())
    }

    override fun onAppExit(activity: Activity) {
        RateHelper.onExit(activity)
        if (RateHelper.isExitDialogEnabled()) {
            RateHelper.showExitDialog(activity)
        }
    }

    override fun handleAdEvent(adEvent: AdEvent, activity: Activity) {
        if (!AdsHelper.getInstance(getApplication())
                .showInterstitialAd(activity, "", true, object : FullScreenAdCallback {
                    override fun onAdShowed() {}
                    override fun onAdClosed() {
                        adEvent.onFinish()
                    }
                })
        ) {
            adEvent.onFinish()
        }
    }
}
