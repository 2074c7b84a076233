package com.fenvaro.screen.ui.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * The player's picture: a MediaPlayer drawing into this surface. Commands given before the video
 * is prepared (start, seek) are carried out once it is; the listener hears play/pause, the end of
 * the video and errors. The view keeps the video's aspect ratio inside the space it gets.
 */
class SimpleVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    interface VideoPlayStateListener {
        fun onPlayStateChanged(uri: Uri, isPlaying: Boolean)
        fun onPlayComplete(uri: Uri)
        fun onError(uri: Uri, e: Exception)
    }

    private var player: MediaPlayer? = null
    private var videoUri: Uri? = null
    private var prepared = false
    private var playWhenReady = false
    private var pendingSeek = -1
    private var surfaceReady = false
    private var videoWidth = 0
    private var videoHeight = 0
    private var listener: VideoPlayStateListener? = null

    init {
        holder.addCallback(this)
    }

    fun setVideoPlayStateListener(listener: VideoPlayStateListener?) {
        this.listener = listener
    }

    fun setVideoURI(uri: Uri) {
        releasePlayer()
        videoUri = uri
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener { onPrepared(it) }
        mediaPlayer.setOnCompletionListener {
            listener?.onPlayStateChanged(uri, false)
            listener?.onPlayComplete(uri)
        }
        mediaPlayer.setOnErrorListener { _, what, extra ->
            prepared = false
            listener?.onError(uri, IllegalStateException("media error $what/$extra"))
            true
        }
        mediaPlayer.setOnVideoSizeChangedListener { _, width, height ->
            videoWidth = width
            videoHeight = height
            requestLayout()
        }
        try {
            mediaPlayer.setDataSource(context, uri)
            if (surfaceReady) mediaPlayer.setDisplay(holder)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            listener?.onError(uri, e)
        }
    }

    private fun onPrepared(mediaPlayer: MediaPlayer) {
        prepared = true
        videoWidth = mediaPlayer.videoWidth
        videoHeight = mediaPlayer.videoHeight
        requestLayout()
        if (pendingSeek >= 0) {
            mediaPlayer.seekTo(pendingSeek)
            pendingSeek = -1
        }
        if (playWhenReady) startPlayer()
    }

    fun startPlayer() {
        playWhenReady = true
        val mediaPlayer = player ?: return
        if (prepared && !mediaPlayer.isPlaying) {
            mediaPlayer.start()
            videoUri?.let { listener?.onPlayStateChanged(it, true) }
        }
    }

    fun resumePlayer() = startPlayer()

    fun pausePlayer() {
        playWhenReady = false
        val mediaPlayer = player ?: return
        if (prepared && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            videoUri?.let { listener?.onPlayStateChanged(it, false) }
        }
    }

    fun stopPlayer() {
        playWhenReady = false
        val mediaPlayer = player ?: return
        if (prepared) {
            mediaPlayer.stop()
            prepared = false
            videoUri?.let { listener?.onPlayStateChanged(it, false) }
        }
    }

    fun resetPlayer() {
        player?.reset()
        prepared = false
        playWhenReady = false
    }

    fun releasePlayer() {
        player?.release()
        player = null
        prepared = false
        playWhenReady = false
        pendingSeek = -1
    }

    fun seekToPosition(position: Int) {
        val mediaPlayer = player
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo(position) else pendingSeek = position
    }

    val currentPosition: Int
        get() = if (prepared) player?.currentPosition ?: 0 else 0

    val duration: Int
        get() = if (prepared) player?.duration ?: 0 else 0

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        player?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        player?.setDisplay(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth
            } else {
                width = height * videoWidth / videoHeight
            }
        }
        setMeasuredDimension(width, height)
    }
}
