package com.fenvaro.videotoolui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Video2AudioActivityTest {

    /** The sound of a shared video is saved as MP3 in Music/<app>/VideoToAudio. */
    @Test
    fun soundOfSharedVideoIsSavedAsMp3() {
        val store = ToolsTestKit.setUp()
        val uri = ToolsTestKit.video(store)
        ToolsTestKit.runShared(Video2AudioActivity::class.java, uri, R.id.video_toolbar, R.id.video_clip_media_saved)
        assertEquals(listOf("clip.mp3"), ToolsTestKit.saved("Music/Screen Recorder/VideoToAudio").keys.toList())
        val mp3 = ToolsTestKit.probe(ToolsTestKit.file("Music/Screen Recorder/VideoToAudio", "clip.mp3"))
        assertEquals("mp3", mp3["codec_name"])
        assertTrue(mp3.toString(), mp3["duration"]!!.toDouble() in 0.8..1.3)
    }
}
