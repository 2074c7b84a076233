/*
 * Renames the media item, passes it to the callback, and then asks the view model to reload media.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.CoroutineScope

internal class MediaStoreViewModelRenameItemFileClosure2x1(
    private val videoItem: MediaItem,
    private val newName: String,
    private val onItemChanged: (MediaItem) -> Unit,
    private val vm: MediaStoreViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The rename runs first, so the callback receives the item after the change.
        videoItem.rename(newName)
        onItemChanged(videoItem)
        vm.requestMediaManually()
    }
}
