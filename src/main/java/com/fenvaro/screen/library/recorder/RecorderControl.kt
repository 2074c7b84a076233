package com.fenvaro.screen.library.recorder

import android.net.Uri
import com.fenvaro.screen.library.mode.VideoInfo

/**
 * What RecorderManager tells the views and the service about a recording (names as RecorderManager
 * calls them). Added with RecorderManager.addRecordCallback; all calls come on the main thread.
 */
interface RecorderControl {
    /** Recording began or resumed. */
    fun start()

    /** Recording paused (RecorderManager's message 2). */
    fun onRecordStarted()

    /** Elapsed recording time, once a second. */
    fun onElapsed(elapsedMillis: Long)

    /** Recording stopped without a video (failed, or reset). */
    fun onStopped()

    /** The video was written and saved to the media store. */
    fun onStopped(videoInfo: VideoInfo?)

    /** A screenshot was saved. */
    fun onUriSaved(uri: Uri?)

    /** The recorder was reset; true removes this callback. */
    fun stop(): Boolean
}
