package com.fenvaro.videotoolui.ui.viewmodels

import com.fenvaro.videotoolbase.data.MediaItem
import java.util.Comparator
import kotlin.Pair

// orders pairs by their media item, descending
class ArtComparator : Comparator<Pair<String, MediaItem>> {
    override fun compare(item1: Pair<String, MediaItem>, item2: Pair<String, MediaItem>): Int {
        return compareValues(item2.second, item1.second)
    }
}
