package com.fenvaro.screen.ui.fragment

import android.graphics.Bitmap
import android.os.Environment
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.ui.activity.ImagePlayActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.activity.RecycleBinActivity
import com.fenvaro.screen.ui.activity.VideoPlayActivity
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import com.fenvaro.videotoolui.ToolsTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.fenvaro.ui.cast.CastRig
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The library from the program's start: list -> player -> cast search; delete to the recycle bin; photos -> viewer; the bin lists the video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordVideoFragmentTest {
    @Test
    fun libraryFromTheStart() {
        val phone = Phone.start()
        val store = phone.mediaStore()
        ToolsTestKit.video(store, "Screen Recorder/clip.mp4")
        val png = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screen Recorder/shot.png")
        png.parentFile!!.mkdirs()
        png.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        store.scanFile(png, "image/png")

        fun run(steps: String) = steps.split(" ").forEach { s ->
            if (s.startsWith("sleep:")) { Thread.sleep(s.substringAfter(":").toLong()); phone.settle() } else phone.step(s)
            phone.show(s)
        }
        fun on(cls: Class<*>) = assertEquals(cls, phone.top!!.javaClass)
        run("click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant sleep:500")
        assertTrue("clip" in phone.texts())
        run("pick:0 click:simpleVideoView click:detail_iv_cast")
        on(SearchDeviceActivity::class.java)
        run("back")
        on(VideoPlayActivity::class.java)
        run("click:ivBack click:rlMore click:tv_delete click:tvPositive sleep:500")
        on(MainActivity::class.java)
        assertTrue("clip" !in phone.texts())
        run("click:ll_bottom_photo sleep:1000 pick:1")
        on(ImagePlayActivity::class.java)
        run("back click:ll_bottom_setting click:layout_recycle sleep:1000")
        on(RecycleBinActivity::class.java)
        assertTrue("Videos (1)" in phone.texts())
        run("longclick:item_bg_view click:iv_restore sleep:500")
        if (phone.top is RecycleBinActivity) run("click:iv_back")
        if (phone.top is RecycleBinActivity) run("click:iv_back")
        run("click:ll_bottom_video sleep:500")
        assertTrue("clip" in phone.texts())
    }

    @After
    fun tearDown() {
        System.clearProperty("phone.tv")
        CastRig.tearDown()
    }

    /** On a phone started with a TV on its Wi-Fi, the player's cast button: the search page finds the TV, a tap connects, the controller opens. */
    @Test
    fun castFromThePlayer() {
        System.setProperty("phone.tv", "Living Room TV")
        val phone = Phone.start()
        ToolsTestKit.video(phone.mediaStore(), "Screen Recorder/clip.mp4")
        "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant"
            .split(" ").forEach { phone.step(it) }
        Thread.sleep(500); phone.settle()
        phone.step("pick:0").step("click:simpleVideoView").step("click:detail_iv_cast").show("search")
        val search = phone.top as SearchDeviceActivity
        CastRig.waitUntil("TV listed") { "Living Room TV" in CastRig.rowNames(search, com.fenvaro.ui.cast.R.id.connect_device_more_list_view) }
        CastRig.rows(search, com.fenvaro.ui.cast.R.id.connect_device_more_list_view).first().performClick()
        CastRig.waitUntil("search page closed") { search.isFinishing }
        phone.settle()
        phone.show("controller")
        assertEquals(MediaControllerActivity::class.java, phone.top!!.javaClass)
    }
}
