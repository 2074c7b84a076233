// Stand-in for the maker's editor SDK (not served here): only the members this app calls.
// Plays the current Source with android.media.MediaPlayer into its VideoEditorView; rotation and
// flip are a TextureView transform (video fitted and centred), the background is the view's colour.
package com.fenvaro.media.matrix.video.editor

import android.graphics.Color
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.fenvaro.media.matrix.video.player.MediaPlayerCore
import com.fenvaro.media.matrix.video.player.VideoPlayer

class CoVideoEditor internal constructor(private val view: VideoEditorView) : VideoPlayer {
    private var preparedListener: VideoPlayer.OnPreparedListener? = null
    private var completionListener: VideoPlayer.OnCompletionListener? = null
    private var seekCompleteListener: VideoPlayer.OnSeekCompleteListener? = null
    private var errorListener: VideoPlayer.OnErrorListener? = null

    private val main = Handler(Looper.getMainLooper())
    private val core = MediaPlayerCore(
        onPrepared = { preparedListener?.onPrepared(this) },
        onCompletion = { completionListener?.onCompletion(this) },
        onSeekComplete = { seekCompleteListener?.onSeekComplete(this) },
        onError = { what, extra -> errorListener?.onError(this, what, extra) },
        onVideoSize = { w, h ->
            videoWidth = w
            videoHeight = h
            updateTransform()
        },
    )

    @Volatile private var source: Source? = null
    @Volatile private var videoWidth = 0
    @Volatile private var videoHeight = 0
    @Volatile private var rotation = 0
    @Volatile private var flip = 0
    @Volatile private var seeking = false
    @Volatile private var lastSeek = -1L

    fun setOnPreparedListener(l: VideoPlayer.OnPreparedListener?) { preparedListener = l }

    fun setOnCompletionListener(l: VideoPlayer.OnCompletionListener?) { completionListener = l }

    fun setOnSeekCompleteListener(l: VideoPlayer.OnSeekCompleteListener?) { seekCompleteListener = l }

    fun setOnErrorListener(l: VideoPlayer.OnErrorListener?) { errorListener = l }

    /** Output canvas size; 0, 0 (the only value the app passes) = the source's own size. */
    fun setOutputSize(width: Int, height: Int) {}

    /** The editor plays one source: the last one added. */
    fun addSource(source: Source) {
        this.source = source
        rotation = 0
        flip = 0
        videoWidth = 0
        videoHeight = 0
    }

    fun removeSource(source: Source) {
        if (this.source === source) {
            this.source = null
            core.reset()
        }
    }

    /** Asynchronous: the OnPreparedListener follows (OnErrorListener if the file can't be played). */
    fun prepare() {
        val s = source ?: return
        try {
            core.setDataSource(s.getPath())
            core.prepare()
        } catch (e: Exception) {
            main.post { errorListener?.onError(this, 1, 0) }
        }
    }

    fun start() = core.start()

    fun pause() = core.pause()

    fun stop() = core.stop()

    fun release() {
        source = null
        core.release()
    }

    fun isPlaying(): Boolean = core.isPlaying()

    fun getCurrentPosition(): Long = core.currentPosition()

    fun getDuration(): Long = core.duration()

    /** Between beginSeek and endSeek the seeks go to the nearest key frame; endSeek lands exactly. */
    fun beginSeek() {
        seeking = true
    }

    fun seekTo(position: Long) {
        lastSeek = position
        core.seekTo(position, !seeking)
    }

    fun endSeek() {
        seeking = false
        if (lastSeek >= 0) core.seekTo(lastSeek, true)
        lastSeek = -1
    }

    fun setPosition(position: Long) = core.seekTo(position, true)

    /** 0..2 */
    fun setVolume(id: Int, volume: Float) {
        if (source?.getId() == id) core.setVolume(volume)
    }

    fun setSpeed(id: Int, speed: Float) {
        if (source?.getId() == id) core.setSpeed(speed)
    }

    /** Degrees clockwise (multiples of 90). */
    fun setRotation(id: Int, degrees: Int) {
        if (source?.getId() != id) return
        rotation = ((degrees % 360) + 360) % 360
        updateTransform()
    }

    /** 0 none, 1 horizontal, 2 vertical, 3 both. */
    fun setFlip(id: Int, flip: Int) {
        if (source?.getId() != id) return
        this.flip = flip
        updateTransform()
    }

    fun setBackgroundColor(id: Int, color: RgbColor) {
        if (source?.getId() != id) return
        main.post { view.setBackgroundColor(Color.rgb(color.red, color.green, color.blue)) }
    }

    internal fun setSurface(surface: Surface?) = core.setSurface(surface)

    /** Fits the (rotated) video into the view, centred, flipped first and then rotated. */
    internal fun updateTransform() {
        main.post {
            val tv = view.textureView
            val w = tv.width.toFloat()
            val h = tv.height.toFloat()
            if (w <= 0f || h <= 0f || videoWidth <= 0 || videoHeight <= 0) return@post
            val turned = rotation == 90 || rotation == 270
            val rw = if (turned) videoHeight.toFloat() else videoWidth.toFloat()
            val rh = if (turned) videoWidth.toFloat() else videoHeight.toFloat()
            val scale = minOf(w / rw, h / rh)
            val fx = if (flip and 1 != 0) -1f else 1f
            val fy = if (flip and 2 != 0) -1f else 1f
            val m = Matrix()
            m.setScale(videoWidth * scale / w * fx, videoHeight * scale / h * fy, w / 2, h / 2)
            m.postRotate(rotation.toFloat(), w / 2, h / 2)
            tv.setTransform(m)
            tv.invalidate()
        }
    }
}
