package listener

import app.task.Task

/** Outcome of a banner load (ads/banner/AdmobBannerRule). */
interface AdCallback {
    /** The loaded banner ([task] destroys it), or null when ads are off. */
    fun onAdResult(task: Task?)

    /** Whether the loaded banner goes into its container. */
    fun shouldShowAd(): Boolean

    fun onError(msg: String)

    /** The banner's close button was tapped. */
    fun onAdClicked()
}
