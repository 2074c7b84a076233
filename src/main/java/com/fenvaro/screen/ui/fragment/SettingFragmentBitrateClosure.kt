/*
 * Applies a bitrate picked from the list popup. The tapped position indexes the view model's
 * bitrate list, and the value is stored only if the view model accepts it; otherwise a toast is
 * shown.
 */
package com.fenvaro.screen.ui.fragment

import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.dialog.MyListPopup
import com.fenvaro.screen.ui.utils.showToast
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class SettingFragmentBitrateClosure(
    private val popup: MyListPopup,
    private val selected: AtomicReference<Int?>,
    private val fragment: SettingFragment
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(position: Int) {
        popup.dismiss()
        // The position goes into the reference passed in, so its holder can read the last choice.
        selected.set(position)
        if (fragment.getViewModelOf().isValidBitRate(fragment.getViewModelOf().getBitRates()[selected.get()!!])) {
            val bitrate = fragment.getViewModelOf().getBitRates()[selected.get()!!]
            fragment.getViewModelOf().setBitRate(bitrate)
            fragment.bitrate = bitrate
        } else {
            fragment.mActivity.showToast(R.string.not_support)
        }
    }
}
