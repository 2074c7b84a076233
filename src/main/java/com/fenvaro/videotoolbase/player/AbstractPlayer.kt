/*
 * Provides shared plumbing for media players: audio focus handling, a periodic progress tick,
 * loudness boosting above unit volume, and one background thread for editor work. Subclasses call
 * initAudio with a Context first; until then play, pause and stop leave audio focus untouched.
 * Progress ticks run on the main looper through PlayerHandler, which calls onProgressTick and
 * reschedules itself every tickIntervalMs while progressEnabled is true. Focus changes arrive at
 * onAudioFocusChange and become pause or resume calls, with focusLock guarding the loss flags.
 */
package com.fenvaro.videotoolbase.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.util.Logger
import java.lang.ref.WeakReference
import kotlin.math.log10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

abstract class AbstractPlayer : Player, AudioManager.OnAudioFocusChangeListener {
    companion object {
        /**
         * Shared by all players; the SupervisorJob keeps one failed task from cancelling the
         * others.
         */
        private val editorScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        /**
         * A single named thread, so tasks passed to summitEditorAsync run one after another rather
         * than in parallel.
         */
        private val editorDispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("co_app_editor")

        fun summitEditorAsync(run: suspend () -> Unit) {
            @Suppress("OPT_IN_IS_NOT_ENABLED")
            editorScope.launch(editorDispatcher) {
                run()
            }
        }
    }

    /**
     * Built on first use and bound to the main looper, so ticks, and focus callbacks on API 26+,
     * run on the main thread.
     */
    private val handler by lazy {
        PlayerHandler(this)
    }

    private val audioAttributes by lazy {
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
    }

    private val focusLock = Any()

    protected var progressEnabled = false
    protected var audioManager: AudioManager? = null
    protected var focusRequest: AudioFocusRequest? = null
    protected var focusLossPending = false
    protected var transientFocusLoss = false
    protected var loudnessEnhancer: LoudnessEnhancer? = null

    protected abstract val tickIntervalMs: Long
    protected abstract fun onProgressTick()

    override fun setListener(listener: Player.PlayerListener?) {}

    override fun play() {
        requestAudioFocus()
    }

    override fun pause() {
        if (!transientFocusLoss) abandonAudioFocus()
    }

    override fun resume() {
        requestAudioFocus()
    }

    override fun stop() {
        abandonAudioFocus()
    }

    override fun setLoop(loop: Boolean, restart: Boolean) {}

    override fun seekTo(position: Int) {}

    protected fun adjust(run: suspend () -> Unit) = summitEditorAsync(run)

    protected fun runInEditor(run: suspend () -> Unit) = summitEditorAsync(run)

    override fun setSpeed(speed: Float) {}

    /**
     * Focus is abandoned before the manager and request are cleared, because abandonAudioFocus
     * needs both; afterwards focus calls do nothing until initAudio runs again.
     */
    override fun release() {
        abandonAudioFocus()
        focusRequest = null
        audioManager = null
        releaseLoudnessEnhancer()
    }

    protected fun initAudio(context: Context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
                setAudioAttributes(audioAttributes)
                // With delayed gain accepted, the system can grant focus later, and that grant
                // arrives as AUDIOFOCUS_GAIN in onAudioFocusChange.
                setAcceptsDelayedFocusGain(true)
                setOnAudioFocusChangeListener(this@AbstractPlayer, handler)
            }.build()
        }
    }

    @Suppress("DEPRECATION")
    protected fun requestAudioFocus() {
        // Does nothing when initAudio has not run or release has cleared the manager; the request
        // result is not checked.
        audioManager?.let { manager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.let { manager.requestAudioFocus(it) }
            } else {
                manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            }
        }
    }

    @Suppress("DEPRECATION")
    protected fun abandonAudioFocus() {
        audioManager?.let { manager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.let { manager.abandonAudioFocusRequest(it) }
            } else {
                manager.abandonAudioFocus(this)
            }
        }
    }

    protected fun startProgressUpdates() {
        progressEnabled = true
        scheduleTick()
    }

    protected fun stopProgressUpdates() {
        handler.removeMessages(0)
        progressEnabled = false
    }

    protected fun scheduleTick() {
        if (progressEnabled) {
            // Removing any queued tick first keeps at most one tick pending, so repeated calls
            // restart the delay instead of stacking ticks.
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, tickIntervalMs)
        }
    }

    /**
     * Converts a linear gain to millibels: 20·log10 gives decibels and ×100 gives millibels, so
     * volume 2.0 gives about 6.02 dB, which is 602.
     */
    protected fun toMillibels(volume: Float): Int = (20 * log10(volume.toDouble()) * 100).toInt()

    protected fun releaseLoudnessEnhancer() {
        loudnessEnhancer?.let {
            it.setEnabled(false)
            it.release()
        }
        loudnessEnhancer = null
    }

    override fun setVolume(volume: Float) {
        loudnessEnhancer?.apply {
            Logger.log("VideoEditorFragment", "volume $volume")
            // Only gains above 1 are boosted. At or below 1, the enhancer is disabled with a
            // target gain of zero. If no subclass has set an enhancer, the volume is ignored here.
            if (volume > 1f){
                val mb = toMillibels(volume)
                Logger.log("VideoEditorFragment", "mb $mb")
                setTargetGain(mb)
                setEnabled(true)
            }
            else {
                setEnabled(false)
                setTargetGain(0)
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // A full loss clears the transient flag, so a later gain does not resume playback. A
        // transient loss sets it, so the next AUDIOFOCUS_GAIN calls resume. Both loss paths go
        // through pause; a full loss abandons focus there, a transient one keeps it so that the
        // gain arrives.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                synchronized(focusLock) {
                    transientFocusLoss = false
                    focusLossPending = false
                }
                pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                synchronized(focusLock) {
                    transientFocusLoss = true
                    focusLossPending = false
                }
                pause()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (focusLossPending || transientFocusLoss) {
                    synchronized(focusLock) {
                        focusLossPending = false
                        transientFocusLoss = false
                    }
                    resume()
                }
            }
        }
    }

    class PlayerHandler(player: AbstractPlayer) : Handler(Looper.getMainLooper()) {
        /**
         * The weak reference lets the player be collected while tick messages are still queued;
         * once it is cleared, a message does nothing.
         */
        private val playerRef = WeakReference(player)

        override fun handleMessage(msg: Message) {
            val player = playerRef.get() ?: return
            when (msg.what) {
                // Calling the tick and then rescheduling forms a loop that ends once
                // progressEnabled is false.
                0 -> {
                    player.onProgressTick()
                    player.scheduleTick()
                }
            }
        }
    }
}
