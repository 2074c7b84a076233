/*
 * Error callback for a media request. It shows a short error toast on the captured context, then
 * dismisses the captured progress dialog.
 */
package com.fenvaro.videotoolui.ui.main

import android.content.Context
import android.widget.Toast
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.ProgressDialog

internal class MediaStoreFragmentHandleOnMediaRequestResultClosure4x1x1x3(private val context: Context, private val dialog: ProgressDialog) :
    (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        Toast.makeText(
            context, R.string.fenvaro_error, Toast.LENGTH_SHORT
        ).show()
        // The dismiss runs after the toast, so the dialog does not stay open after a failure.
        dialog.dismiss()
    }
}
