package com.fenvaro.ui.cast.ui.activity.controller

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.fenvaro.ui.cast.CastRig
import com.fenvaro.ui.cast.R
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import app.cast.CastRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaControllerActivityTest {
    @After
    fun tearDown() = CastRig.tearDown()

    @Test
    fun castsTheVideo_showsTheTvsPosition_andControlsIt() {
        CastRig.wifi(connected = true)
        val (tv) = CastRig.tvs("Living Room TV")
        val video = CastRig.mp4("clip.mp4", 60_000)
        val intent = CastRig.cast(tv, video.path)
        val page = Robolectric.buildActivity(MediaControllerActivity::class.java, intent).setup().get()
        fun <T : View> view(id: Int) = page.findViewById<T>(id)
        fun text(id: Int) = view<TextView>(id).text.toString()

        CastRig.waitUntil("the TV plays and the page shows its duration") {
            tv.transportState == "PLAYING" && text(R.id.media_total_duration_tv) == "01:00"
        }
        assertTrue(tv.currentUri, tv.currentUri.startsWith("http://127.0.0.1:") && tv.currentUri.endsWith("/clip.mp4"))
        CastRig.waitUntil("the file fetched from the app's server") { tv.fetchComplete }
        assertEquals(video.length(), tv.bytesFetched)
        assertEquals("clip.mp4", text(R.id.media_title_tv))
        CastRig.waitUntil("pause button shown while playing") { view<View>(R.id.switch_pause_iv).isShown }

        view<View>(R.id.switch_layout).performClick()
        CastRig.waitUntil("paused") { tv.transportState == "PAUSED_PLAYBACK" && view<View>(R.id.switch_play_iv).isShown }
        view<View>(R.id.switch_layout).performClick()
        CastRig.waitUntil("playing again") { tv.transportState == "PLAYING" }

        val seekBar = view<SeekBar>(R.id.media_seek_bar)
        assertEquals(60_000, seekBar.max)
        view<View>(R.id.after_layout).performClick()
        CastRig.waitUntil("+10 s") { tv.positionMs >= 10_000 }
        CastRig.waitUntil("position shown") { seekBar.progress >= 10_000 && text(R.id.media_current_duration_tv) >= "00:10" }
        view<View>(R.id.before_layout).performClick()
        CastRig.waitUntil("-10 s") { tv.calls.count { it == "AVTransport.Seek" } == 2 && tv.positionMs < 10_000 }

        val volume = tv.volume
        view<View>(R.id.volume_loud_layout).performClick()
        CastRig.waitUntil("louder") { tv.volume == volume + 1 }
        CastRig.run(500) // the TV's answer reaches the page before the next tap
        view<View>(R.id.volume_whisper_layout).performClick()
        CastRig.waitUntil("quieter") { tv.volume == volume }

        view<View>(R.id.stop_layout).performClick()
        CastRig.waitUntil("stopped and closed") { tv.transportState == "STOPPED" && page.isFinishing }
    }

    @Test
    fun picksAnotherFile_andChangesTheTv() {
        CastRig.wifi(connected = true)
        val (first, second) = CastRig.tvs("Living Room TV", "Bedroom TV")
        val clip = CastRig.mp4("clip.mp4", 60_000)
        val other = CastRig.mp4("other.mp4", 30_000)
        val page = Robolectric.buildActivity(MediaControllerActivity::class.java, CastRig.cast(first, clip.path)).setup().get()
        CastRig.waitUntil("first file plays") { first.transportState == "PLAYING" }

        shadowOf(CastRig.app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        page.onOptionsItemSelected(RoboMenuItem(R.id.menu_select_file))
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(other)))
        CastRig.waitUntil("the other file plays") {
            first.currentUri.endsWith("/other.mp4") && first.transportState == "PLAYING" &&
                page.findViewById<TextView>(R.id.media_title_tv).text == "other.mp4"
        }

        page.onOptionsItemSelected(RoboMenuItem(R.id.menu_controller_device_manager))
        val change = shadowOf(page).nextStartedActivityForResult
        assertEquals(SearchDeviceActivity::class.java.name, change.intent.component?.className)
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java, change.intent).setup()
        CastRig.waitUntil("second TV listed") { "Bedroom TV" in CastRig.rowNames(search.get(), R.id.connect_device_more_list_view) }
        CastRig.connect(search, "Bedroom TV")
        shadowOf(page).receiveResult(change.intent, Activity.RESULT_OK, null)
        CastRig.waitUntil("the second TV plays the file") {
            second.currentUri.endsWith("/other.mp4") && second.transportState == "PLAYING"
        }
    }

    @Test
    fun playedToTheEnd_saysSo_andCloses() {
        CastRig.wifi(connected = true)
        val (tv) = CastRig.tvs("Living Room TV")
        val page = Robolectric.buildActivity(MediaControllerActivity::class.java, CastRig.cast(tv, CastRig.mp4("short.mp4", 2_000).path))
            .setup().get()
        CastRig.waitUntil("played through and closed") { page.isFinishing }
        assertEquals(page.getString(R.string.cast2_cast_play_complete), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tvGoneWhilePlaying_saysSo_forgetsIt_andCloses() {
        CastRig.wifi(connected = true)
        val (tv) = CastRig.tvs("Living Room TV")
        val page = Robolectric.buildActivity(MediaControllerActivity::class.java, CastRig.cast(tv, CastRig.mp4("clip.mp4", 60_000).path))
            .setup().get()
        // the page has the TV's answer to Play (the TV plays before it answers)
        CastRig.waitUntil("playing") { tv.transportState == "PLAYING" && page.findViewById<View>(R.id.switch_pause_iv).isShown }
        tv.stop()
        CastRig.waitUntil("closed") { page.isFinishing }
        assertEquals(page.getString(R.string.cast2_cast_connect_error), ShadowToast.getTextOfLatestToast())
        assertNull(CastRepository.Companion.device)
    }
}
