/*
 * Applies a finished build to the view model: it clears buildJob, republishes the selection, then
 * sets the group list and the art pairs. A selected group is swapped for the new group with the
 * same position, so a selection at position 2 picks the rebuilt group at position 2. When no group
 * matches or nothing was selected, artGroup is used.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel.ArtGroup
import kotlinx.coroutines.CoroutineScope
import com.fenvaro.videotoolbase.data.MediaItem
import app.util.Logger

internal class MediaStoreViewModelBuildArtsClosure2x3(
    private val artGroup: ArtGroup,
    private val model: MediaStoreViewModel,
    private val items: List<ArtGroup>,
    private val arts: List<Pair<Int, MediaItem?>>
) : suspend (CoroutineScope) -> Unit {

    /**
     * LiveData is set with .value, so this must run on the main thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.debug(MediaStoreViewModel.TAG, "buildArts success " + artGroup.list.size)
        model.buildJob = null
        val liveData: MutableLiveData<ArtGroup> = model.selectedArts
        val current: ArtGroup? = model.selectedArts.value
        val value = if (current != null) {
            items.firstOrNull { it.position == current.position } ?: artGroup
        } else {
            artGroup
        }
        liveData.value = value
        model.itemsMutable.value = items
        model.artsMutable.value = arts
    }
}
