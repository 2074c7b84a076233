/*
 * Application that plugs the app into AbstractApplication: it installs MultiDex, then on create
 * sizes the screen, hands promotion events to PromotionHandler and registers banner and
 * interstitial handlers through initialize. The other overrides give fixed config values and route
 * promotion lifecycle calls (start, exit, release, window size, app list) to RateHelper. The app
 * list arrives in two steps: requestAppList saves the caller's callback, and onAppListLoaded later
 * stores the list and runs it. Interstitial flows continue either from onAdClosed or at once when
 * no ad is shown.
 */
package com.fenvaro.screen.recorder2.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import ads.initialize
import callback.FullScreenAdCallback
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.ui.activity.AllPermissionActivity
import com.fenvaro.screen.ui.activity.CameraXActivity
import com.fenvaro.screen.ui.activity.FloatPaintActivity
import com.fenvaro.screen.ui.activity.FloatPermissionActivity
import com.fenvaro.screen.ui.activity.GuideActivity
import com.fenvaro.screen.ui.activity.RequestScreenScreenPermissionActivity
import com.fenvaro.screen.ui.activity.SettingDialogActivity
import com.fenvaro.screen.ui.activity.ShotBigImgActivity
import com.fenvaro.screen.ui.activity.ShotSaveTopActivity
import com.fenvaro.screen.ui.activity.ShowSaveDialogActivity
import com.fenvaro.screen.ui.activity.ShowShakeDialogActivity
import com.fenvaro.screen.ui.utils.updateScreenSize
import config.AppConfig
import feedback.FeedbackInfo
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.application.AbstractApplication
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import promotion.AdEvent
import promotion.ScreenRecorderPromotionEvent
import promotion.AppListListener
import promotion.RateHelper
import app.recorder.PromotionHandler
import screenrecorder.screenshot.R
import source.SourceProvider

class BaseApplication : AbstractApplication(), ScreenRecorderPromotionEvent, AppListListener, AppConfig {

    /**
     * Assigned in requestAppList and read in onAppListLoaded; reading it before any assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onAppInfoLoadSuccess: () -> Unit

    /**
     * MultiDex has to be installed here, before onCreate touches classes that may live in a
     * secondary dex.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        androidx.multidex.MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        (this as Context).updateScreenSize()
        PromotionHandler.handlePromotionEvent(applicationContext, this)

        initialize(this) {
            // 设置广告类
            onShowBanner { application, viewGroup ->
                AdsHelper.getInstance(application)
                    .showBannerAd(viewGroup.context, viewGroup)
            }
            onRemoveBanner { application, viewGroup ->
                AdsHelper.getInstance(application).removeBannerAd(viewGroup)
            }
            // showInterstitialAd returning false means no ad appeared, so the listener runs
            // directly and the caller is not left waiting; when it returns true, the listener runs
            // only from onAdClosed.
            onShowInterstitial { activity, listener ->
                // No ad shown: go on at once
                if (!AdsHelper.getInstance(activity.application).showInterstitialAd(activity, "", true,
                        object : FullScreenAdCallback {
                            override fun onAdShowed() {
                            }

                            override fun onAdClosed() {
                                listener()
                            }
                        })
                ) {
                    listener()
                }
            }
        }
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun getFeedbackInfo(): FeedbackInfo {

        return FeedbackInfo(
            "screenrecorder.screenshot.videorecorder", "support@mail.example"
        )
    }

    override fun getPrivacyPolicyUrl(): String? {
        return "https://policy.example/text/privacy.txt"
    }

    override fun getExtraInfo(): String? {
        return ""
    }

    override fun getAppName(): String? {
        return "ScreenRecorder"
    }

    override fun getVersionCode(): Int {
        return 0
    }

    /**
     * Starts from the base class's list and adds this app's permission, dialog, screenshot,
     * camera, floating and guide screens. The !! throws if the base returns null.
     */
    override fun excludeAppOpenAdsActivities(): List<Class<*>?>? {
        val list = mutableListOf<Class<*>?>()
        list.addAll(super.excludeAppOpenAdsActivities()!!)
        list.add(AllPermissionActivity::class.java)
        list.add(RequestScreenScreenPermissionActivity::class.java)
        list.add(SettingDialogActivity::class.java)
        list.add(ShotBigImgActivity::class.java)
        list.add(ShotSaveTopActivity::class.java)
        list.add(ShowSaveDialogActivity::class.java)
        list.add(ShowShakeDialogActivity::class.java)
        list.add(CameraXActivity::class.java)
        list.add(FloatPaintActivity::class.java)
        list.add(FloatPermissionActivity::class.java)
        list.add(GuideActivity::class.java)
        return list
    }

