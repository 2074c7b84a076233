package com.fenvaro.screen.ui.manager

import android.provider.MediaStore
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.ui.activity.ShotSaveTopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FloatShotBallWindowManagerTest {
    @Test
    fun shotBallFromTheMainScreenTakesAScreenshotThatIsSavedAndShown() {
        val phone = Phone.start()
        for (s in "click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant click:ll_floating_ball_shot click:tv_dialog_ok overlay click:ll_floating_ball_shot".split(" ")) phone.step(s)
        assertTrue(FloatShotBallWindowManager.getShotState().value == true && phone.find("iv_shot_ball").isShown)
        phone.step("click:iv_shot_ball").step("capture").step("wait:1500")
        phone.app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { assertEquals(1, it.count) }
        assertEquals(ShotSaveTopActivity::class.java, phone.top!!.javaClass)
    }
}
