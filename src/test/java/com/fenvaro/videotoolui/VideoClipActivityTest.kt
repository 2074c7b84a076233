package com.fenvaro.videotoolui

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.fenvaro.videotoolui.ui.view.CTimeStepView
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoClipActivityTest {

    /** A shared video is clipped (2 s cut to 0.2..1.8 s) and saved to Movies/<app>/VideoCutter; the result screen lists it. */
    @Test
    fun sharedVideoIsClippedAndSaved() {
        val store = ToolsTestKit.setUp()
        val uri = ToolsTestKit.video(store, seconds = 2)
        val controller = Robolectric.buildActivity(VideoClipActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        val activity = controller.get()
        val nav = ToolsTestKit.nav(activity, R.id.nav_host)
        val base = ViewModelProvider(activity)[BaseViewModel::class.java]
        assertTrue(ToolsTestKit.waitFor(10_000) { base.mediaList.value?.isNotEmpty() == true })
        ToolsTestKit.idle()
        // the time steppers: start +100 ms twice, end -100 ms twice
        val start = activity.findViewById<CTimeStepView>(R.id.video_time_start)
        val end = activity.findViewById<CTimeStepView>(R.id.video_time_end)
        repeat(2) {
            start.getChildAt(2).performClick()
            end.getChildAt(0).performClick()
            ToolsTestKit.idleFor(600)
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.video_toolbar)
        toolbar.menu.performIdentifierAction(R.id.action_confirm, 0)
        assertTrue(ToolsTestKit.waitFor { nav.currentDestination?.id == R.id.video_clip_media_saved })
        val saved = ToolsTestKit.saved("Movies/Screen Recorder/VideoCutter")
        assertEquals(listOf("clip.mp4"), saved.keys.toList())
        assertTrue("clip length ${saved.values}", saved.values.first() in 1400..1800)
        ToolsTestKit.idle()
        assertEquals(1, base.savedMediasWithAds.size)
    }
}
