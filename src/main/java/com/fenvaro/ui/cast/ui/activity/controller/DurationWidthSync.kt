/*
 * Runs once after the first global layout pass. It then sets both the current and total duration
 * labels to the total label's measured width plus dimensionToPixels(activity, 8), so the two
 * labels end up the same width.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import app.device.DimensionKt

// Once laid out, widens both duration labels to the total label's width plus a margin.
internal class DurationWidthSync(
    private val view: AppCompatTextView,
    private val activity: MediaControllerActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters first, so later layout passes do not run this again, including the pass
        // these width changes trigger.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.mediaCurrentDurationTv.apply {
            layoutParams = layoutParams.apply {
                width = activity.mediaTotalDurationTv.width + DimensionKt.dimensionToPixels(activity, 8)
            }
        }
        activity.mediaTotalDurationTv.apply {
            layoutParams = layoutParams.apply {
                width = activity.mediaTotalDurationTv.width + DimensionKt.dimensionToPixels(activity, 8)
            }
        }
    }
}
