/*
 * Error callback for deleting one item. It shows a short error toast, and skips the toast when the
 * fragment no longer has a context.
 */
package com.fenvaro.videotoolui.ui.main

import android.widget.Toast
import com.fenvaro.videotoolui.R

internal class MediaStoreFragmentDeleteItemClosure1x2(private val fragment: MediaStoreFragment) : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        fragment.context?.let {
            Toast.makeText(
                it, R.string.fenvaro_error, Toast.LENGTH_SHORT
            ).show()
        }
    }
}
