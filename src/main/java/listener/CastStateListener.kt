package listener

import com.fenvaro.cast_component.data.enums.TransportState

/** What the renderer model reports while a file is cast (called on the main thread). */
interface CastStateListener {
    /** The renderer accepted the file (SetAVTransportURI succeeded). */
    fun onReady()

    /** The renderer's transport state, each time it is read. */
    fun onTransportStateChanged(newTransportState: TransportState)

    /** Position and duration of the track in ms. */
    fun onDimensionsChanged(width: Int, height: Int)

    /** Whether the renderer plays: true while PLAYING, false once paused or stopped (the controller's play/pause icon). */
    fun onMuteChanged(isMuted: Boolean)

    /** The renderer stopped before the end of the track. */
    fun onEnd()

    /** The renderer played the track to its end. */
    fun onFinished()

    /** An action failed; [msg] names it ("cast_play_error", ...). */
    fun onError(msg: String)

    /** Other events, e.g. "cast_source_replace" when the renderer plays another source. */
    fun onEvent(event: String) {}
}
