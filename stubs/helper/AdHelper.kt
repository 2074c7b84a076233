// Stand-in for the maker's ad hooks on the cast pages (ads are not served here): banners fill nothing,
// interstitials count as closed at once so the flow goes on.
package helper

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout

object AdHelper {
    /** Banner at the bottom of a page: none, the slot stays empty. */
    fun show(application: Application, container: FrameLayout) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    fun showAdaptive(application: Application, container: FrameLayout) = show(application, container)

    fun destroy(application: Application, container: FrameLayout) {
        container.removeAllViews()
    }

    /** Interstitial before [onClosed]: none is shown. */
    fun showInterstitial(activity: Activity, onClosed: () -> Unit) = onClosed()

    fun showRetryDialog(activity: Activity, onClosed: () -> Unit) = onClosed()
}
