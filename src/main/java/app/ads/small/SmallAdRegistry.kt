package app.ads.small

import app.ads.manager.NativeAdManager
import app.ads.manager.ReleasablePage

/** The native ad layouts, by key: 300 the small native ad. Built by [createFactory]. */
class SmallAdRegistry : NativeAdManager() {

    fun registerLayouts() {
        val layout = SmallNativeAdLayout()
        getAds().put(layout.getPreferredHeight(), layout)
    }

    class Factory {
        fun create(): ReleasablePage = SmallAdRegistry().apply { registerLayouts() }
    }

    companion object {
        fun createFactory(): Factory = Factory()
    }
}
