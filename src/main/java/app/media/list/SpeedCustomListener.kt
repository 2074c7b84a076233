/*
 * Applies a speed confirmed in SpeedCustomDialog to videoSpeedData and refreshes the affected
 * SpeedAdapter rows. Speed changes and cancel do nothing.
 */
package app.media.list

import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.SpeedCustomDialog
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import kotlin.math.abs

class SpeedCustomListener(
    private val model: BaseViewModel,
    private val adapter: SpeedAdapter,
    private val holder: SpeedAdapter.ViewHolder,
) : SpeedCustomDialog.SpeedListener {
    override fun onConfirm(speed: Float) {
        // j is the preset matching the old speed and k the preset matching the new speed, and both
        // are found before the write. The holder's row is refreshed in every case.
        val j = SpeedAdapter.options.indexOfFirst {
            abs(it.first - model.videoSpeedData.value!!) < 0.01 &&
                it.second != R.string.media_speed_customer
        }
        val k = SpeedAdapter.options.indexOfFirst {
            abs(it.first - speed) < 0.01 && it.second != R.string.media_speed_customer
        }
        model.videoSpeedData.value = speed
        if (j != -1) adapter.notifyItemChanged(j, 0)
        if (k != -1) adapter.notifyItemChanged(k, 0)
        adapter.notifyItemChanged(holder.layoutPosition, 0)
    }

    override fun onSpeedChanged(speed: Float) = Unit
    override fun onCancel() = Unit

}
