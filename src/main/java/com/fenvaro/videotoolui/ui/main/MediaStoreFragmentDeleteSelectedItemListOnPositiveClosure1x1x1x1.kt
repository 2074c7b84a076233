/*
 * Coroutine body run after bulk deletion is confirmed. It opens a progress dialog, then hands the
 * list and three callbacks to the view model's deleteListFile.
 */
package com.fenvaro.videotoolui.ui.main

import android.content.Context
import android.widget.Toast
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.ProgressDialog
import kotlinx.coroutines.CoroutineScope

// Shows a progress dialog while the selected items are deleted
internal class MediaStoreFragmentDeleteSelectedItemListOnPositiveClosure1x1x1x1(
    private val context: Context,
    private val fragment: MediaStoreFragment,
    private val list: List<MediaItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The dialog is shown before the delete call, so it is up while the view model works.
        val progressDialog = ProgressDialog(context).apply {
            show()
        }
        // deleteListFile decides which lambda fires and when. The first notifies the fragment, the
        // second dismisses the dialog, and the third shows an error toast and then dismisses the
        // dialog.
        fragment.mediaStoreViewModel.deleteListFile(list, { fragment.onItemsDeleted() }, {
            progressDialog.dismiss()
        }, {
            Toast.makeText(
                context, R.string.fenvaro_error, Toast.LENGTH_SHORT
            ).show()
            progressDialog.dismiss()
        })
    }
}
