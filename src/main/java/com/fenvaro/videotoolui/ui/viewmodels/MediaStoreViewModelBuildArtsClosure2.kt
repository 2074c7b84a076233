/*
 * Gathers media for every query, groups it, and hands the results to
 * MediaStoreViewModelBuildArtsClosure2x3 on the main dispatcher. Each item lands in a combined
 * group, in its query's own group when that query found anything, and in a flat list of
 * title-resource and item pairs.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import android.content.ContentResolver
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.permission2.QueryObject

internal class MediaStoreViewModelBuildArtsClosure2(
    private val mediaQueries: List<*>,
    private val contentResolver: ContentResolver,
    private val vm: MediaStoreViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val artGroupAll =
            MediaStoreViewModel.ArtGroup(mutableListOf(), R.string.title_work_all)
        val listContent = mutableListOf<Pair<Int, MediaItem?>>()
        val listGroup = mutableListOf<MediaStoreViewModel.ArtGroup>()

        listGroup.add(artGroupAll)

        for (query in mediaQueries) {
            // Stop without publishing anything once the scope is cancelled
            if (!scope.isActive) { return }
            // Entries of any other type throw ClassCastException here.
            val obj = query as QueryObject
            // A null result skips the query, so it gets no group and no pairs.
            MediaHelper.listMedia(contentResolver, obj.dir, obj.flag)?.run {
                val list1 = toMutableList().apply { sort() }
                for (item in list1) {
                    listContent.add(Pair(obj.titleRes, item))
                }
                // Adds the unsorted result, and the combined group is sorted once after the loop.
                artGroupAll.items.addAll(this)
                if (list1.isNotEmpty()) {
                    listGroup.add(MediaStoreViewModel.ArtGroup(list1, obj.titleRes))
                }
            }
        }
        listGroup.let {
            artGroupAll.items.sort()
            if (listContent.size > 1) {
                // Skipped for zero or one entry, where the order cannot change.
                listContent.sortWith(ArtComparator())
            }
            withContext(
                Dispatchers.Main,
                MediaStoreViewModelBuildArtsClosure2x3(artGroupAll, vm, listGroup, listContent)
            )
        }
    }
}
