/*
 * Wraps a SimpleVideoView with playback controls and a Handler loop that reports current position
 * and duration every 100 ms. Call attachView first, since every method uses videoView. Call
 * startTimeUpdates before any tick runs, so the callback is set. sendUpdateMessage starts the
 * loop, each tick reposts itself, and removeUpdateMessages, called by pause and release, stops it.
 */
package app.recorder

import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.fenvaro.screen.ui.view.SimpleVideoView
import java.lang.ref.WeakReference

class VideoPlayerHelper {
    lateinit var videoView: SimpleVideoView
    private val handler = TimeUpdateHandler(this)
    /**
     * A negative position is ignored: no seek, no resume and no updates.
     */
    fun seekAndPlay(position: Int) {
        if (position >= 0) {
            videoView.seekToPosition(position)
            videoView.resumePlayer()
            sendUpdateMessage()
        }
    }

    fun release() {
        videoView.resetPlayer()
        removeUpdateMessages()
        videoView.stopPlayer()
        videoView.releasePlayer()
        // Removes every child of the parent, not only the video view.
        if (videoView.parent is ViewGroup) {
            (videoView.parent as ViewGroup).removeAllViews()
        }
    }

    fun attachView(view: SimpleVideoView) {
        this.videoView = view
    }

    fun pause() {
        videoView.pausePlayer()
        removeUpdateMessages()
    }


    fun start() {
        videoView.startPlayer()
    }

    fun stopVideo() {
        videoView.stopPlayer()
    }

    fun seekTo(position: Int) {
        videoView.seekToPosition(position)
    }

    fun setPlayStateListener(videoPlayStateListener: SimpleVideoView.VideoPlayStateListener) {
        videoView.setVideoPlayStateListener(videoPlayStateListener)
    }

    fun setVideoUri(uri: Uri) {
        videoView.setVideoURI(uri)
    }

    fun sendUpdateMessage() {
        // Clearing first keeps a single chain of ticks; without it, each call would add another
        // chain and the callbacks would multiply.
        removeUpdateMessages()
        handler.sendEmptyMessage(WHAT_START_UPDATE_TIME)
    }

    fun removeUpdateMessages() {
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    fun reset() {
        videoView.resetPlayer()
    }

    fun startTimeUpdates(updateTime: (Int, Int) -> Unit) {
        handler.startUpdating(updateTime)
        sendUpdateMessage()
    }

    fun setVideoOnClickListener(onClick: View.OnClickListener) {
        videoView.setOnClickListener(onClick)
    }

    /**
     * The no-argument constructor ties it to the Looper of the thread that creates the helper; the
     * WeakReference keeps queued messages from holding the helper alive.
     */
    private class TimeUpdateHandler(owner: VideoPlayerHelper) : Handler() {
        private val helperRef: WeakReference<VideoPlayerHelper> = WeakReference(owner)
        lateinit var updateTime: (Int, Int) -> Unit

        fun startUpdating(updateTime: (Int, Int) -> Unit) {
            this.updateTime = updateTime
        }

        fun onUpdateTick() {
            val helper = helperRef.get()
            if (helper != null) {
                val currentPosition = helper.videoView.currentPosition
                val duration = helper.videoView.duration
                updateTime(currentPosition, duration)
            }
            // This repost keeps the loop going until removeUpdateMessages clears it.
            sendEmptyMessageDelayed(WHAT_UPDATE_TIME, 100)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_START_UPDATE_TIME -> sendEmptyMessageDelayed(WHAT_UPDATE_TIME, 0)
                WHAT_UPDATE_TIME -> onUpdateTick()
                else -> {}
            }
        }
    }

    companion object {
        private const val WHAT_START_UPDATE_TIME = 0
        private const val WHAT_UPDATE_TIME = 1
    }
}
