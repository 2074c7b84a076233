/*
 * Invoked with a coroutine scope, it applies a finished video folder query to the model. It clears
 * videoJob and stores folder and list, then, only when mode is 0, publishes the list and picks the
 * folder to show.
 */
package com.fenvaro.videotoolbase.data

import kotlinx.coroutines.CoroutineScope
import app.util.Logger

internal class MediaExploreViewModelQueryVideoFromMediaStoreClosure2x1x2(
    private val model: MediaExploreViewModel,
    private val folder: MediaExploreViewModel.MediaFolder,
    private val list: List<MediaExploreViewModel.MediaFolder>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.videoJob = null

        model.videoFolder = folder
        model.videoList = list

        // The stored fields change in every mode, but the live data is touched only in mode 0. A
        // shown folder whose title is no longer in list is replaced by folder.
        if (model.mode == 0) {
            val tag = MediaExploreViewModel.TAG
            val count = model.foldersLiveData.value?.items?.size
            Logger.info(tag, "try to update current $count")
            model.itemsLiveData.value = list
            val current = model.foldersLiveData.value
            if (current != null) {
                // Keep the currently shown folder selected if it is still present.
                val updated = list.firstOrNull { it.title == current.title }
                if (updated != null) model.foldersLiveData.value = updated
                else model.foldersLiveData.value = folder
            } else {
                model.foldersLiveData.value = folder
            }
        }
    }
}
