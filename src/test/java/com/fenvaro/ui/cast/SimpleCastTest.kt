package com.fenvaro.ui.cast

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.cast.CastRepository
import app.media.ActivityResultHelper
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerActivity
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import database.CastDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleCastTest {
    @After
    fun tearDown() = CastRig.tearDown()

    @Test
    fun connectingRemembersTheTv_opensTheController_andDisconnectForgetsIt() {
        CastRig.wifi(connected = true)
        val (tv) = CastRig.tvs("Living Room TV")
        val video = CastRig.mp4("clip.mp4", 60_000)
        val hostController = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val host = hostController.get()
        val launcher = ActivityResultHelper.factory.create(host)
        hostController.start().resume()

        // The video player's cast button: no TV yet, so the search page opens for a result.
        SimpleCast.castVideo(host, launcher, video.path)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(SearchDeviceActivity::class.java.name, started.intent.component?.className)
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java, started.intent).setup()
        CastRig.waitUntil("TV listed") { "Living Room TV" in CastRig.rowNames(search.get(), R.id.connect_device_more_list_view) }
        CastRig.connect(search, "Living Room TV")

        assertEquals(Activity.RESULT_OK, shadowOf(search.get()).resultCode)
        assertEquals(tv.udn, CastRepository.Companion.device?.udn)
        assertTrue("AVTransport.GetTransportInfo" in tv.calls)
        var remembered: Any? = null
        Thread { remembered = CastDatabase.getInstance().getCastDao().findDevice(tv.udn, tv.serialNumber) }.apply { start(); join() }
        assertNotNull(remembered)

        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(host.getString(R.string.cast2_screen_projection_connect_sucess), ShadowToast.getTextOfLatestToast())
        assertEquals(MediaControllerActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        // Back on the search page the TV is on top, as the current one; Disconnect forgets it.
        val again = CastRig.openSearch("Living Room TV").get()
        val row = CastRig.rows(again, R.id.connect_device_available_list_view).single()
        assertEquals("Living Room TV", row.findViewById<TextView>(R.id.friendly_name_tv).text)
        val disconnect = row.findViewById<View>(R.id.close_connect_layout)
        assertEquals(View.VISIBLE, disconnect.visibility)
        disconnect.performClick()
        assertNull(CastRepository.Companion.device)
        assertEquals(again.getString(R.string.cast2_screen_projection_interrupt), ShadowToast.getTextOfLatestToast())
    }
}
