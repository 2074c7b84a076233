package ads.banner

import app.ads.manager.BannerAdManager
import app.ads.manager.ReleasablePage

/** The banner rules, by key: 200 the screen-wide banner. Built by [createFactory]. */
class BannerRegistry : BannerAdManager() {

    fun registerRules() {
        val rule = AnchoredBannerRule()
        getAds().put(rule.getType(), rule)
    }

    class Factory {
        fun create(): ReleasablePage = BannerRegistry().apply { registerRules() }
    }

    companion object {
        fun createFactory(): Factory = Factory()
    }
}
