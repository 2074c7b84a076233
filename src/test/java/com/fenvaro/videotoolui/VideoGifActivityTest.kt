package com.fenvaro.videotoolui

import android.content.ContentValues
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoGifActivityTest {

    /** A shared video becomes a GIF at 5 fps, half size, saved to DCIM/<app>/VideoGif. */
    @Test
    fun sharedVideoBecomesGif() {
        val store = ToolsTestKit.setUp()
        val uri = ToolsTestKit.video(store)
        ToolsTestKit.runShared(VideoGifActivity::class.java, uri, R.id.gif_toolbar, R.id.video_clip_media_saved) { activity ->
            val fps = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.gif_media_compress_quality)
            fps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val size = activity.findViewById<android.widget.SeekBar>(R.id.gif_media_compress_rate)
            size.progress = 40
            org.robolectric.Shadows.shadowOf(size).onSeekBarChangeListener.onStopTrackingTouch(size)
            ToolsTestKit.idle()
        }
        assertEquals(listOf("clip.gif"), ToolsTestKit.saved("DCIM/Screen Recorder/VideoGif").keys.toList())
        val gif = ToolsTestKit.probe(ToolsTestKit.file("DCIM/Screen Recorder/VideoGif", "clip.gif"))
        assertEquals("gif", gif["codec_name"])
        assertEquals("32", gif["width"])
        assertTrue(gif.toString(), (gif["duration"]!!.toDouble()) in 0.8..1.2)
    }

    /** A video whose metadata gives a duration of 0 (read as its store row has no orientation, as before Android Q) opens the GIF editor with its thumbnails. */
    @Test
    fun zeroDurationVideoOpensTheEditor() {
        val store = ToolsTestKit.setUp()
        val uri = ToolsTestKit.video(store)
        ToolsTestKit.app.contentResolver.update(uri, ContentValues().apply { put("orientation", -1) }, null, null)
        ToolsTestKit.known(ToolsTestKit.file("Movies", "clip.mp4"), 0, video = true)
        val activity = Robolectric.buildActivity(VideoGifActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val base = ViewModelProvider(activity)[BaseViewModel::class.java]
        assertTrue(ToolsTestKit.waitFor(10_000) { base.mediaList.value?.firstOrNull()?.duration == 0L })
        ToolsTestKit.idleFor(600)
        val thumbs = ToolsTestKit.find<RecyclerView>(activity.findViewById(R.id.gif_preview_progress))!!
        assertTrue(thumbs.adapter!!.itemCount > 0)
    }
}
