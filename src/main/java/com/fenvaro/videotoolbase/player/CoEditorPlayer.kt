/*
 * Plays one media file through a CoVideoEditor and exposes it as a Player. The file is loaded as
 * an editor Source, playback commands are forwarded to the editor, and editor callbacks are passed
 * on to a PlayerListener. Most commands run inside adjust from AbstractPlayer, and listener
 * updates go through closures handed to withContext(Dispatchers.Main). The constructor registers
 * this object as the editor's prepared, completion, seek and error listener, so the first
 * onPrepared after loading starts playback through resume. After release clears editor, context
 * and listener, every editor call is skipped and getDuration and getCurrentPosition return 0.
 */
package com.fenvaro.videotoolbase.player

import android.content.Context
import android.graphics.Color
import app.util.Logger
import com.fenvaro.media.matrix.video.editor.RgbColor
import com.fenvaro.media.matrix.video.editor.CoVideoEditor
import com.fenvaro.media.matrix.video.editor.Source
import com.fenvaro.media.matrix.video.player.VideoPlayer
import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoEditorPlayer(context: Context?, editor: CoVideoEditor) : AbstractPlayer(),
    VideoPlayer.OnPreparedListener, VideoPlayer.OnCompletionListener, VideoPlayer.OnSeekCompleteListener,
    VideoPlayer.OnErrorListener {
    private var context: Context? = null
    internal var listener: Player.PlayerListener? = null
    internal var mediaSource: Source? = null
    internal var editor: CoVideoEditor? = null

    /**
     * Set in init so that the first onPrepared calls resume. It is cleared afterwards, so later
     * prepares, including reloads of the same path, only notify the listener.
     */
    private var resumeOnPrepared = false
    /**
     * True between startSeek and endSeek. While it is true, onProgressTick does not report
     * positions.
     */
    private var isSeeking = false

    init {
        this.context = context
        this.resumeOnPrepared = true
        // The callbacks receive the editor as their player argument, and onPrepared ignores a null
        // one.
        editor.setOnPreparedListener(this)
        editor.setOnCompletionListener(this)
        editor.setOnSeekCompleteListener(this)
        editor.setOnErrorListener(this)
        editor.setOutputSize(0, 0)
        this.context?.let {
            initAudio(it)
        }
        this.editor = editor
        this.resumeOnPrepared = true
    }

    override fun setMediaItem(source: MediaItem) {
        Logger.debug(TAG, "initMedia $source")
        editor?.let {
            try {
                // With no current source, the same-path check is skipped and the file is added
                // directly.
                mediaSource?.let { current ->
                    val newPath = source.fullPath
                    val oldPath = current.getPath()
                    // Same file already loaded: only report it as prepared again
                    if (oldPath == newPath) {
                        onPrepared(it)
                        return
                    }
                    // The old source is removed before the new one is added, so the editor holds
                    // at most one Source created by this class.
                    it.removeSource(current)
                }
                val path = source.fullPath
                mediaSource = Source(path)

                it.addSource(mediaSource!!)
                it.prepare()
            } catch (e: Exception) {
                Logger.error(TAG, " initMedia ", e)
            }
        }
    }

    /**
     * Does the same as setMediaItem, but takes a raw path instead of a MediaItem.
     */
    fun initMediaFromPath(path: String) {
        Logger.debug(TAG, "initMedia $path")
        editor?.let {
            try {
                mediaSource?.let { current ->
                    val newPath = path
                    val oldPath = current.getPath()
                    // Same file already loaded: only report it as prepared again
                    if (oldPath == newPath) {
                        onPrepared(it)
                        return
                    }
                    it.removeSource(current)
                }
                mediaSource = Source(path)

                it.addSource(mediaSource!!)
                it.prepare()
            } catch (e: Exception) {
                Logger.error(TAG, " initMedia ", e)
            }
        }
    }

    override fun setFlip(flipX: Boolean, flipY: Boolean) {
        adjust(
            CoEditorPlayerSetFlipClosure(
                flipX,
                flipY,
                this
            )
        )
    }


    override fun pause() {
        adjust {
            super.pause()
            editor?.pause()
            stopProgressUpdates()
            withContext(Dispatchers.Main, CoEditorPlayerPauseClosure1x1(this@CoEditorPlayer))
        }
    }

    override fun resume() {
        Logger.debug(TAG, "resume ")
        adjust {
            super.resume()
            editor?.let {
                // At (or near) the end: restart from the beginning
                if (it.getCurrentPosition() >= it.getDuration() - 200) {
                    it.beginSeek()
                    it.seekTo(0)
                    it.endSeek()
                }
                it.start()
            }
            startProgressUpdates()
            withContext(Dispatchers.Main, CoEditorPlayerResumeClosure1x2(this@CoEditorPlayer))
        }
    }

    override fun setVolume(volume: Float) {
        adjust {
            super.setVolume(volume)
            try {
                // Volume applies only to the current source's id. With no source, only
                // super.setVolume records the value, and editor exceptions are swallowed.
                mediaSource?.getId()?.let {
                    editor?.setVolume(it, volume)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun seekAndSpeed(position: Long, speed: Float) {

    }

    override fun stop() {
        adjust {
            super.stop()
            stopProgressUpdates()
            editor?.let {
                // stop is called on the editor only if it is currently playing.
                if (it.isPlaying())
                    it.stop()
            }
            withContext(Dispatchers.Main, CoEditorPlayerStopClosure1x2(this@CoEditorPlayer))
        }
    }

    override fun release() {
        adjust {
            super.release()
            stopProgressUpdates()
            // After release the editor reference is dropped, so every later editor?. call does
            // nothing.
            editor?.release()
            editor = null
            context = null
            listener = null
        }
    }

    override fun onProgressTick() {
        // Progress is reported only while not seeking, so ticks do not overwrite a seek that is
        // still in progress.
        if (editor != null && !isSeeking) {
            listener?.onPositionChanged(editor!!.getCurrentPosition())
        }
    }

    override val tickIntervalMs: Long
        get() = 100

    /**
     * Wraps a full beginSeek, seekTo, endSeek sequence in one call and leaves isSeeking unchanged.
     * By contrast, seekTo relies on the caller to bracket it with startSeek and endSeek.
     */
    override fun seekToOnce(position: Long) {
        Logger.debug(TAG, "seekToOnce $position")
        adjust {
            editor?.let {
                it.beginSeek()
                it.seekTo(position)
                it.endSeek()
            }
        }
    }

    override fun seekTo(position: Long) {
        Logger.debug(TAG, "seekTo $position")
        adjust {
            // getDuration returns 0 without an editor. Example: duration 5000 and a request for
            // 6000 seeks to 0, while a request for 5000 seeks to 5000.
            val duration = getDuration()
            editor?.let {
                // Positions past the end go back to the start
                it.seekTo(if (position > duration) 0 else position)
            }
        }
    }

    override fun getDuration(): Long {
        return editor?.getDuration() ?: 0
    }

    override fun getCurrentPosition(): Long {
        return editor?.getCurrentPosition() ?: 0
    }

    override fun endSeek() {
        Logger.debug(TAG, "endSeek")
        adjust {
            editor?.endSeek()
            isSeeking = false
        }
    }

    override fun setListener(listener: Player.PlayerListener?) {
        this.listener = listener
    }

    fun setColorBackground(color: Int) {
        adjust {
            mediaSource?.let {
                // Only the red, green and blue channels of the color int are used, so alpha is
                // dropped.
                editor?.setBackgroundColor(it.getId(), RgbColor(Color.red(color), Color.green(color), Color.blue(color)))
            }
        }
    }

    override fun onError(player: VideoPlayer?, what: Int, extra: Int): Boolean {
        Logger.debug(TAG, "onError $what")
        // Errors are reported to the listener as completion. Returning false tells the editor the
        // error was not handled here.
        listener?.onCompletion()
        return false
    }

    override fun onPrepared(player: VideoPlayer?) {
        if (player == null) {
            return
        }
        listener?.onPrepared()
        // Example: the first load starts playing on its own. After that, loading another file only
        // triggers onPrepared, and playback waits for an explicit resume.
        if (resumeOnPrepared) {
            resume()
            resumeOnPrepared = false
        }
    }

    override fun onCompletion(player: VideoPlayer?) {
        Logger.debug(TAG, "onCompletion ")
        adjust {
            stopProgressUpdates()
            editor?.let {
                // The position is reset to 0 and the editor paused, so a later resume starts from
                // the beginning.
                it.setPosition(0)
                it.pause()
            }
            withContext(Dispatchers.Main, CoEditorPlayerOnCompletionClosure1x2(this@CoEditorPlayer))
        }
    }

    override fun startSeek() {
        Logger.debug(TAG, "startSeek")
        adjust {
            editor?.beginSeek()
            isSeeking = true
        }
    }

    override fun seekRelative(offset: Long, speed: Float) {

    }

    override fun setSpeed(speed: Float) {
        adjust {
            mediaSource?.let { source ->
                editor?.let { editor ->
                    val position = getCurrentPosition()
                    editor.setSpeed(source.getId(), speed)
                    editor.beginSeek()
                    editor.seekTo(position)
                    editor.endSeek()
                }
            }
        }
    }

    override fun setRotate(rotation: Int) {
        adjust {
            mediaSource?.let { source ->
                editor?.let { editor ->
                    editor.setRotation(source.getId(), rotation)
                }
            }
        }
    }

    companion object {
        val TAG: String = CoEditorPlayer::class.java.simpleName
    }

}
