package com.fenvaro.ui.cast.ui.activity.search

import android.app.Application
import android.view.View
import com.fenvaro.ui.cast.CastRig
import com.fenvaro.ui.cast.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
}
