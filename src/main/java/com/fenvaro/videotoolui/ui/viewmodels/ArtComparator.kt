/*
 * Sorts pairs by their media item only; the integer plays no part.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import com.fenvaro.videotoolbase.data.MediaItem
import java.util.Comparator
import kotlin.Pair

// orders pairs by their media item, descending
class ArtComparator : Comparator<Pair<Int, MediaItem?>> {
    override fun compare(item1: Pair<Int, MediaItem?>, item2: Pair<Int, MediaItem?>): Int {
        // The swapped arguments give descending order, which puts null items last.
        return compareValues(item2.second, item1.second)
    }
}
