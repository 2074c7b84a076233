/*
 * Applies a frame rate picked from the list popup. The tapped position indexes the options array
 * given at construction, and the string is saved to the view model and the fragment only when it
 * is valid.
 */
package com.fenvaro.screen.ui.fragment

import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.dialog.MyListPopup
import com.fenvaro.screen.ui.utils.showToast
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class SettingFragmentFrameRateClosure(
    private val popup: MyListPopup,
    private val selected: AtomicReference<Int?>,
    private val fragment: SettingFragment,
    private val options: Array<String>
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(position: Int) {
        popup.dismiss()
        selected.set(position)
        // An invalid rate leaves both the view model and the fragment unchanged.
        if (fragment.getViewModelOf().isValidFrameRate(options[selected.get()!!])) {
            val frameRate = options[selected.get()!!]
            fragment.getViewModelOf().setFrameRate(frameRate)
            fragment.frameRate = frameRate
        } else {
            fragment.mActivity.showToast(R.string.not_support)
        }
    }
}
