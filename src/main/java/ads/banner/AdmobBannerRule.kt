/*
 * Loads AdMob banners into caller-supplied containers and tracks which containers are waiting for,
 * or already showing, an ad. loadAd checks whether ads may be shown, builds an AdView, records the
 * container as pending and hands off to loadHighQualityBanner; requestBanner later starts the
 * network load and attaches AdLoadListener. When a load succeeds, the listener checks the shared
 * containers list and adViewMap to decide whether to show the ad or destroy it. removeAd clears
 * both structures, so a load that finishes after removal is destroyed rather than shown.
 */
package ads.banner

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ads.AdViewItem
import core.AdsKeyProvider
import listener.AdCallback
import app.task.Task
import com.fenvaro.promotion.ads.admob.AdmobManager
import com.fenvaro.promotion.ads.rule.AbsBannerAdsRule
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

/**
 * AdmobBannerRule.kt
 *
 * 功能描述：
 * - 定义 Admob 横幅广告的加载、显示与管理的通用逻辑，集中处理广告请求构造、View 准备与展示。
 * - 抽象出 getAdSize，由具体实现决定广告尺寸。
 *
 * 模块依赖与作用域：
 * - 继承 [com.fenvaro.promotion.ads.rule.AbsBannerAdsRule]。
 * - 内部使用 com.google.android.gms.ads 的 AdView、AdRequest、AdListener 等进行横幅广告加载。
 *
 * 关键内部组件：
 * - AdLoadListener：广告加载监听，成功后将广告展示到容器，失败时回调 failedBlock。
 *
 * 对外接口列表（伪代码）：
 * - fun loadAd(context: Context, slotId: Int, viewGroup: ViewGroup, scenario: String, ...)
 *   -- 输入：上下文与槽位；输出：无；说明：触发加载流程。
 * - fun addBannerToViewGroup(viewGroup: ViewGroup?, adView: View, ...)
 *   -- 输入：容器与广告视图；输出：无；说明：将广告填充到容器。
 * - fun removeAd(viewGroup: ViewGroup)
 *   -- 输入：容器；输出：无；说明：移除广告并回收资源。
 * - fun requestBanner(viewGroup: ViewGroup, adView: View, ...)
 *   -- 输入：容器与视图；输出：无；说明：执行广告请求。
 */

abstract class AdmobBannerRule : AbsBannerAdsRule() {

    /**
     * The callback hears onAdResult before its shouldShowAd gate is checked, so it can decide from
     * the item whether the banner is attached; without a callback the banner is always attached.
     */
    private fun showAd(
        container: ViewGroup,
        adView: View,
        bgColor: Int,
        closeLayout: Int,
        closeAdLayoutIcon: Int,
        task: Task?,
        adCallback: AdCallback?
    ) {
        if (adCallback != null) {
            adCallback.onAdResult(task)
            if (adCallback.shouldShowAd()) {
                addBannerToViewGroup(container, adView, bgColor, closeLayout, closeAdLayoutIcon, adCallback)
            }
        } else {
            addBannerToViewGroup(container, adView, bgColor, closeLayout, closeAdLayoutIcon)
        }
    }

    override fun loadAd(
        context: Context,
        slotId: Int,
        viewGroup: ViewGroup,
        scenario: String,
        bgColor: Int,
        closeLayout: Int,
        closeAdLayoutIcon: Int,
        adCallback: AdCallback?
    ) {
        val application = context.applicationContext
        // The shouldShowAds gate applies only when the application context is an Application;
        // otherwise loading goes ahead. A refusal reports a null item so callers are not left
        // waiting.
        if (application is Application && !shouldShowAds(application)) {
            adCallback?.onAdResult(null)
            return
        }
        val adView = AdView(context)
        adView.setAdSize(getAdSize(context))
        // Registering the container as pending before the load is what lets
        // AdLoadListener.onAdLoaded accept the result; a container missing from both containers
        // and adViewMap gets its ad destroyed.
        getContainers().add(viewGroup)
        loadHighQualityBanner(context, slotId, viewGroup, adView, bgColor, closeLayout, closeAdLayoutIcon, adCallback)
    }

