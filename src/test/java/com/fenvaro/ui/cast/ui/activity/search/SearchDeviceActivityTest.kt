package com.fenvaro.ui.cast.ui.activity.search

import android.app.Application
import android.view.View
import com.fenvaro.ui.cast.CastRig
import com.fenvaro.ui.cast.R
import org.junit.After
import app.cast.CastRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchDeviceActivityTest {
    @After
    fun tearDown() = CastRig.tearDown()

    @Test
    fun listsRemembered_thenNew_showsWifi_andSearchesAgain() {
        CastRig.wifi(connected = true, ssid = "HomeNet")
        val (bedroom, kitchen) = CastRig.tvs("Bedroom TV", "Kitchen TV")
        // Bedroom TV was used before: remembered in the device table.
        CastRig.remember(bedroom)
        val activity = CastRig.openSearch().get()
        CastRig.waitUntil("both TVs listed") {
            CastRig.rowNames(activity, R.id.connect_device_available_list_view) == listOf("Bedroom TV") &&
                CastRig.rowNames(activity, R.id.connect_device_more_list_view) == listOf("Kitchen TV")
        }
        assertTrue(CastRig.texts(activity.window.decorView).toString(), CastRig.texts(activity.window.decorView).contains("HomeNet"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.device_available_no_tip_tv).visibility)

        activity.findViewById<View>(R.id.search_layout).performClick()
        assertTrue(CastRig.texts(activity.window.decorView).contains(activity.getString(R.string.cast2_searching_loading)))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.device_list_layout).visibility)
        CastRig.waitUntil("TVs found again") {
            CastRig.rowNames(activity, R.id.connect_device_more_list_view) == listOf(kitchen.friendlyName)
        }
    }

    @Test
    fun withoutWifi_saysSo_andFindsNothing() {
        CastRig.wifi(connected = false)
        val activity = CastRig.openSearch().get()
        CastRig.run(2000)
        val texts = CastRig.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.cast2_wifi_not_connected)))
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.cast2_wifi_not_connected_desc)))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.device_list_layout).visibility)
    }

    @Test
    fun tvNotAnswering_saysSo_andConnectsNothing() {
        CastRig.wifi(connected = true)
        val (tv) = CastRig.tvs("Kitchen TV")
        val search = CastRig.openSearch("Kitchen TV")
        tv.stop()
        CastRig.rows(search.get(), R.id.connect_device_more_list_view).single().performClick()
        CastRig.waitUntil("timeout message") {
            ShadowToast.getTextOfLatestToast() == search.get().getString(R.string.cast2_connect_timeout)
        }
        assertNull(CastRepository.Companion.device)
        assertFalse(search.get().isFinishing)
    }

    @Test
    fun wifiLost_forgetsTheTv_andSaysSo() {
        CastRig.wifi(connected = true)
        val (tv) = CastRig.tvs("Kitchen TV")
        CastRig.connect(CastRig.openSearch("Kitchen TV"), "Kitchen TV")
        assertNotNull(CastRepository.Companion.device)
        val activity = CastRig.openSearch(tv.friendlyName).get()

        CastRig.wifi(connected = false)
        CastRig.run(500)
        assertNull(CastRepository.Companion.device)
        assertTrue(CastRig.texts(activity.window.decorView).contains(activity.getString(R.string.cast2_wifi_not_connected)))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.device_list_layout).visibility)
    }
}
