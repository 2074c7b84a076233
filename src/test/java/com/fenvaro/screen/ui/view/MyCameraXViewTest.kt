package com.fenvaro.screen.ui.view

import com.fenvaro.screen.recorder2.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyCameraXViewTest {
    @Test
    fun cameraToggleOnAPhoneWithoutCameraAsksThePermissionAndSaysThereIsNone() {
        val phone = Phone.start()
        for (s in "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant overlay click:ll_floating_ball_camera grant wait:500".split(" ")) {
            if (s == "overlay") org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true) else phone.step(s)
        }
        assertEquals("No camera available", ShadowToast.getTextOfLatestToast())
        assertFalse(MyCameraXView.isFloatShowing())
    }
}
