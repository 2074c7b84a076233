package com.fenvaro.screen.ui.view

import com.fenvaro.screen.recorder2.Phone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandPaintCanvasTest {
    @Test
    fun paintBallOpensTheCanvasWithBrushAndEraserAndCloses() {
        val phone = Phone.start()
        for (s in "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant click:ll_floating_ball_paint click:tv_dialog_ok overlay click:ll_floating_ball_paint".split(" ")) phone.step(s)
        assertTrue(FloatWindowManager2.isShowing())
        phone.step("click:layout_hand_painted_ball").step("wait:500").step("click:iv_color")
        assertTrue(HandPaintCanvas.isShowing2() && "Brush" in phone.texts())
        phone.step("click:iv_erase")
        assertTrue("Eraser" in phone.texts())
        phone.step("click:iv_curve").step("click:iv_cancel")
        assertTrue(!HandPaintCanvas.isShowing2() && FloatWindowManager2.isShowing())
    }
}
