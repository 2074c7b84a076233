package com.fenvaro.videotoolui

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.videotoolui.ui.view.CTimeStepView
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The video editor's tools, each opened on a shared video (VideoClipActivity, request_action_flag = the task). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoClipActivityTest {
    private lateinit var store: mediastore.MediaStoreStandIn

    @Before
    fun setUp() {
        store = ToolsTestKit.setUp()
    }

    private fun run(task: Int, seconds: Int = 1, audio: Boolean = true, edit: (VideoClipActivity) -> Unit = {}) {
        val uri = ToolsTestKit.video(store, seconds = seconds, audio = audio)
        ToolsTestKit.runShared(
            VideoClipActivity::class.java, uri, R.id.video_toolbar, R.id.video_clip_media_saved,
            extras = { putExtra("request_action_flag", task) }, block = edit
        )
    }

    private fun row(activity: VideoClipActivity, listId: Int, position: Int) =
        ToolsTestKit.clickRow(activity.findViewById(listId), position)

    private fun probe(folder: String, name: String) = ToolsTestKit.probe(ToolsTestKit.file("Movies/Screen Recorder/$folder", name))

    /** Clip: 2 s cut to 0.2..1.8 s with the time steppers, saved to Movies/<app>/VideoCutter, listed on the result screen. */
    @Test
    fun clip() {
        run(12545, seconds = 2) { activity ->
            val start = activity.findViewById<CTimeStepView>(R.id.video_time_start)
            val end = activity.findViewById<CTimeStepView>(R.id.video_time_end)
            repeat(2) {
                start.getChildAt(2).performClick()
                end.getChildAt(0).performClick()
                ToolsTestKit.idleFor(600)
            }
        }
        val saved = ToolsTestKit.saved("Movies/Screen Recorder/VideoCutter")
        assertEquals(listOf("clip.mp4"), saved.keys.toList())
        assertTrue("clip length ${saved.values}", saved.values.first() in 1400..1800)
    }

    /** Compress to half size: 32x24 H.264 in VideoCompress. */
    @Test
    fun compress() {
        run(12548) { activity ->
            val bar = activity.findViewById<SeekBar>(R.id.video_media_compress_rate)
            bar.progress = 40
            shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
            ToolsTestKit.idle()
        }
        val out = probe("VideoCompress", "clip.mp4")
        assertEquals("32", out["width"])
        assertEquals("h264", out["codec_name"])
    }

    /** Speed 2x of a video without sound (a screen recording): half the length, in VideoSpeed. */
    @Test
    fun speedOfSilentVideo() {
        run(12549, seconds = 2, audio = false) { activity -> row(activity, R.id.video_media_speed_list, 3) }
        val out = probe("VideoSpeed", "clip.mp4")
        assertEquals("video", out["streams"])
        assertTrue(out.toString(), out["duration"]!!.toDouble() in 0.8..1.3)
    }

    /** Convert to AVI: MPEG-4 video in ConvertVideo/clip.avi. */
    @Test
    fun convertToAvi() {
        run(12544) { activity -> row(activity, R.id.video_media_output_type_list, 1) }
        assertEquals("mpeg4", probe("ConvertVideo", "clip.avi")["codec_name"])
    }

    /** Clip to another format: AVI chosen in the format list, so the cut is VideoCutter/clip.avi (MPEG-4). */
    @Test
    fun clipToAvi() {
        run(12545) { activity -> row(activity, R.id.video_media_output_type_list, 1) }
        assertEquals(listOf("clip.avi"), ToolsTestKit.saved("Movies/Screen Recorder/VideoCutter").keys.toList())
        assertEquals("mpeg4", probe("VideoCutter", "clip.avi")["codec_name"])
    }

    /** Rotate right: 48x64 in VideoRotate. */
    @Test
    fun rotate() {
        run(12552) { activity -> row(activity, R.id.video_media_rotate_list, 1) }
        val out = probe("VideoRotate", "clip.mp4")
        assertEquals("48", out["width"])
        assertEquals("64", out["height"])
    }

    /** Reverse (split, reverse each part, join): a 2 s video stays 2 s, with sound, in VideoReverse. */
    @Test
    fun reverse() {
        run(12553, seconds = 2)
        val out = probe("VideoReverse", "clip.mp4")
        assertEquals("video,audio", out["streams"])
        assertTrue(out.toString(), out["duration"]!!.toDouble() in 1.8..2.3)
    }

    /** Crop to the centred half (size card, 32x24) in VideoCrop. */
    @Test
    fun crop() {
        run(12546) { activity ->
            activity.findViewById<View>(R.id.video_editor_video_size_container).performClick()
            ToolsTestKit.idle()
            ToolsTestKit.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.ratio_check_list), 2)
        }
        val out = probe("VideoCrop", "clip.mp4")
        assertEquals("32", out["width"])
        assertEquals("24", out["height"])
    }
}
