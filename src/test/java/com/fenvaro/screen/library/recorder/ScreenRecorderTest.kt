package com.fenvaro.screen.library.recorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenRecorderTest {

    @Test
    fun recordsVideoAndSoundIntoTheFile() {
        val context: Context = RuntimeEnvironment.getApplication()
        val projection = (context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
            .getMediaProjection(Activity.RESULT_OK, Intent())!!
        val file = File(context.cacheDir, "rec.mp4")
        val video = VideoConfig(640, 360, 1_000_000, 30, 1, "c2.android.avc.encoder", "video/avc", null)
        val audio = AudioConfig("c2.android.aac.encoder", "audio/mp4a-latm", 64_000, 44100, 1, 2)
        val recorder = ScreenRecorder(video, audio, null, file.path, false, projection)
        val started = CountDownLatch(1)
        val ended = CountDownLatch(1)
        var result: Throwable? = Exception("no end")
        recorder.setListener(object : ScreenRecorder.Callback {
            override fun onStart() = started.countDown()
            override fun onError(error: Throwable?) { result = error; ended.countDown() }
            override fun onProgress(elapsedMillis: Long) {}
        })
        recorder.continueRecording()
        assertTrue(started.await(5, TimeUnit.SECONDS))
        Thread.sleep(300)
        recorder.pause()
        Thread.sleep(200)
        recorder.resume()
        Thread.sleep(300)
        recorder.stop()
        assertTrue(ended.await(5, TimeUnit.SECONDS))
        assertEquals(null, result)
        assertTrue(file.length() > 0)
    }
}
