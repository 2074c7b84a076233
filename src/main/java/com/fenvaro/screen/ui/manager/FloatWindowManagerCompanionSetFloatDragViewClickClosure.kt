/*
 * Handles a tap on the drag view: while the record float view is not animating, it opens the
 * record float views if image permission is granted, and otherwise shows a storage-permission
 * toast.
 */
package com.fenvaro.screen.ui.manager

import android.content.Context
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.hasImagePermission
import com.fenvaro.screen.ui.utils.showToast

internal class FloatWindowManagerCompanionSetFloatDragViewClickClosure(private val context: Context) : () -> Unit {
    override fun invoke() {
        if (!FloatWindowManager.recordFloatView.animating) {
            if (context.hasImagePermission()) {
                FloatWindowManager.showRecordFloatViews(context)
            } else {
                context.showToast(R.string.request_storage_permission)
            }
        }
    }
}