    override fun loadAppList(context: Context) {
        RateHelper.loadAppList(context, "/ToolAppList.xml")
    }

    /**
     * Stores the list in RateHelper, then runs the callback saved by requestAppList; it returns
     * true for every list, null included.
     */
    override fun onAppListLoaded(arrayList: ArrayList<*>?): Boolean {
        RateHelper.setAppList(arrayList)
        onAppInfoLoadSuccess()
        return true
    }

    /**
     * Without a layout nothing is added or bound.
     */
    override fun addGiftSwitchView(activity: Activity, layout: RelativeLayout?, isSmall: Boolean) {
        if (layout != null) {
            val view = GiftSwitchView(activity as Context)
            // In small mode the gift image, ad frame and ad label are resized to the gift_*
            // dimensions. getDimension gives pixels as a Float that toInt truncates, so 23.7
            // becomes 23.
            if (isSmall) {
                val giftImg = view.findViewById<ImageView>(R.id.iv_gift)
                val layoutParams = giftImg.layoutParams
                val imgSize = activity.resources.getDimension(R.dimen.gift_img_size)
                layoutParams.height = imgSize.toInt()
                layoutParams.width = imgSize.toInt()
                giftImg.layoutParams = layoutParams

                val adsImg = view.findViewById<FrameLayout>(R.id.fl_ads)
                val adsImgLayoutParams = adsImg.layoutParams
                val adsImgSize = activity.resources.getDimension(R.dimen.gift_layout_size)
                adsImgLayoutParams.height = adsImgSize.toInt()
                adsImgLayoutParams.width = adsImgSize.toInt()
                adsImg.layoutParams = adsImgLayoutParams

                val adsLabel = view.findViewById<View>(R.id.tv_ads)
                val adsLabelLayoutParams = adsLabel.layoutParams
                adsLabelLayoutParams.width =
                    activity.resources.getDimension(R.dimen.gift_ad_width).toInt()
                adsLabelLayoutParams.height =
                    activity.resources.getDimension(R.dimen.gift_ad_height).toInt()
                adsLabel.layoutParams = adsLabelLayoutParams
            }
            // The view is added to the layout before RateHelper binds it.
            layout.addView(view)
            RateHelper.bindGiftSwitchView(activity, view)
        }
    }

    override fun isPromotionEnabled(): Boolean {
        return true
    }

    /**
     * RateHelper is told about every exit, but the exit dialog appears only when RateHelper
     * enables it.
     */
    override fun onAppExit(activity: Activity) {
        RateHelper.onExit(activity)
        if (RateHelper.isExitDialogEnabled()) {
            RateHelper.showExitDialog(activity)
        }
    }

    override fun initRateHelper() {
        RateHelper.init(AbstractApplication.getApplication())
    }

    override fun onPromotionResumed(activity: Activity) {

    }

    override fun onPromotionStart(activity: Activity) {
        RateHelper.start(activity)
    }

    override fun onWindowSizeChanged(activity: Activity, width: Int, height: Int) {
        RateHelper.updateWindowSize(activity, width, height)
    }

    override fun onPromotionPaused(activity: Activity) {

    }

    /**
     * Holds exactly one ad source, newly created by SourceProvider on each call.
     */
    override fun getAdSources(): List<*> {
        val list = ArrayList<Any>()
        list.add(SourceProvider.getInstance().createSource())
        return list
    }

    override fun releasePromotion(activity: Activity) {
        RateHelper.release(activity)
    }

    /**
     * Passing this application as the listener sends RateHelper's answer to onAppListLoaded; each
     * call replaces the previously saved callback.
     */
    override fun requestAppList(activity: Activity, onAppInfoLoaded: () -> Unit) {
        RateHelper.requestAppList(activity, this)
        onAppInfoLoadSuccess = onAppInfoLoaded
    }

    /**
     * Any exception from opening the privacy screen is printed and swallowed, so the calling
     * activity keeps running.
     */
    override fun showPrivacyPolicy(activity: Activity) {
        try {
            PrivacyActivity.start(
                activity, "https://privacy.example/policy"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same pattern as the interstitial handler in onCreate, with onFinish run from onAdClosed when
     * an ad shows. Here AdsHelper is fetched through the global application instead of the
     * activity's application.
     */
    override fun handleAdEvent(adEvent: AdEvent, activity: Activity) {
        // No ad shown: finish the event at once
        if (!AdsHelper.getInstance(AbstractApplication.getApplication())
                .showInterstitialAd(activity, "", true, object : FullScreenAdCallback {
                    override fun onAdShowed() {
                    }

                    override fun onAdClosed() {
                        adEvent.onFinish()
                    }
                })
        ) {
            adEvent.onFinish()
        }
    }
}