    override fun addBannerToViewGroup(
        viewGroup: ViewGroup?,
        adView: View,
        bgColor: Int,
        closeLayout: Int,
        closeAdLayoutIcon: Int,
        adCallback: AdCallback?
    ) {
        // A null container makes this a no-op; every branch that runs clears the container first,
        // so it holds only the new banner.
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(bgColor)
            // A closeLayout of 0 means no close wrapper: the bare ad view is added directly.
            if (closeLayout != 0) {
                val closeView = createCloseLayout(adView.context, closeLayout, closeAdLayoutIcon, adCallback) as ViewGroup?
                if (closeView != null) {
                    // The cast requires createCloseLayout to return a LinearLayout for any
                    // non-zero closeLayout.
                    val linearLayout = closeView as LinearLayout
                    // An Android view can have only one parent, so the ad view is detached from
                    // any earlier parent before being added to the wrapper; this clears every
                    // child of that parent, not only the ad.
                    if (adView.parent is ViewGroup) {
                        val parent = adView.parent as ViewGroup
                        parent.removeAllViews()
                    }
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.CENTER
                    linearLayout.addView(adView, params)
                    viewGroup.removeAllViews()
                    val layoutParams = createLayoutParams(viewGroup)
                    if (layoutParams != null) {
                        viewGroup.addView(linearLayout, layoutParams)
                    } else {
                        viewGroup.addView(linearLayout)
                    }
                } else {
                    viewGroup.removeAllViews()
                    val layoutParams = createLayoutParams(viewGroup)
                    if (layoutParams != null) {
                        viewGroup.addView(adView, layoutParams)
                    } else {
                        viewGroup.addView(adView)
                    }
                }
            } else {
                viewGroup.removeAllViews()
                val layoutParams = createLayoutParams(viewGroup)
                if (layoutParams != null) {
                    viewGroup.addView(adView, layoutParams)
                } else {
                    viewGroup.addView(adView)
                }
            }
        }
    }

    override fun requestBanner(
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        closeLayout: Int,
        closeAdLayoutIcon: Int,
        adCallback: AdCallback?,
        failedBlock: (String) -> Unit
    ) {
        // Only AdView instances are loaded; any other view makes this a no-op, so neither callback
        // nor failedBlock is ever invoked.
        if (adView is AdView) {
            adView.loadAd(buildAdRequest())
            // Holding the container weakly keeps a slow ad load from keeping a discarded screen
            // alive; onAdLoaded checks for a collected container.
            val weakReference = WeakReference(viewGroup)
            adView.adListener = AdLoadListener(weakReference, adView, this, bgColor, closeLayout, closeAdLayoutIcon, adCallback, failedBlock)
        }
    }

    open fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    class AdLoadListener(
        private val reference: WeakReference<ViewGroup>,
        private val adView: View,
        private val rule: AdmobBannerRule,
        private val backgroundColor: Int,
        private val closeLayout: Int,
        private val closeAdLayoutIcon: Int,
        private val adCallback: AdCallback?,
        private val onFailed: (String) -> Unit
    ) : AdListener() {

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            // The failure handler receives the whole LoadAdError as text, not just its code.
            val errorMessage = error.toString()
            onFailed(errorMessage)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // The globally registered callbacks run for every successful load, including loads
            // that are then destroyed below.
            for (factory in AdmobManager.getInstance().getAdViewLoadedCallbacks()) {
                factory(adView)
            }
            val viewGroup = reference.get()
            if (viewGroup == null) {
                (adView as AdView).destroy()
                return
            }
            // The container already shows a banner, so this is a refresh: the new item replaces
            // the old one, and the old item is executed only when its getResult differs from the
            // new one's.
            if (rule.getAdViewMap().containsKey(viewGroup)) {
                val oldTask = rule.getAdViewMap()[viewGroup]
                rule.getContainers().remove(viewGroup)
                val newTask = AdViewItem(adView as AdView)
                rule.getAdViewMap()[viewGroup] = newTask
                if (oldTask != null && oldTask.getResult() != newTask.getResult()) {
                    oldTask.execute()
                }
                rule.showAd(viewGroup, adView, backgroundColor, closeLayout, closeAdLayoutIcon, newTask, adCallback)
                return
            }
            // First load for a pending container: move it from containers to adViewMap and show
            // it.
            if (rule.getContainers().contains(viewGroup)) {
                rule.getContainers().remove(viewGroup)
                val newTask = AdViewItem(adView as AdView)
                rule.getAdViewMap()[viewGroup] = newTask
                rule.showAd(viewGroup, adView, backgroundColor, closeLayout, closeAdLayoutIcon, newTask, adCallback)
                return
            }
            (adView as AdView).destroy()
        }
    }

    /**
     * Callers in this class pass only the context, so adaptiveWidth always keeps its Int.MIN_VALUE
     * default here.
     */
    abstract fun getAdSize(context: Context, adaptiveWidth: Int = Int.MIN_VALUE): AdSize

    fun prepareAdView(context: Context, adView: View, slotId: Int, scenario: Int): Pair<String, View> {
        val application = context.applicationContext
        var adKey: String = if (application is Application) {
            getAdKey(application, slotId, scenario)
        } else ""
        // Falls back to a second key lookup only when the first yields empty; for example scenario
        // 4328 is retried as 4319, and any unlisted scenario as 4318. A non-Application context
        // skips both lookups and yields an empty key.
        if (application is Application && TextUtils.isEmpty(adKey)) {
            // 未取到 Key 时按广告类型回退到备用 Key
            val backupScenario = when (scenario) {
                4328 -> 4319
                4329 -> 4320
                else -> 4318
            }
            val ctx = context.applicationContext
            adKey = getAdKey(ctx as Application, slotId, backupScenario)
        }
        val adView1 = adView as AdView
        // The Google Mobile Ads SDK allows the ad unit ID to be set only once per AdView, so a
        // view that already has one is destroyed and replaced. Callers must use the view in the
        // returned pair, and an empty key leaves the unit ID unset.
        return if (!TextUtils.isEmpty(adView1.adUnitId)) {
            adView1.destroy()
            val newAdView = AdView(context)
            newAdView.setAdSize(getAdSize(context))
            if (!TextUtils.isEmpty(adKey)) {
                newAdView.adUnitId = adKey
            }
            Pair(adKey, newAdView)
        } else {
            if (!TextUtils.isEmpty(adKey)) {
                adView1.adUnitId = adKey
            }
            Pair(adKey, adView)
        }
    }

    override fun removeAd(viewGroup: ViewGroup) {
        // Dropping the pending entry makes an in-flight load destroy its ad on arrival instead of
        // showing it.
        if (getContainers().contains(viewGroup)) {
            getContainers().remove(viewGroup)
        }
        val task = getAdViewMap()[viewGroup]
        // A container with no recorded item is left untouched, so its views stay in place.
        if (task != null) {
            task.execute()
            viewGroup.removeAllViews()
            getAdViewMap().remove(viewGroup)
        }
    }

    private fun createLayoutParams(viewGroup: ViewGroup): ViewGroup.LayoutParams? {
        // Centres the banner in the known container types; RelativeLayout is centred only
        // horizontally, and other types get null, so addView falls back to the container's default
        // params.
        return when (viewGroup) {
            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            }

            is LinearLayout -> {
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            }

            is RelativeLayout -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply { addRule(RelativeLayout.CENTER_HORIZONTAL) }
            }

            else -> null
        }
    }

    open fun getAdKey(application: Application, slotId: Int, scenario: Int): String {
        // Keys come only from an Application that implements AdsKeyProvider; any other Application
        // yields an empty key, which prepareAdView then tries to replace with a fallback.
        return if (application is AdsKeyProvider) application.getAdsKey(slotId, scenario) else ""
    }
}
