/*
 * Holds the LiveData the media controller screen observes and links it to the shared
 * CastControlManager. initControl launches on viewModelScope. It registers callbacks that turn
 * ready, mute, end, finish, dimensions, state and error events into LiveData updates. The
 * playback, seek and volume methods forward to CastControlManager.control through safe calls, so
 * they do nothing while no control exists. onCleared and stopCast both replace the device-lost and
 * reconnect listeners, so that either event releases the manager.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.cast_component.data.enums.TransportState
import com.fenvaro.ui.cast.data.bean.MediaBean
import com.fenvaro.ui.cast.manager.CastControlManager
import kotlinx.coroutines.launch
import media.MediaDataManager

internal class MediaControllerViewModel(application: Application) : AndroidViewModel(application) {
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val playing: MutableLiveData<Boolean> = MutableLiveData()
    val currentMedia: MutableLiveData<MediaBean?> = MutableLiveData()
    val castConnected: MutableLiveData<Boolean> = MutableLiveData()
    val progress: MutableLiveData<Array<Int>> = MutableLiveData()
    val transportReady: MutableLiveData<Boolean> = MutableLiveData()
    val castStatus: MutableLiveData<Int> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * Read by the state callback. When true, progress is reset to zeros and transportReady is
     * forced to true.
     */
    private var stopping = false

    /**
     * Both flags start true, so observers see loading and ready before any cast callback fires.
     */
    init {
        loading.value = true
        transportReady.value = true
    }

    /**
     * Passes null to setProgress and replaces the device-lost and reconnect listeners with ones
     * that only release the manager. Unlike the listeners set by stopCast, these do not write
     * castStatus.
     */
    override fun onCleared() {
        super.onCleared()
        CastControlManager.control?.setProgress(null)
        CastControlManager.control?.setListeners(
            onDeviceLostListener = { CastControlManager.release() },
            onReConnectListener = { CastControlManager.release() }
        )
    }

    fun volumeUp() {
        CastControlManager.control?.volumeUp()
    }

    fun volumeDown() {
        CastControlManager.control?.volumeDown()
    }

    fun initControl(lifecycle: Lifecycle, releasePrevious: Boolean = false) {
        viewModelScope.launch {
            loading.value = true
            transportReady.value = true
            if (releasePrevious) CastControlManager.release()

            // When a control already exists, currentMedia is filled at once instead of waiting for
            // the ready callback.
            if (CastControlManager.hasControl()) {
                currentMedia.value = MediaDataManager.currentBean
            }

            // mediaPath is null when no bean is current, and initControl is still called with it.
            val mediaPath = if (MediaDataManager.currentBean != null) MediaDataManager.currentBean!!.filePath else null
            CastControlManager.initControl(mediaPath, lifecycle) {
                // The ready callback ends loading, clears stopping, republishes the current bean
                // and starts playback.
                setReadyCallback {
                    stopping = false
                    loading.value = false
                    currentMedia.value = MediaDataManager.currentBean
                    CastControlManager.control?.play()
                }
                setMuteCallback { isMute ->
                    playing.value = isMute
                }
                setEndCallback {
                    castConnected.value = true
                }
                setFinishCallback {
                    castStatus.value = 1
                }
                // Progress is published as [current, total], for example arrayOf(30, 120) for
                // current 30 and total 120.
                setDimensionsCallback { cur, total ->
                    progress.value = arrayOf(cur, total)
                }
                // While stopping, progress is zeroed. Otherwise transportReady is true only for
                // the four listed states, and any other state publishes false.
                setStateCallback { state ->
                    if (stopping) {
                        progress.value = arrayOf(0, 0)
                        transportReady.value = true
                    } else {
                        transportReady.value = state in listOf(
                            TransportState.TRANSITIONING,
                            TransportState.STOPPED,
                            TransportState.NO_MEDIA_PRESENT,
                            TransportState.OTHER
                        )
                    }
                }
                setErrorCallback { msg ->
                    Log.d("Halvik", "MediaControllerActivity: onCastPlayErrorStateListener -> $msg")
                    errorMessage.value = msg
                }
            }
        }
    }

    fun setProgress(progress: Int) {
        CastControlManager.control?.setProgress(progress)
    }

    fun seekTo(position: Long) {
        CastControlManager.control?.seekTo(position)
    }

    fun stopCast() {
        // Re-registers the listeners so a later device loss or reconnect releases the manager and
        // posts castStatus 0. The finish callback posts 1 instead.
        CastControlManager.control?.setListeners(
            onDeviceLostListener = {
                CastControlManager.release()
                castStatus.value = 0
            },
            onReConnectListener = {
                CastControlManager.release()
                castStatus.value = 0
            }
        )
    }

    fun togglePlayPause() {
        CastControlManager.control?.togglePlayPause()
    }
}
