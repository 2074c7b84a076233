package media.command

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The rules the tools' FFmpeg commands rest on: times, cancel, refused formats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommandToolsTest {
    private val tools = CommandTools.instance
    private val dir = File(Environment.getExternalStorageDirectory(), "cmd").apply { mkdirs() }

    /** Records the outcome of one command. */
    private class Outcome : CmdExecListener {
        val done = CountDownLatch(1)
        val progressed = CountDownLatch(1)
        @Volatile var result = ""
        override fun onProgress(percent: Float) = progressed.countDown()
        override fun onSuccess() { result += "success"; done.countDown() }
        override fun onFailure() { result += "failure"; done.countDown() }
        override fun onCancel() { result += "cancel"; done.countDown() }
    }

    private fun video(seconds: Int): String {
        val f = File(dir, "in$seconds.mp4")
        val p = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10",
            "-f", "lavfi", "-i", "sine", "-t", "$seconds", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast",
            "-shortest", f.path).start()
        assertEquals(0, p.waitFor())
        return f.path
    }

    /** -ss/-to keep the milliseconds and whole minutes stay whole (was 00:00:01 and 00:01:01). */
    @Test
    fun formatTimeKeepsMilliseconds() {
        assertEquals("00:00:01.500", tools.formatTime(1500))
        assertEquals("00:01:00.000", tools.formatTime(60_000))
        assertEquals("01:00:00.250", tools.formatTime(3_600_250))
        assertEquals("00:00:00.000", tools.formatTime(0))
    }

    /** Cancel stops the running command at once, even with another command queued behind it. */
    @Test
    fun cancelStopsTheRunningCommandAtOnce() {
        val input = video(30)
        val first = Outcome()
        val second = Outcome()
        val slow = args.ArgsCustomizer { it.addAll(listOf("-preset", "veryslow")) }
        tools.transcodeVideo(input, File(dir, "a.mkv").path, 64, 48, 30_000, first, slow)
        tools.transcodeVideo(input, File(dir, "b.mkv").path, 64, 48, 30_000, second, null)
        assertTrue(first.progressed.await(20, TimeUnit.SECONDS))
        val asked = System.currentTimeMillis()
        tools.cancel(first)
        assertTrue(first.done.await(5, TimeUnit.SECONDS))
        assertTrue("cancel took too long", System.currentTimeMillis() - asked < 3000)
        assertEquals("cancel", first.result)
        assertTrue(second.done.await(60, TimeUnit.SECONDS))
        assertEquals("success", second.result)
    }

    /** Reverse runs in steps (split, reverse, join); a cancel between them ends the job, leaving no output. */
    @Test
    fun reverseCanBeCancelledMidway() {
        val input = video(12)
        val out = File(dir, "reversed.mp4")
        val job = Outcome()
        tools.splitVideoToDir(input, out.path, 0, 12_000, 1f, job, null)
        assertTrue(job.progressed.await(20, TimeUnit.SECONDS))
        tools.cancel(job)
        assertTrue(job.done.await(10, TimeUnit.SECONDS))
        assertEquals("cancel", job.result)
        Thread.sleep(1500)
        assertFalse(out.exists())
        assertTrue("segments left: ${dir.list()?.toList()}", dir.listFiles()!!.none { it.isDirectory })
    }

    /** An audio format ffmpeg isn't given a codec for, or an empty range, fails instead of never answering. */
    @Test
    fun refusedAudioJobsReportFailure() {
        val audio = Outcome()
        tools.convertAudioFile(video(1), File(dir, "x.xyz").path, audio, null)
        assertTrue(audio.done.await(5, TimeUnit.SECONDS))
        assertEquals("failure", audio.result)
        val empty = Outcome()
        tools.cutAudio(video(1), File(dir, "y.mp3").path, empty, 500, 500, 1f, 0f, 0f, null)
        assertEquals("failure", empty.result)
    }
}
