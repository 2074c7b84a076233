package com.fenvaro.screen.ui.view

import android.view.MotionEvent
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.recyclerview.widget.RecyclerView
import com.cynebex.floatwindow.FloatWindow
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.recorder2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyCameraXViewTest {
    private val toCamera = "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant overlay click:ll_floating_ball_camera grant wait:500"

    @After
    fun tearDown() {
        if (MyCameraXView.isFloatShowing()) MyCameraXView.getInstanceOrCreate().stopCamera()
    }

    @Test
    fun cameraToggleOnAPhoneWithoutCameraAsksThePermissionAndSaysThereIsNone() {
        val phone = Phone.start()
        toCamera.split(" ").forEach { phone.step(it) }
        assertEquals("No camera available", ShadowToast.getTextOfLatestToast())
        assertFalse(MyCameraXView.isFloatShowing())
    }

    @Test
    fun cameraBubbleFollowsItsSettingsAndItsCloseButtonStopsTheCamera() {
        val phone = Phone.start()
        phone.addCameras()
        val processorThreads = { Thread.getAllStackTraces().keys.count { it.isAlive && it.name == "CircleSurfaceProcessor" } }
        val threadsBefore = processorThreads()
        toCamera.split(" ").forEach { phone.step(it) }
        assertTrue(opens(phone, CameraSelector.LENS_FACING_FRONT))
        assertTrue(MyCameraXView.isFloatShowing())
        val bubble = FloatWindow.get("camera").getView()!!
        assertEquals(180, bubble.width) // a quarter of the 720px screen
        val prefs = phone.app.getSharedPreferences(phone.app.packageName + "_preferences", 0)

        phone.step("tap:preview_container") // a tap shows the bubble's buttons
        phone.step("click:iv_setting").step("click:cb_round")
        val effects = phone.find("recycler_camera_effect") as RecyclerView // None, Bright, Warm, Dark, each with a width to be seen
        assertTrue(effects.childCount == 4 && (0 until 4).all { effects.getChildAt(it).width > 0 })
        phone.step("pick:2").step("click:iv_camera_close")
        assertEquals(1, prefs.getInt("cameraShape", 0))
        assertEquals(2, prefs.getInt("cameraEffect", 0))
        assertEquals(26, bubble.findViewById<View>(R.id.cl_btn)!!.paddingLeft) // buttons inside the circle

        phone.step("click:iv_change_camera")
        assertEquals(1, prefs.getInt("cameraMode", 0)) // back
        assertTrue(opens(phone, CameraSelector.LENS_FACING_BACK))

        val handle = phone.find("iv_scale_camera")
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 260f, MotionEvent.ACTION_UP to 260f)) {
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
            phone.settle()
        }
        assertEquals(240, bubble.width)
        assertEquals(240, prefs.getInt("cameraXWidth", 0))

        phone.step("click:iv_close")
        assertFalse(MyCameraXView.isFloatShowing())
        assertEquals(false, MyCameraXView.getStreamingState().value)
        assertFalse(opens(phone, null))
        // the bubble's effect thread (shape and colour) ends with it
        repeat(50) { if (processorThreads() > threadsBefore) phone.step("wait:20") }
        assertEquals(threadsBefore, processorThreads())

        // opened again, it comes back as it was left: size and lens from the prefs
        phone.step("click:ll_floating_ball_camera").step("wait:500")
        assertTrue(opens(phone, CameraSelector.LENS_FACING_BACK))
        assertEquals(240, FloatWindow.get("camera").getView()!!.width)
    }

    /** Whether a camera (of that lens, or any) is open within a second. */
    private fun opens(phone: Phone, lens: Int?): Boolean {
        val cameras = ProcessCameraProvider.getInstance(phone.app).get().availableCameraInfos
        repeat(50) {
            if (cameras.any { it.cameraState.value?.type == CameraState.Type.OPEN && (lens == null || it.lensFacing == lens) }) return true
            phone.step("wait:20")
        }
        return false
    }
}
