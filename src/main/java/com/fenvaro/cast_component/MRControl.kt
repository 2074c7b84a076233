/*
 * Drives playback on a cast device through a media renderer model taken from CastRepository, and
 * passes the device's events to callbacks set up through a Builder. The constructor reuses the
 * repository's current renderer model or creates one for the repository's device, then registers
 * itself as that model's cast state listener. For video or audio casts it also records volume and
 * mute reports. The play, pause, seek and volume methods forward to the renderer model and do
 * nothing while it is null. As a lifecycle observer it restarts play info and transport polling on
 * each resume and detaches itself on destroy.
 */
package com.fenvaro.cast_component

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cast.CastRepository
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.cast_component.data.enums.TransportState
import com.fenvaro.cast_component.model.MediaRendererModel
import listener.CastStateListener
import org.nanohttpd.webserver.SimpleWebServer

class MRControl(
    private var builder: Builder
) : DefaultLifecycleObserver, CastStateListener {

    /**
     * Null when the repository has neither a model nor a device, in which case every
     * renderer-backed method below becomes a no-op.
     */
    private var rendererModel: MediaRendererModel? = null
    /**
     * Last known volume, kept within 0..100 by volumeUp/volumeDown and overwritten by the
     * renderer's volume reports.
     */
    private var volume = 0
    /**
     * True while a setVolume request is in flight; further volume presses are dropped until its
     * success or failure callback clears it.
     */
    private var volumeAdjusting: Boolean = false
    private var muted = false
    private var progress: Int? = 0

    init {
        // A repository model wins; otherwise a new one is built for the repository device, and
        // with no device an error is fired and the model stays null.
        rendererModel =
            if (CastRepository.Companion.mediaRendererModel != null) CastRepository.Companion.mediaRendererModel
            else {
                if (CastRepository.Companion.device == null) {
                    builder.listeners?.fireError("MediaRendererModel is null.....")
                    null
                } else {
                    CastRepository.Companion.requireInstance()
                        .createMediaRendererModel(CastRepository.Companion.device!!)

                }
            }
        rendererModel?.setOnCastStateListener(this)
        // Volume and mute handlers are registered only for video and audio casts; for other types
        // volume changes only through volumeUp/volumeDown.
        if (CastRepository.Companion.getCastType() == CastType.VIDEO || CastRepository.Companion.getCastType() == CastType.AUDIO) {
            rendererModel?.setOnVolumeChanged(
                return_volume@{
                    volume = it
                    // The renderer's volume level is what reaches the progress callback here.
                    builder.listeners?.fireProgress(it)
                }
            )
            rendererModel?.setOnMuteStateChanged(
                mute_state@{
                    muted = it
                }
            )
        }
    }

    /**
     * This and the following CastStateListener overrides relay each event to the matching
     * Listeners fire method; with no configured Listeners the event is dropped.
     */
    override fun onFinished() {
        builder.listeners?.fireFinished()
    }

    override fun onMuteChanged(isMuted: Boolean) {
        builder.listeners?.fireMute(isMuted)
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onEnd() {
        builder.listeners?.fireEnd()
    }

    override fun onDimensionsChanged(width: Int, height: Int) {
        builder.listeners?.fireDimensions(width, height)
    }

    override fun onTransportStateChanged(newTransportState: TransportState) {
        builder.listeners?.fireTransportState(newTransportState)
    }

    override fun onReady() {
        builder.listeners?.fireReady()
    }

    override fun onError(msg: String) {
        builder.listeners?.fireError(msg)
    }

    fun stop() {
        // Releases everything the repository holds rather than stopping only this renderer model.
        CastRepository.Companion.requireInstance().releaseAll()
    }

    fun pause() {
        rendererModel?.pausePlayback { }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Detaching here stops the owner's lifecycle from keeping a reference to this controller
        // after destroy.
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, including the first after registration, so play info is
        // re-initialised and transport info is requested with isLoop set each time the owner comes
        // back.
        if (CastRepository.Companion.getCastType() == CastType.VIDEO || CastRepository.Companion.getCastType() == CastType.AUDIO) {
            rendererModel?.initCastPlayInfo()
            rendererModel?.requestTransportInfo(isLoop = true)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun play() {
        rendererModel?.startPlayback()
    }

    fun seekTo(progress: Long) {
        rendererModel?.seekPosition(progress)
    }


    /**
     * video and music of cast by path
     */
    fun castFile(filePath: String) {
        // The renderer receives this URL rather than the local path; it is stored as the file path
        // and then set as the transport URI.
        val castPath = SimpleWebServer.urlFor(CastRepository.Companion.getApplication(), filePath)
        Log.d("CastDebug", "MainActivity: onActivityResult castPath -> $castPath")
        rendererModel?.setFilePath(castPath)
        // The renderer's error text is discarded and listeners always get the fixed key
        // cast_set_uri_error.
        rendererModel?.setTransportUri(castPath) { errMsg ->
            builder.listeners?.fireError("cast_set_uri_error")
        }
    }

    fun setProgress(progress: Int?) {
        // The position goes to the renderer model and is also kept locally.
        rendererModel?.setLastPosition(progress)
        this.progress = progress
    }


    fun setListeners(onDeviceLostListener: () -> Unit, onReConnectListener: (String) -> Unit) {
        // Both callbacks are handed to the renderer model's stop call.
        rendererModel?.stop(onDeviceLostListener, onReConnectListener)
    }

    fun togglePlayPause() {
        rendererModel?.let {
            // Chooses between pause and play from the model's own isPlaying flag.
            if (it.isPlaying) {
                pause()
            } else {
                play()
            }
        }
    }

    fun volumeDown() {
        if (volumeAdjusting) {
            return
        }
        volumeAdjusting = true
        // Floors at zero: from 5 the request sends 4, from 0 it sends 0 again.
        if (volume > 0) {
            volume--
        } else {
            volume = 0
        }
        rendererModel?.setVolume(volume, return_volume@{
            volumeAdjusting = false
        }, {
            volumeAdjusting = false
        })

    }

    fun volumeUp() {
        if (volumeAdjusting) {
            return
        }
        volumeAdjusting = true
        // Caps at 100: from 42 the request sends 43, from 100 it sends 100 again.
        if (volume < 100) {
            volume++
        } else {
            volume = 100
        }
        rendererModel?.setVolume(volume, return_volume@{
            volumeAdjusting = false
        }, {
            volumeAdjusting = false
        })
    }


    /**
     * The controller keeps this builder and reads listeners on every event, so a later configure
     * on the same builder changes which callbacks fire.
     */
    class Builder() {
        var listeners: Listeners? = null
            private set

        fun configure(result: Listeners.() -> Unit): Builder {
            // Each configure call replaces earlier Listeners entirely instead of merging.
            this.listeners = Listeners().apply(result)
            return this
        }

        fun build() = MRControl(this)

    }

    /**
     * Each slot holds at most one callback; setting it again overwrites the previous one, and
     * firing an empty slot does nothing.
     */
    class Listeners {
        private var progressCallback: ((Int) -> Unit)? = null

        private var readyCallback: (() -> Unit)? = null

        private var stateCallback: ((TransportState) -> Unit)? = null

        private var muteCallback: ((Boolean) -> Unit)? = null

        private var endCallback: (() -> Unit)? = null

        private var finishCallback: (() -> Unit)? = null

        private var dimensionsCallback: ((Int, Int) -> Unit)? = null

        private var errorCallback: ((String) -> Unit)? = null
        fun setReadyCallback(callback: () -> Unit) {
            readyCallback = callback
        }

        fun setStateCallback(callback: (TransportState) -> Unit) {
            stateCallback = callback
        }

        fun setMuteCallback(callback: (Boolean) -> Unit) {
            muteCallback = callback
        }

        fun setEndCallback(callback: () -> Unit) {
            endCallback = callback
        }

        fun setDimensionsCallback(callback: (Int, Int) -> Unit) {
            dimensionsCallback = callback
        }

        fun setFinishCallback(callback: () -> Unit) {
            finishCallback = callback
        }

        fun setErrorCallback(callback: (String) -> Unit) {
            errorCallback = callback
        }

        fun fireFinished() {
            finishCallback?.invoke()
        }

        fun fireProgress(progress: Int) {
            progressCallback?.invoke(progress)
        }

        fun fireReady() {
            readyCallback?.invoke()
        }

        fun fireTransportState(transportState: TransportState) {
            stateCallback?.invoke(transportState)
        }

        fun fireMute(muted: Boolean) {
            muteCallback?.invoke(muted)
        }

        fun fireEnd() {
            endCallback?.invoke()
        }

        fun fireDimensions(width: Int, height: Int) {
            dimensionsCallback?.invoke(width, height)
        }

        fun fireError(msg: String) {
            errorCallback?.invoke(msg)
        }
    }
}
