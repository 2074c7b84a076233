// Stand-in for the maker's player SDK (not served here): only the members this app calls.
// An audio player on android.media.MediaPlayer, with fade-in / fade-out applied as a volume ramp.
package com.fenvaro.media.matrix.video.player

import android.os.Handler
import android.os.Looper

class AudioPlayer : IMediaPlayer {
    private var preparedListener: IMediaPlayer.OnPreparedListener? = null
    private var completionListener: IMediaPlayer.OnCompletionListener? = null
    private var seekCompleteListener: IMediaPlayer.OnSeekCompleteListener? = null
    private var errorListener: IMediaPlayer.OnErrorListener? = null

    private val core = MediaPlayerCore(
        onPrepared = { preparedListener?.onPrepared(this) },
        onCompletion = { completionListener?.onCompletion(this) },
        onSeekComplete = { seekCompleteListener?.onSeekComplete(this) },
        onError = { what, extra -> errorListener?.onError(this, what, extra) },
    )

    @Volatile private var seeking = false
    @Volatile private var lastSeek = -1L

    // Fades: gain ramps 0 → 1 over fadeInMs from fadeInStart, 1 → 0 over fadeOutMs up to fadeOutEnd
    @Volatile private var fadeInStart = 0L
    @Volatile private var fadeInMs = 0L
    @Volatile private var fadeOutEnd = 0L
    @Volatile private var fadeOutMs = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val fadeTick = object : Runnable {
        override fun run() {
            core.setGain(fadeGain(core.currentPosition()))
            if (core.isPlaying() && (fadeInMs > 0 || fadeOutMs > 0)) handler.postDelayed(this, FADE_TICK_MS)
        }
    }

    fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener?) { preparedListener = l }

    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener?) { completionListener = l }

    fun setOnSeekCompleteListener(l: IMediaPlayer.OnSeekCompleteListener?) { seekCompleteListener = l }

    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener?) { errorListener = l }

    fun setDataSource(path: String) = core.setDataSource(path)

    /** Asynchronous: the OnPreparedListener follows. */
    fun prepare() = core.prepare()

    fun start() {
        core.setGain(fadeGain(core.currentPosition()))
        core.start()
        restartFadeTick()
    }

    fun pause() = core.pause()

    fun stop() = core.stop()

    fun release() {
        handler.removeCallbacks(fadeTick)
        core.release()
    }

    fun isPlaying(): Boolean = core.isPlaying()

    fun getCurrentPosition(): Long = core.currentPosition()

    val duration: Long
        get() = core.duration()

    /** Between startSeek and endSeek the seeks go to the nearest key frame; endSeek lands exactly. */
    fun seekTo(position: Long) {
        lastSeek = position
        core.seekTo(position, !seeking)
        core.setGain(fadeGain(position))
    }

    fun startSeek() {
        seeking = true
    }

    fun endSeek() {
        seeking = false
        if (lastSeek >= 0) core.seekTo(lastSeek, true)
        lastSeek = -1
    }

    /** 0..2 */
    fun setVolume(volume: Float) = core.setVolume(volume)

    /** Fade in of [seconds] starting at [positionMs]. */
    fun setFadeIn(positionMs: Long, seconds: Float) {
        fadeInStart = positionMs
        fadeInMs = (seconds * 1000).toLong().coerceAtLeast(0L)
        restartFadeTick()
    }

    /** Fade out of [seconds] ending at [positionMs]. */
    fun setFadeOut(positionMs: Long, seconds: Float) {
        fadeOutEnd = positionMs
        fadeOutMs = (seconds * 1000).toLong().coerceAtLeast(0L)
        restartFadeTick()
    }

    private fun restartFadeTick() {
        handler.removeCallbacks(fadeTick)
        handler.post(fadeTick)
    }

    private fun fadeGain(pos: Long): Float {
        var g = 1f
        if (fadeInMs > 0 && pos < fadeInStart + fadeInMs) {
            g = ((pos - fadeInStart).toFloat() / fadeInMs).coerceIn(0f, 1f)
        }
        if (fadeOutMs > 0 && pos > fadeOutEnd - fadeOutMs) {
            g = minOf(g, ((fadeOutEnd - pos).toFloat() / fadeOutMs).coerceIn(0f, 1f))
        }
        return g
    }

    private companion object {
        const val FADE_TICK_MS = 50L
    }
}
