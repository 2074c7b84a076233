/*
 * Runs after a restore succeeds: shows a success toast, leaves select mode only if it is active,
 * then reloads the view model's data for the activity.
 */
package com.fenvaro.screen.ui.activity

import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.showToast

internal class RecycleBinActivitySetWidgetListerClosure5x5x1(private val activity: RecycleBinActivity) : Function0<Unit> {
    override operator fun invoke() {
        activity.showToast(R.string.restore_success)
        if (activity.viewModel.isSelectMode()) {
            activity.toggleSelectMode()
        }
        activity.viewModel.loadData(activity)
    }
}
