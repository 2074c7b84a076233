package com.fenvaro.ui.cast.ui.activity.controller

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import app.cast.CastRepository
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.ui.cast.CastRig
import com.fenvaro.ui.cast.R
import com.google.android.material.appbar.MaterialToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageControllerActivityTest {
    @After
    fun tearDown() = CastRig.tearDown()

    @Test
    fun castsThePicture_andStopEndsIt() {
        CastRig.wifi(connected = true)
        val (tv) = CastRig.tvs("Living Room TV")
        val picture = File(CastRig.app.filesDir, "photo.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = CastRig.cast(tv, picture.path, image = true)
        val page = Robolectric.buildActivity(ImageControllerActivity::class.java, intent).setup().get()

        CastRig.waitUntil("the TV shows the picture") { tv.transportState == "PLAYING" && tv.fetchComplete }
        assertTrue(tv.currentUri, tv.currentUri.startsWith("http://127.0.0.1:") && tv.currentUri.endsWith("/photo.png"))
        assertEquals(picture.length(), tv.bytesFetched)
        assertEquals("photo.png", page.findViewById<MaterialToolbar>(R.id.toolbar).title)

        page.findViewById<View>(R.id.stop_iv).performClick()
        CastRig.waitUntil("stopped and closed") { tv.transportState == "STOPPED" && page.isFinishing }
        assertEquals(CastType.NONE, CastRepository.Companion.castType)
    }
}
