package helper

import android.app.Activity
import callback.ActionCallback
import promotion.AdEvent
import promotion.ScreenRecorderPromotionEvent

/**
 * Holds the app's promotion event (the Application, handed over by PromotionHandler at start) and
 * runs ad-gated actions through it: the event may show an interstitial first, then the action runs.
 */
object AppHelper {
    @Volatile
    private var promotionEvent: ScreenRecorderPromotionEvent? = null

    @JvmStatic
    fun dispatchPromotionEvent(event: ScreenRecorderPromotionEvent) {
        promotionEvent = event
    }

    /** Runs [callback] after the event's ad (if any); at once when no event was handed over. */
    @JvmStatic
    fun runWithCallback(activity: Activity, callback: ActionCallback) {
        val event = promotionEvent
        if (event == null) {
            callback.onAction()
        } else {
            event.handleAdEvent(AdEvent { callback.onAction() }, activity)
        }
    }
}
