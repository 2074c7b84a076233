/*
 * Forwards ScreenRecorder callbacks for one VideoInfo to RecorderManager's message handler, using
 * what codes 1 for start, 4 for failure and 5 for progress. It also hands a finished recording to
 * RecorderManager.
 */
package com.fenvaro.screen.library.recorder

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.fenvaro.screen.library.mode.VideoInfo

class RecorderManagerCallback(
    val context: Context,
    val info: VideoInfo
) : ScreenRecorder.Callback {

    override fun onStart() {
        // 1: recording started
        RecorderManager.messageHandler?.sendEmptyMessage(1)
    }

    /**
     * A null error is treated as a normal stop, so the recording is completed. A real error clears
     * all pending videos before code 4 is sent.
     */
    override fun onError(error: Throwable?) {
        if (error != null) {
            RecorderManager.pendingVideos.clear()
            // 4: recording failed
            RecorderManager.messageHandler?.sendEmptyMessage(4)
            error.printStackTrace()
        } else {
            RecorderManager.onVideoRecordingCompleted(context, info)
        }
    }

    /**
     * Progress carries the elapsed milliseconds under the key time. If no handler is set, the safe
     * call silently drops the message.
     */
    override fun onProgress(elapsedMillis: Long) {
        val msg = Message()
        msg.what = 5
        val bundle = Bundle()
        bundle.putLong("time", elapsedMillis)
        msg.data = bundle
        RecorderManager.messageHandler?.sendMessage(msg)
    }

}
