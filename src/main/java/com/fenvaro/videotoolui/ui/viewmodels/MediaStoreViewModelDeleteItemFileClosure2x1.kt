/*
 * Once a file is deleted, this drops the item from the view model, reports it to the caller's
 * callback, and then asks the view model to reload media, in that order.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.CoroutineScope

internal class MediaStoreViewModelDeleteItemFileClosure2x1(
    private val vm: MediaStoreViewModel,
    private val item: MediaItem,
    private val onItemChanged: (MediaItem) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.removeItem(item)
        onItemChanged(item)
        vm.requestMediaManually()
    }
}
