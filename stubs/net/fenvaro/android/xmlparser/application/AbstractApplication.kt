// Stand-in for the maker's promotion SDK (not served here): the Application base class with only
// the members this app calls or overrides. Promotion hooks are forwarded from the activity lifecycle.
// It is the app's AdsKeyProvider: the real SDK decodes the ad-unit ids hidden behind their numbers;
// here every number gets a placeholder id (the stand-in ad network fills nothing whatever the id).
package net.fenvaro.android.xmlparser.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.RelativeLayout
import config.AppConfig
import core.AdsKeyProvider
import net.fenvaro.android.xmlparser.PrivacyActivity
import promotion.RateHelper

abstract class AbstractApplication : Application(), AdsKeyProvider {

    companion object {
        private var instance: AbstractApplication? = null

        @JvmStatic
        fun getApplication(): AbstractApplication =
            instance ?: throw IllegalStateException("AbstractApplication not created yet")
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
        if (isPromotionEnabled()) {
            initRateHelper()
            loadAppList(this)
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                if (isPromotionEnabled()) onPromotionStart(activity)
            }
            override fun onActivityResumed(activity: Activity) {
                if (isPromotionEnabled()) onPromotionResumed(activity)
            }
            override fun onActivityPaused(activity: Activity) {
                if (isPromotionEnabled()) onPromotionPaused(activity)
            }
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (isPromotionEnabled() && activity.isFinishing) releasePromotion(activity)
            }
        })
    }

    override fun getAdsKey(source: Int, type: Int): String = "stand-in-ad-unit/$source/$type"

    /** No ads for VIP users (the state the app reports to RateHelper). */
    override fun shouldShowAds(): Boolean = !RateHelper.isVip(this)

    override val isTestMode: Boolean
        get() = (this as? AppConfig)?.isDebug() ?: false

    override val isMuted: Boolean
        get() = false

    /** No consent form is asked for here. */
    override fun isConsentRequired(): Boolean = false

    /** Activities after which no app-open ad is shown (the SDK's own privacy screen). */
    open fun excludeAppOpenAdsActivities(): List<Class<*>?>? =
        mutableListOf<Class<*>?>(PrivacyActivity::class.java)

    /** Tag passed to the exit native ad load. */
    open fun getAdTag(): String = (this as? AppConfig)?.getAppName() ?: ""

    open fun isPromotionEnabled(): Boolean = false

    open fun initRateHelper() {}

    open fun loadAppList(context: android.content.Context) {}

    open fun onAppListLoaded(arrayList: ArrayList<*>?): Boolean = false

    open fun requestAppList(activity: Activity, onAppInfoLoaded: () -> Unit) {}

    open fun addGiftSwitchView(activity: Activity, layout: RelativeLayout?, isSmall: Boolean) {}

    open fun getAdSources(): List<*> = emptyList<Any>()

    open fun onPromotionStart(activity: Activity) {}

    open fun onPromotionResumed(activity: Activity) {}

    open fun onPromotionPaused(activity: Activity) {}

    open fun onWindowSizeChanged(activity: Activity, width: Int, height: Int) {}

    open fun releasePromotion(activity: Activity) {}

    /** Called by the main screen on back press; the default leaves the app. */
    open fun onAppExit(activity: Activity) {
        activity.finish()
    }

    open fun showPrivacyPolicy(activity: Activity) {
        PrivacyActivity.start(activity, (this as? AppConfig)?.getPrivacyPolicyUrl())
    }
}
