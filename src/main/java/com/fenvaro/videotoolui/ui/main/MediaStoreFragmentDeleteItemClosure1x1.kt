/*
 * Success callback for deleting one item. It refreshes the header text and empty-state panel from
 * the current selected group, then tells the adapter that the row at the captured position was
 * removed.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import com.fenvaro.videotoolbase.data.MediaItem

internal class MediaStoreFragmentDeleteItemClosure1x1(
    private val fragment: MediaStoreFragment, private val position: Int
) : (MediaItem) -> Unit {
    override fun invoke(p1: MediaItem) {
        // With no selected group or no binding, only the adapter notification below runs.
        fragment.mediaStoreViewModel.selectedArts.value?.let {
            fragment.binding?.apply {
                // The header reads as the group's string resource followed by the count, so three
                // remaining items give "name(3)".
                secondaryText.text = "${fragment.getString(it.position)}(${it.items.size})"
                mediaBottomContainer.visibility = if (it.items.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
        fragment.mediaStoreAdapter.notifyItemRemoved(position)
    }
}
