/*
 * Adapts an AudioPlayer to the AbstractPlayer contract. Control calls run their work inside
 * runInEditor, and the player's prepared, completion, seek and error callbacks are forwarded to
 * one PlayerListener. The constructor builds and wires the AudioPlayer, and initMedia hands the
 * item to a closure. Because autoPlay starts true, the first onPrepared starts playback through
 * resume. Position reports come from onProgressTick at a 100 ms tickIntervalMs and are held back
 * while seeking is true. After release the player, context and listener are null, so the null-safe
 * player calls skip.
 */
package com.fenvaro.videotoolbase.player

import android.content.Context
import app.util.Logger
import com.fenvaro.media.matrix.video.player.AudioPlayer
import com.fenvaro.media.matrix.video.player.IMediaPlayer
import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoAudioPlayer(context: Context?) : AbstractPlayer(),
    IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    internal var audioPlayer: AudioPlayer? = null
    internal var listener: Player.PlayerListener? = null
    internal var context: Context? = context
    /**
     * True between startSeek and endSeek on this class; onProgressTick checks it so position
     * reports do not fight a drag.
     */
    internal var seeking = false
    /**
     * Set again at the end of construction; onPrepared clears it after the first resume, so later
     * prepares only notify the listener.
     */
    internal var autoPlay = true
    internal var dataSource: String? = null

    companion object {
        private val TAG = CoAudioPlayer::class.java.simpleName
    }

    init {
        runInEditor {
            val mediaPlayer = AudioPlayer()
            mediaPlayer.setOnPreparedListener(this)
            mediaPlayer.setOnCompletionListener(this)
            mediaPlayer.setOnSeekCompleteListener(this)
            mediaPlayer.setOnErrorListener(this)
            // Runs only with a non-null context, before audioPlayer is assigned.
            this@CoAudioPlayer.context?.let { initAudio(it) }
            audioPlayer = mediaPlayer
            autoPlay = true
        }
    }

    override fun pause() = runInEditor {
        super.pause()
        audioPlayer?.pause()
        stopProgressUpdates()
        withContext(Dispatchers.Main, CoAudioPlayerPauseClosure1x1(this@CoAudioPlayer))
    }

    override fun seekTo(position: Long) {
        Logger.debug(TAG, "seekTo $position")
        runInEditor {
            val duration = getDuration()
            // Out-of-range positions wrap to the start: with duration 5000, seekTo(6000) goes to 0
            // and seekTo(4000) stays. If the duration is still 0, any positive position becomes 0.
            val newPosition = if (position > duration) 0L else position
            audioPlayer?.seekTo(newPosition)
        }
    }

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        Logger.debug(TAG, "onError $what")
        // Forgets the source and reports completion, so the listener sees the error as playback
        // ending.
        dataSource = null
        listener?.onCompletion()
        return false
    }

    override fun setFadeOut(position: Long, speed: Float) = runInEditor {
        audioPlayer?.setFadeOut(position, speed)
    }

    //继续播放
    override fun resume() {
        Logger.debug(TAG, "resume ")
        runInEditor {
            super.resume()
            audioPlayer?.run {
                // Near the end: jump back to the start before playing again
                if (getCurrentPosition() >= duration - 200) {
                    // Inside run these calls resolve to the AudioPlayer's own methods, so this
                    // class's seeking flag is left unchanged. Example: duration 10000 and position
                    // 9850 is at least 9800, so playback restarts from 0.
                    startSeek()
                    seekTo(0L)
                    endSeek()
                }
                start()
            }
            startProgressUpdates()
            withContext(Dispatchers.Main, CoAudioPlayerResumeClosure1x2(this@CoAudioPlayer))
        }
    }

    //拖动进度条后立即跳转
    override fun seekToOnce(position: Long) {
        Logger.debug(TAG, "seekToOnce $position")
        runInEditor {
            // The calls use the AudioPlayer receiver, not this class's startSeek and endSeek.
            audioPlayer?.run {
                startSeek()
                seekTo(position)
                endSeek()
            }
        }
    }

    //开始根据拖动条位置改变预览画面
    override fun startSeek() {
        Logger.debug(TAG, "startSeek")
        runInEditor {
            audioPlayer?.startSeek()
            seeking = true
        }
    }

    override fun getDuration(): Long = audioPlayer?.duration ?: 0L

    override fun onPrepared(mp: IMediaPlayer?) {
        if (mp == null) {
            return
        }
        listener?.onPrepared()
        if (autoPlay) {
            // Playback starts before autoPlay is cleared.
            resume()
            autoPlay = false
        }
    }

    override fun initMedia(item: MediaItem) {
        runInEditor(CoAudioPlayerInitMediaClosure(item, this))
    }

    override fun setFadeIn(position: Long, speed: Float) {
        runInEditor {
            audioPlayer?.setFadeIn(position, speed)
        }
    }

    override fun getCurrentPosition(): Long = audioPlayer?.getCurrentPosition() ?: 0L

    override fun onCompletion(mp: IMediaPlayer?) {
        Logger.debug(TAG, "onCompletion ")
        runInEditor {
            // The completion closure runs on Main, and progress ticks stop afterwards.
            withContext(Dispatchers.Main, CoAudioPlayerOnCompletionClosure1x1(this@CoAudioPlayer))
            stopProgressUpdates()
        }
    }

    override fun endSeek() {
        Logger.debug(TAG, "endSeek")
        runInEditor {
            audioPlayer?.endSeek()
            seeking = false
        }
    }

    override fun release() = runInEditor {
        super.release()
        // Ticks stop before the player is released and nulled.
        stopProgressUpdates()
        audioPlayer?.release()
        audioPlayer = null
        context = null
        listener = null
    }

    override fun setListener(l: Player.PlayerListener?) {
        listener = l
    }

    override fun setVolume(volume: Float) = runInEditor {
        super.setVolume(volume)
        // Any exception from the player is swallowed after super.setVolume has already run.
        try {
            audioPlayer?.setVolume(volume)
        } catch (e: Exception) {

        }
    }

    override fun stop() = runInEditor {
        super.stop()
        stopProgressUpdates()
        audioPlayer?.run {
            // The player is stopped only if it is currently playing.
            if (isPlaying()) {
                stop()
            }
        }
        withContext(Dispatchers.Main, CoAudioPlayerStopClosure1x2(this@CoAudioPlayer))
    }

    override val tickIntervalMs: Long
        get() = 100

    override fun onProgressTick() {
        audioPlayer?.let {
            if (!seeking) {
                listener?.onPositionChanged(it.getCurrentPosition())
            }
        }
    }
}
