package com.fenvaro.videotoolbase.data

/**
 * Maps the selected media list to its size.
 */
internal object MediaExploreViewModelSelectedCountClosure : (List<MediaItem>?) -> Int {
    override fun invoke(items: List<MediaItem>?): Int {
        var count = 0
        if (!items.isNullOrEmpty()) count += items.size
        return count
    }
}
