package com.fenvaro.cast_component.model

import android.app.Application
import android.util.Log
import app.cast.CastRepository
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.cast_component.data.enums.TransportState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.CastStateListener
import net.mm2d.upnp.Action
import net.mm2d.upnp.Device
import util.TimeFormatter
import java.net.URLConnection

/**
 * Controls one renderer (a DLNA TV): its AVTransport and RenderingControl actions, run in the IO
 * context; results and [CastStateListener] calls come back on the main thread.
 */
class MediaRendererModel(private val application: Application, val device: Device) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var castStateListener: CastStateListener? = null
        private set

    /** GetMediaInfo answers whose CurrentURI was not the cast file, in a row. */
    var retryCount = 0

    /** True while the transport state is read in a loop. */
    var polling = false
    var playInfoJob: Job? = null
    var keepAliveJob: Job? = null

    var isPlaying = false
        private set

    private var filePath: String? = null
    private var lastPosition: Int? = null
    private var onVolumeChanged: ((Int) -> Unit)? = null
    private var onMuteStateChanged: ((Boolean) -> Unit)? = null
    private var lastState: TransportState? = null
    private var positionMs = 0L
    private var durationMs = 0L
    private var failures = 0

    fun setOnCastStateListener(listener: CastStateListener?) {
        castStateListener = listener
    }

    fun setOnVolumeChanged(callback: (Int) -> Unit) {
        onVolumeChanged = callback
    }

    fun setOnMuteStateChanged(callback: (Boolean) -> Unit) {
        onMuteStateChanged = callback
    }

    fun setFilePath(path: String?) {
        filePath = path
    }

    fun getFilePath(): String? = filePath

    fun setLastPosition(position: Int?) {
        lastPosition = position
    }

    /** GetMediaInfo answers are checked against the cast file only while polling one. */
    fun isMediaInfoEnabled(): Boolean = polling && !filePath.isNullOrEmpty()

    suspend fun invokeAction(action: Action, params: Map<String, String>): Map<String, String> =
        withContext(Dispatchers.IO, MediaRendererModelInvokeClosure2(action, params))

    /** Hands the renderer the file's URL; [CastStateListener.onReady] once it took it. */
    fun setTransportUri(url: String, onError: (String) -> Unit) {
        scope.launch {
            val action = avTransport("SetAVTransportURI")
            if (action == null || url.isEmpty()) {
                onError(if (action == null) "SetAVTransportURI missing" else "no URL for the file")
                return@launch
            }
            val result = invokeAction(
                action,
                mapOf("InstanceID" to "0", "CurrentURI" to url, "CurrentURIMetaData" to metaData(url))
            )
            Log.d("MediaRendererModel", "SetAVTransportURI $url -> $result")
            positionMs = 0
            durationMs = 0
            lastState = null
            if (isError(result)) onError(result.toString()) else castStateListener?.onReady()
        }
    }

    fun startPlayback() {
        scope.launch {
            val result = avTransport("Play")?.let { invokeAction(it, mapOf("InstanceID" to "0", "Speed" to "1")) }
            if (result == null || isError(result)) {
                castStateListener?.onError("cast_play_error")
            } else {
                setPlaying(true)
            }
        }
    }

    fun pausePlayback(callback: () -> Unit) {
        scope.launch {
            val result = avTransport("Pause")?.let { invokeAction(it, mapOf("InstanceID" to "0")) }
            if (result != null && !isError(result)) setPlaying(false)
            callback()
        }
    }

    fun seekPosition(position: Long, callback: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        val action = avTransport("Seek") ?: return
        scope.launch(block = MediaRendererModelSeekClosure1x1(action, position, this, callback, onError))
    }

    fun setVolume(volume: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        scope.launch {
            val action = renderingControl("SetVolume")
            if (action == null) {
                onError("SetVolume missing")
                return@launch
            }
            val result = invokeAction(
                action,
                mapOf("InstanceID" to "0", "Channel" to "Master", "DesiredVolume" to volume.toString())
            )
            if (isError(result)) {
                onError(result.toString())
            } else {
                onVolumeChanged?.invoke(volume)
                onSuccess()
            }
        }
    }

    /** Stops the renderer; [onSuccess] gets its answer, [onError] runs when it could not be stopped. */
    fun stop(onError: () -> Unit, onSuccess: (String) -> Unit) {
        stopPolling()
        scope.launch {
            val result = avTransport("Stop")?.let { invokeAction(it, mapOf("InstanceID" to "0")) }
            if (result == null || isError(result)) {
                onError()
            } else {
                setPlaying(false)
                onSuccess(result.toString())
            }
        }
    }

    /** Checks now and then that the renderer still plays the cast file (GetMediaInfo). */
    fun initCastPlayInfo() {
        playInfoJob?.cancel()
        retryCount = 0
        val check = MediaRendererModelInitCastPlayInfoClosure2x1(this)
        playInfoJob = scope.launch {
            while (isActive) {
                delay(MEDIA_INFO_INTERVAL_MS)
                val action = avTransport("GetMediaInfo") ?: break
                val result = invokeAction(action, mapOf("InstanceID" to "0"))
                if (!isError(result)) check(result)
            }
        }
    }

    /** Reads volume and mute once, then the transport state and position (every second if [isLoop]). */
    fun requestTransportInfo(isLoop: Boolean = false) {
        keepAliveJob?.cancel()
        polling = isLoop
        failures = 0
        keepAliveJob = scope.launch {
            readVolume()
            while (isActive) {
                readTransport()
                if (!polling) break
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    /** Stops reading the renderer; [clear] also forgets the file and the listener. */
    @JvmOverloads
    fun release(clear: Boolean = false) {
        stopPolling()
        if (clear) {
            castStateListener = null
            onVolumeChanged = null
            onMuteStateChanged = null
            filePath = null
        }
    }

    private fun stopPolling() {
        polling = false
        keepAliveJob?.cancel()
        playInfoJob?.cancel()
    }

    private suspend fun readVolume() {
        val channel = mapOf("InstanceID" to "0", "Channel" to "Master")
        renderingControl("GetVolume")?.let { invokeAction(it, channel) }
            ?.get("CurrentVolume")?.toIntOrNull()?.let { onVolumeChanged?.invoke(it) }
        renderingControl("GetMute")?.let { invokeAction(it, channel) }
            ?.get("CurrentMute")?.let { mute -> onMuteStateChanged?.invoke(mute == "1" || mute.equals("true", true)) }
    }

    private suspend fun readTransport() {
        val instance = mapOf("InstanceID" to "0")
        val info = avTransport("GetTransportInfo")?.let { invokeAction(it, instance) } ?: return
        if (isError(info)) {
            // The renderer no longer answers: give up after a few tries.
            if (++failures >= MAX_FAILURES) {
                stopPolling()
                castStateListener?.onError("cast_connect_error")
            }
            return
        }
        failures = 0
        val state = TransportState.fromName(info["CurrentTransportState"])
        castStateListener?.onTransportStateChanged(state)
        val position = avTransport("GetPositionInfo")?.let { invokeAction(it, instance) }
        if (position != null && !isError(position)) {
            val relTime = TimeFormatter.parse(position["RelTime"])
            val duration = TimeFormatter.parse(position["TrackDuration"])
            if (relTime != null && duration != null && duration > 0) {
                positionMs = relTime
                durationMs = duration
                castStateListener?.onDimensionsChanged(relTime.toInt(), duration.toInt())
            }
        }
        onStateRead(state)
    }

    private fun onStateRead(state: TransportState) {
        val previous = lastState
        lastState = state
        when (state) {
            TransportState.PLAYING -> setPlaying(true)
            TransportState.PAUSED_PLAYBACK -> setPlaying(false)
            TransportState.STOPPED, TransportState.NO_MEDIA_PRESENT -> {
                setPlaying(false)
                if (previous == TransportState.PLAYING) {
                    // Stopped within the last poll or two of the end: the track played through.
                    if (durationMs > 0 && positionMs >= durationMs - END_MARGIN_MS) {
                        castStateListener?.onFinished()
                    } else {
                        castStateListener?.onEnd()
                    }
                }
            }
            else -> Unit
        }
    }

    private fun setPlaying(playing: Boolean) {
        if (isPlaying == playing) return
        isPlaying = playing
        castStateListener?.onMuteChanged(playing)
    }

    private fun avTransport(name: String): Action? =
        device.findServiceById(AV_TRANSPORT)?.findAction(name)

    private fun renderingControl(name: String): Action? =
        device.findServiceById(RENDERING_CONTROL)?.findAction(name)

    /** An IO failure (see [MediaRendererModelInvokeClosure2]) or a SOAP fault. */
    private fun isError(result: Map<String, String>): Boolean = "error" in result || "faultcode" in result

    /** DIDL-Lite describing the file, as renderers want with SetAVTransportURI. */
    private fun metaData(url: String): String {
        val type = CastRepository.Companion.getCastType()
        val name = url.substringAfterLast('/').substringBefore('?')
        val mime = URLConnection.guessContentTypeFromName(name) ?: when (type) {
            CastType.IMAGE -> "image/jpeg"
            CastType.AUDIO -> "audio/mpeg"
            else -> "video/mp4"
        }
        val upnpClass = when (type) {
            CastType.IMAGE -> "object.item.imageItem.photo"
            CastType.AUDIO -> "object.item.audioItem.musicTrack"
            else -> "object.item.videoItem"
        }
        val title = java.net.URLDecoder.decode(name, "UTF-8")
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
            "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
            "<item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>${escape(title)}</dc:title>" +
            "<upnp:class>$upnpClass</upnp:class><res protocolInfo=\"http-get:*:$mime:*\">${escape(url)}</res>" +
            "</item></DIDL-Lite>"
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;")

    companion object {
        const val AV_TRANSPORT = "urn:upnp-org:serviceId:AVTransport"
        const val RENDERING_CONTROL = "urn:upnp-org:serviceId:RenderingControl"
        private const val POLL_INTERVAL_MS = 1000L
        private const val MEDIA_INFO_INTERVAL_MS = 3000L
        private const val END_MARGIN_MS = 2500L
        private const val MAX_FAILURES = 3
    }
}
