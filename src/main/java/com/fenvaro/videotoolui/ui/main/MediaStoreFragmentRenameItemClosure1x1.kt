/*
 * Success callback for renaming an item. It redraws only the adapter row at the captured position.
 */
package com.fenvaro.videotoolui.ui.main

import com.fenvaro.videotoolbase.data.MediaItem

internal class MediaStoreFragmentRenameItemClosure1x1(
    private val fragment: MediaStoreFragment,
    private val position: Int
) :
    (MediaItem) -> Unit {
    override fun invoke(p1: MediaItem) {
        fragment.mediaStoreAdapter.notifyItemChanged(position)
    }
}
