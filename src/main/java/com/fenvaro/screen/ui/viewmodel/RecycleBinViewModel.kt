package com.fenvaro.screen.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.recorder.MediaSelection
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.BaseMedia
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.MediaItem2
import com.fenvaro.screen.library.mode.MediaTitle
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The recycle bin's list: the trashed videos under their title, then the trashed pictures under
 * theirs (a group without items has no title), and the selection made on it (MediaSelection).
 */
class RecycleBinViewModel(app: Application) : AndroidViewModel(app) {

    private val mediaLiveData = MutableLiveData<MutableList<MediaItem2>>()
    private val selectLiveData = MutableLiveData<Boolean>()
    private var selectMode = false

    fun getMediaLiveData(): LiveData<MutableList<MediaItem2>> = mediaLiveData

    /** Changes whenever the select mode or the whole selection changes. */
    fun getSelectLiveData(): LiveData<Boolean> = selectLiveData

    fun loadData(context: Context) {
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            val videos = RecordVideoLoader.getTrashVideoList(appContext)
            val images = RecordVideoLoader.getTrashImageList(appContext)
            val list = ArrayList<MediaItem2>()
            if (videos.isNotEmpty()) {
                list.add(MediaTitle(appContext.getString(R.string.nav_video_title) + " (" + videos.size + ")"))
                list.addAll(videos)
            }
            if (images.isNotEmpty()) {
                list.add(MediaTitle(appContext.getString(R.string.nav_picture_title) + " (" + images.size + ")"))
                list.addAll(images)
            }
            firstGroupSize = videos.size
            secondGroupSize = images.size
            // items no longer in the bin leave the selection
            MediaSelection.videos.retainAll(videos)
            MediaSelection.images.retainAll(images)
            mediaLiveData.postValue(list)
        }
    }

    fun isSelectMode(): Boolean = selectMode

    /** Leaving select mode clears the selection. */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!selectMode) MediaSelection.clear()
        selectLiveData.value = selectMode
    }

    fun toggleSelect(media: BaseMedia) {
        if (MediaSelection.containsMedia(media)) MediaSelection.removeMedia(media) else MediaSelection.addMedia(media)
    }

    fun isAllSelected(): Boolean {
        val total = firstGroupSize + secondGroupSize
        return total > 0 && MediaSelection.count() == total
    }

    fun clearSelected() {
        MediaSelection.clear()
        selectLiveData.value = selectMode
    }

    fun selectAll(list: List<MediaItem2>) {
        MediaSelection.addAllMedia(list)
        selectLiveData.value = selectMode
    }

    fun selectedCount(): Int = MediaSelection.count()

    /** Takes the selected items out of the bin (they go back to their tab), then runs done. */
    fun restoreSelected(activity: Activity, done: () -> Unit) {
        for (video in ArrayList(MediaSelection.videos)) {
            RecordVideoLoader.updateTrashRecord(activity, (video as VideoInfo).uri, 2, false)
        }
        for (image in ArrayList(MediaSelection.images)) {
            RecordVideoLoader.updateTrashRecord(activity, (image as ImageInfo).imageUri, 1, false)
        }
        MediaSelection.clear()
        done()
    }

    /** Hands the uris of the selected items to the deletion (for good). */
    fun deleteSelected(delete: (List<Uri>) -> Unit) {
        val uris = ArrayList<Uri>()
        MediaSelection.videos.forEach { uris.add((it as VideoInfo).uri) }
        MediaSelection.images.forEach { uris.add((it as ImageInfo).imageUri) }
        if (uris.isNotEmpty()) delete(uris)
    }

    /** Hands the uris of everything in the bin to the deletion (for good). */
    fun emptyRecycleBin(delete: (List<Uri>) -> Unit) {
        val uris = ArrayList<Uri>()
        mediaLiveData.value?.forEach {
            when (it) {
                is VideoInfo -> uris.add(it.uri)
                is ImageInfo -> uris.add(it.imageUri)
            }
        }
        if (uris.isNotEmpty()) delete(uris)
    }

    companion object {
        /** Number of trashed videos (first group) and pictures (second group) last loaded. */
        @JvmStatic
        var firstGroupSize: Int = 0
            private set

        @JvmStatic
        var secondGroupSize: Int = 0
            private set

        @JvmStatic
        fun firstGroupCount(): Int = firstGroupSize

        @JvmStatic
        fun secondGroupCount(): Int = secondGroupSize

        @JvmStatic
        fun videoCount(): Int = firstGroupSize

        @JvmStatic
        fun imageCount(): Int = secondGroupSize
    }
}
