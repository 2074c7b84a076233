/*
 * Builds a page cache for ad features. The factory creates the module and fills keys 0 to 3 from
 * four registries. Key 4 is answered by one controller held in the companion object, and other
 * keys fall through to the base cache. init starts AdMob, and the page list names the AdMob
 * activity class.
 */
package app.ads.config

import android.content.Context
import app.ads.manager.AppOpenAdController
import app.ads.manager.ReleasablePage
import app.pool.BaseSparseCache
import app.pool.PageCache
import ads.AdRegistry
import ads.banner.BannerRegistry
import app.ads.small.SmallAdRegistry
import app.menu.MenuItemRegistry
import appopen.ItemRegistry
import com.fenvaro.promotion.ads.admob.ext.initAdmobAds
import com.google.android.gms.ads.AdActivity

class AppOpenAdsModule : BaseSparseCache() {

    override fun getCount() = 4628

    override fun init(context: Context) {
        context.initAdmobAds()
    }

    override fun getPage(pageKey: Int): ReleasablePage? {
        // Key 4 returns the same companion instance every time, so every module built by the
        // factory shares one controller.
        if (pageKey == PAGE_KEY) {
            return appOpenController
        }
        return super.getPage(pageKey)
    }

    override fun getPageList(): MutableList<Class<*>> {
        return mutableListOf(AdActivity::class.java)
    }

    fun registerEngines() {
        pages.apply {
            put(0, BannerRegistry.createFactory().create())
            put(1, MenuItemRegistry.itemFactory.createFirstMenuItem().createRegistry())
            put(2, SmallAdRegistry.createFactory().create())
            put(3, AdRegistry.Companion().createFactory().create())
        }
    }

    companion object {

        fun createFactory(): AppOpenAdsFactory = AppOpenAdsFactory()

        private const val PAGE_KEY = 4

        /**
         * Created once, on first access to the companion; the cast throws ClassCastException if
         * the registry produces any other type.
         */
        val appOpenController: AppOpenAdController =
            ItemRegistry.Companion.createFactory().create() as AppOpenAdController
    }

    class AppOpenAdsFactory() {
        fun create(): PageCache {
            val entry = AppOpenAdsModule()
            // Registration runs before the cache is returned, so keys 0 to 3 already hold their
            // entries when any caller sees it.
            entry.registerEngines()
            return entry
        }
    }

}
