/*
 * Loads the device's images on an IO coroutine, sorts them newest first and puts a date title
 * before the first image of each day, then posts that mixed list for the UI. Which images are
 * picked is kept in ImageSelection rather than in this view model, and this class only adds,
 * removes, counts or clears entries there. Leaving edit mode also empties that selection. Deletion
 * works through RecordVideoLoader and reports a count through a callback.
 */
package com.fenvaro.screen.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.recorder.ImageSelection
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.MediaItem2
import com.fenvaro.screen.library.mode.MediaTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class RecordPictureFragmentViewModel(app: Application) : AndroidViewModel(app) {
    val dataLiveData = MutableLiveData<MutableList<MediaItem2>>()

    val editModeLiveData = MutableLiveData<Boolean>()

    /**
     * The value is null until setEditMode is first called, and null counts as not editing.
     */
    fun isEditMode(): Boolean {
        return editModeLiveData.value ?: false
    }

    /**
     * Flips one image's membership, adding it if absent and removing it if present.
     */
    fun toggleSelection(imageInfo: ImageInfo) {
        if (ImageSelection.containsImage(imageInfo)) ImageSelection.removeImage(imageInfo) else ImageSelection.addImage(
            imageInfo
        )
    }

    fun setSelectedImages(list: List<ImageInfo>) {
        ImageSelection.addImages(list)
    }

    fun clearSelection() {
        ImageSelection.clear()
    }

    fun getImageCount(): Int = ImageSelection.count()

    fun setEditMode(editMode: Boolean) {
        editModeLiveData.value = editMode
        // Leaving edit mode empties the selection, so the next edit session starts with nothing
        // picked.
        if (!editMode) {
            clearSelection()
        }
    }

    fun getData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Starts as null so the first image always gets a title.
            var lastDate: String? = null
            val items = RecordVideoLoader.getImageList(context)
            // Sorting first puts images from the same day next to each other, so each day gets one
            // title.
            items.sortByDescending { it.lastModified }
            val list = ArrayList<MediaItem2>()
            for (item in items) {
                // Timestamps with fewer than 11 digits are in seconds
                val modifyDate =
                    SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(
                        if (item.lastModified.toString().length < 11) item.lastModified * 1000 else item.lastModified
                    )
                // Images from day A, day A and day B give a list of title A, image, image, title
                // B, image.
                if (modifyDate != lastDate) {
                    lastDate = modifyDate
                    list.add(MediaTitle(modifyDate))
                }
                list.add(item)
            }
            // postValue is used because this runs off the main thread.
            dataLiveData.postValue(list)
        }
    }

    fun getImagePaths(): ArrayList<Any> {
        val list = ArrayList<Any>()
        // Each selected entry is cast to ImageInfo, and its imageUri is collected.
        for (item in ImageSelection.images) {
            list.add((item as ImageInfo).imageUri)
        }
        return list
    }

    fun deleteVideos(activity: Activity, uriList: List<Uri>, result: (Int) -> Unit) {
        // The count starts at the list size and drops once for each callback run before result is
        // called, so an empty list reports 0.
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

}
