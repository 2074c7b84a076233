/*
 * Loads recorded videos on an IO coroutine, sorts them newest first and posts them for the UI,
 * with no date titles. Which videos are picked is kept in VideoSelection, and this class adds,
 * removes, counts or clears entries there. Leaving edit mode empties that selection. Deletion
 * through RecordVideoLoader reports a count by callback, and resetFirstItem unmarks the adapter's
 * first row.
 */
package com.fenvaro.screen.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.recorder.VideoSelection
import app.settings.AppSettings
import app.ui.adapter.VideoListAdapter
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordVideoFragmentViewModel(app: Application) : AndroidViewModel(app) {
    val dataLiveData = MutableLiveData<List<VideoInfo>>()
    val mediaLiveData = MutableLiveData<Any>()
    val selectedLiveData = MutableLiveData<List<VideoInfo>>()

    val editModeLiveData = MutableLiveData<Boolean>()

    /**
     * Null, before setEditMode is first called, counts as not editing.
     */
    fun isEditMode(): Boolean {
        return editModeLiveData.value ?: false
    }

    /**
     * Adds the video if it is absent and removes it if it is present.
     */
    fun toggleSelection(videoInfo: VideoInfo) {
        if (VideoSelection.containsVideo(videoInfo)) VideoSelection.removeVideo(videoInfo) else VideoSelection.addVideo(
            videoInfo
        )
    }

    fun setSelectedVideos(list: List<VideoInfo>) {
        VideoSelection.addVideos(list)
    }

    fun clearSelection() {
        VideoSelection.clear()
    }

    fun getVideoCount(): Int = VideoSelection.count()

    fun setEditMode(editMode: Boolean) {
        editModeLiveData.value = editMode
        // Leaving edit mode empties the selection so a later session starts with nothing picked.
        if (!editMode) {
            clearSelection()
        }
    }

    fun getData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val items = RecordVideoLoader.getVideoList(context)
            // The list is sorted in place before posting, so observers get the newest videos
            // first.
            items.sortByDescending { it.lastModified }
            dataLiveData.postValue(items)
        }
    }

    fun getVideoPaths(): ArrayList<Any> {
        val list = ArrayList<Any>()
        // Each selected entry is cast to VideoInfo, and its uri is collected.
        for (item in VideoSelection.videos) {
            list.add((item as VideoInfo).uri)
        }
        return list
    }

    fun deleteVideos(activity: Activity, uriList: List<Uri>, result: (Int) -> Unit) {
        // The reported number is the list size minus each callback run before result, and an empty
        // list gives 0.
        var count = uriList.size
        viewModelScope.launch(Dispatchers.Main) {
            for (uri in uriList) {
                // A failed deletion is not counted
                RecordVideoLoader.deleteMediaByUri(activity, uri) {
                    count--
                }
            }
            result(count)
        }
    }

    fun resetFirstItem(videoListAdapter: VideoListAdapter) {
        // Clears the first row's selected flag, stores false under its mediaUri, then redraws row
        // 0. If the adapter is empty or the first item is not a VideoInfo, the exception is caught
        // and printed.
        try {
            (videoListAdapter.data[0] as VideoInfo).isSelected = false
            AppSettings.setBooleanPreference((videoListAdapter.data[0] as VideoInfo).mediaUri,false)
            videoListAdapter.notifyItemChanged(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
