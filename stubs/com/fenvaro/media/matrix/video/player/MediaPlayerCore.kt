// Part of the stand-in for the maker's player SDK (not served here): the android.media.MediaPlayer
// plumbing shared by AudioPlayer and CoVideoEditor (state guards, pending start/seek, speed, gain).
package com.fenvaro.media.matrix.video.player

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.view.Surface
import kotlin.math.log10

internal class MediaPlayerCore(
    private val onPrepared: () -> Unit,
    private val onCompletion: () -> Unit,
    private val onSeekComplete: () -> Unit,
    private val onError: (what: Int, extra: Int) -> Unit,
    private val onVideoSize: (width: Int, height: Int) -> Unit = { _, _ -> },
) {
    private var player: MediaPlayer? = null
    private var enhancer: LoudnessEnhancer? = null
    private var surface: Surface? = null
    private var prepared = false
    private var startWhenPrepared = false
    private var pendingSeek = -1L
    private var volume = 1f
    private var gain = 1f
    private var speed = 1f
    private var appliedSpeed = 1f

    /** Drops the current media, opens [path]; call [prepare] next. */
    @Synchronized
    fun setDataSource(path: String) {
        releasePlayer()
        val p = MediaPlayer()
        p.setOnPreparedListener { onPreparedInternal(it) }
        p.setOnCompletionListener { if (it === player) onCompletion() }
        p.setOnSeekCompleteListener { if (it === player) onSeekComplete() }
        p.setOnVideoSizeChangedListener { mp, w, h -> if (mp === player) onVideoSize(w, h) }
        p.setOnErrorListener { mp, what, extra ->
            if (mp === player) {
                synchronized(this) { prepared = false; startWhenPrepared = false }
                onError(what, extra)
            }
            true
        }
        player = p
        try {
            p.setDataSource(path)
            surface?.let { p.setSurface(it) }
        } catch (e: Exception) {
            releasePlayer()
            throw e
        }
    }

    /** Asynchronous: onPrepared follows. */
    @Synchronized
    fun prepare() {
        player?.prepareAsync()
    }

    private fun onPreparedInternal(mp: MediaPlayer) {
        synchronized(this) {
            if (mp !== player) return
            prepared = true
            applyVolume()
            if (pendingSeek >= 0) seekInternal(pendingSeek, true)
            pendingSeek = -1
            if (startWhenPrepared) startInternal()
            startWhenPrepared = false
        }
        onPrepared()
    }

    @Synchronized
    fun setSurface(s: Surface?) {
        surface = s
        try {
            player?.setSurface(s)
        } catch (_: IllegalStateException) {
        }
    }

    @Synchronized
    fun start() {
        if (prepared) startInternal() else startWhenPrepared = true
    }

    private fun startInternal() {
        val p = player ?: return
        // Speed is applied here, not while paused: setPlaybackParams with a non-zero speed starts playback
        if (speed != appliedSpeed && Build.VERSION.SDK_INT >= 23) {
            p.playbackParams = PlaybackParams().setSpeed(speed)
            appliedSpeed = speed
        }
        if (!p.isPlaying) p.start()
    }

    @Synchronized
    fun pause() {
        startWhenPrepared = false
        if (prepared && player?.isPlaying == true) player?.pause()
    }

    /** Pauses and goes back to the start; the media stays loaded. */
    @Synchronized
    fun stop() {
        pause()
        seekTo(0, true)
    }

    @Synchronized
    fun isPlaying(): Boolean = (prepared && player?.isPlaying == true) || startWhenPrepared

    @Synchronized
    fun currentPosition(): Long =
        if (prepared) player?.currentPosition?.toLong() ?: 0L else maxOf(pendingSeek, 0L)

    @Synchronized
    fun duration(): Long = if (prepared) (player?.duration?.toLong() ?: 0L).coerceAtLeast(0L) else 0L

    /** [exact] = frame-accurate; otherwise the nearest key frame (fast, for dragging). */
    @Synchronized
    fun seekTo(position: Long, exact: Boolean) {
        if (prepared) seekInternal(position, exact) else pendingSeek = position
    }

    private fun seekInternal(position: Long, exact: Boolean) {
        val p = player ?: return
        val ms = position.coerceIn(0L, Int.MAX_VALUE.toLong())
        if (Build.VERSION.SDK_INT >= 26) {
            p.seekTo(ms, if (exact) MediaPlayer.SEEK_CLOSEST else MediaPlayer.SEEK_CLOSEST_SYNC)
        } else {
            p.seekTo(ms.toInt())
        }
    }

    @Synchronized
    fun setSpeed(value: Float) {
        speed = value
        val p = player ?: return
        if (prepared && p.isPlaying && Build.VERSION.SDK_INT >= 23) {
            p.playbackParams = PlaybackParams().setSpeed(value)
            appliedSpeed = value
        }
    }

    /** 0..2: above 1 the rest is added by a LoudnessEnhancer. */
    @Synchronized
    fun setVolume(value: Float) {
        volume = value
        applyVolume()
    }

    /** Extra 0..1 factor (fades). */
    @Synchronized
    fun setGain(value: Float) {
        if (gain == value) return
        gain = value
        applyVolume()
    }

    private fun applyVolume() {
        val p = player ?: return
        val v = (volume.coerceIn(0f, 1f) * gain).coerceIn(0f, 1f)
        p.setVolume(v, v)
        if (volume > 1f && enhancer == null) {
            enhancer = runCatching { LoudnessEnhancer(p.audioSessionId) }.getOrNull()
        }
        enhancer?.let { e ->
            runCatching {
                if (volume > 1f) {
                    e.setTargetGain((2000 * log10(volume.toDouble())).toInt())
                    e.enabled = true
                } else {
                    e.enabled = false
                }
            }
        }
    }

    /** Drops the media; the surface stays. */
    @Synchronized
    fun reset() = releasePlayer()

    @Synchronized
    fun release() {
        releasePlayer()
        surface = null
    }

    private fun releasePlayer() {
        enhancer?.let { runCatching { it.release() } }
        enhancer = null
        player?.release()
        player = null
        prepared = false
        startWhenPrepared = false
        pendingSeek = -1
        appliedSpeed = 1f
    }
}
