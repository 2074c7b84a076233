package com.fenvaro.screen.ui.activity

import com.fenvaro.screen.ui.viewmodel.RecycleBinViewModel

internal class RecycleBinActivitySetWidgetListerClosure3x1(private val activity: RecycleBinActivity) : Function0<Unit> {
    override operator fun invoke() {
        // Items of the second group start after the first group and its two headers
        val start = if (RecycleBinViewModel.firstGroupSize == 0) 1 else RecycleBinViewModel.firstGroupSize + 2
        activity.recycleBinAdapter.notifyItemRangeChanged(start, RecycleBinViewModel.secondGroupSize, "check_change")
        activity.updateSelectionBar()
    }
}
