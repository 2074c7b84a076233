/*
 * Holds the selected media item and builds a waveform PNG of its audio for a RangeSingleThumbView.
 * The PNG is cached in the thumb cache directory under a name derived from the item. The view
 * decides when to generate the image through setupThumb's callback. Generation runs on the IO
 * dispatcher while loadingLiveData is true. Only one generation job is tracked: each new request
 * and onCleared cancel the previous one.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import android.app.Application
import android.app.Dialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.timeline.rangeview.RangeSingleThumbView
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.transition.MediaTransitionHelper
import permission.PermissionFlow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioClipViewModel(application: Application) : AndroidViewModel(application) {
    val itemLiveData = MutableLiveData<MediaItem?>()

    val loadingLiveData = MutableLiveData(false)

    private var waveJob: Job? = null

    var dialog: Dialog? = null

    lateinit var permissionsFlow: PermissionFlow

    /**
     * Besides cancelling the job, this clears the loading flag.
     */
    override fun onCleared() {
        cancelWaveJob()
    }

    fun getAudioWaveImg(
        view: RangeSingleThumbView,
        color: String,
        isLock: () -> Unit
    ) {
        // With no item selected the call does nothing, but any earlier job is still cancelled.
        cancelWaveJob()
        val mediaItem = itemLiveData.value ?: return
        // The file name is the hashCode of path, duration and add time joined together. The same
        // item therefore maps to the same PNG, and a change in any of these values gives a new
        // file.
        val cachePath = "${Config.getThumbCacheDir(getApplication())}${File.separator}${
            "${mediaItem.fullPath}${mediaItem.duration}${mediaItem.addTime}".hashCode()
        }.png"
        view.setupThumb(cachePath) { reload ->
            loadingLiveData.value = true
            waveJob = viewModelScope.launch(Dispatchers.IO) {
                val cp = MediaTransitionHelper.transitionVideo(
                    getApplication(),
                    mediaItem.fullPath,
                    cachePath,
                    color = color,
                    savePngCallback = {
                        viewModelScope.launch(Dispatchers.Main) {
                            isLock()
                        }
                    }
                )
                // LiveData is set on the main thread. reload runs only when transitionVideo
                // returns a non-null result.
                withContext(Dispatchers.Main) {
                    loadingLiveData.value = false
                    waveJob = null
                    if (cp != null) {
                        reload()
                    }
                }
            }
        }
    }

    fun cancelWaveJob() {
        // Sets LiveData directly, so callers must be on the main thread.
        loadingLiveData.value = false
        waveJob?.cancel()
        waveJob = null
    }
}
