/*
 * Callback that dismisses the progress dialog it captured, closing it once it is invoked.
 */
package com.fenvaro.videotoolui.ui.main

import com.fenvaro.videotoolui.ui.dialog.ProgressDialog

internal class MediaStoreFragmentHandleOnMediaRequestResultClosure4x1x1x2(private val dialog: ProgressDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
