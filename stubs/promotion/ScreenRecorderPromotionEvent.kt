// Stand-in for the maker's promotion SDK (not served here): the app's hook for ad-gated actions.
package promotion

import android.app.Activity

interface ScreenRecorderPromotionEvent {
    /** Shows an interstitial if one is ready, then (or at once) calls [AdEvent.onFinish]. */
    fun handleAdEvent(adEvent: AdEvent, activity: Activity)
}
