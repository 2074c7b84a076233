package com.fenvaro.screen.ui.activity

import android.provider.MediaStore
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.library.recorder.RecorderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recording from the program's start: guide, record button, permissions, consent, pause, stop, save dialog. */
@RunWith(RobolectricTestRunner::class)
class MainActivityRecordTest {
    @Test
    fun recordButtonRecordsPausesStopsAndOffersTheSavedVideo() {
        val phone = Phone.start()
        ("click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk " +
            "click:tvRequestStoragePermissionOk grant click:ivRecord click:tv_authorization grant capture wait:3000")
            .split(" ").forEach { phone.step(it) }
        assertTrue(RecorderManager.isRecording())
        assertTrue(phone.texts().toString(), phone.texts().any { it.matches(Regex("00:0[1-9]")) })
        phone.step("click:iv_recording_pause")
        assertTrue(RecorderManager.isPaused())
        phone.step("click:iv_recording_pause").step("wait:1000").step("click:iv_stop_recording").step("wait:1000")

        assertFalse(RecorderManager.isRecording() || RecorderManager.isPaused())
        assertEquals(ShowSaveDialogActivity::class.java, phone.top!!.javaClass)
        assertTrue(phone.texts().toString(), phone.texts().isNotEmpty())
        val saved = phone.app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
        assertEquals(1, saved.use { it.count })
    }
}
