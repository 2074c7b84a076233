package com.fenvaro.screen.ui.service

import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.recorder.AppSettings as RecordPrefs
import app.settings.AppSettings
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.ShowSaveDialogActivity
import com.fenvaro.screen.ui.manager.FloatWindowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenRecorderServiceTest {
    private val phone = RecordTesting()

    @After
    fun tearDown() = phone.tearDown()

    @Test
    fun recordButtonAsksConsentCountsDownAndShowsTheTimeOnNotificationBallAndMainScreen() {
        ShadowSettings.setCanDrawOverlays(true)
        RecordPrefs.setFloatingWindowEnabled(true)
        RecordPrefs.setCountdownSeconds(3)
        phone.bindService()
        RecordServiceHelper.showFloatView()
        assertTrue(phone.shown(R.id.rlRecord))

        phone.send("notify_screen_record_permission")
        phone.allowCapture()
        assertFalse(RecorderManager.isRecording())
        phone.idle(4000)
        phone.waitFor { phone.notificationText() == "00:01" }

        assertTrue(phone.shown(R.id.rlPause) && phone.shown(R.id.rlStop) && !phone.shown(R.id.rlRecord))
        assertEquals("00:01", FloatWindowManager.recordFloatDragView.timeText)
        val bar = shadowOf(phone.app).broadcastIntents.last { it.action!!.endsWith("notify_screen_record_state") }
        assertEquals(1000L, bar.getLongExtra("elapsed", 0))
    }

    @Test
    fun pauseAndResumeKeepTheTimeGoingOnWhereItStopped() {
        phone.record()
        phone.send("notify_screen_record_pause")
        assertTrue(RecorderManager.isPaused() && phone.shown(R.id.rlResume))
        Thread.sleep(1500)
        phone.idle(1500)
        assertEquals("00:01", phone.notificationText())

        phone.send("notify_screen_record_resume")
        phone.waitFor { phone.notificationText() == "00:02" }
        assertTrue(RecorderManager.isRecording() && phone.shown(R.id.rlPause))
    }

    @Test
    fun stopSavesTheVideoToTheMediaStoreAndTheSaveDialogDeletesIt() {
        phone.record()
        phone.send("notify_screen_record_stop")
        phone.waitFor { shadowOf(phone.app).peekNextStartedActivity()?.component?.className == ShowSaveDialogActivity::class.java.name }
        assertTrue(phone.shown(R.id.rlRecord))

        val intent = shadowOf(phone.app).nextStartedActivity
        val uri = intent.getParcelableExtra<Uri>("videoUri")!!
        assertEquals(1000L, intent.getLongExtra("duration", 0))
        val columns = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.SIZE)
        phone.app.contentResolver.query(uri, columns, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertTrue(it.getString(0), it.getString(0).matches(Regex("Screen_\\d{8}_\\d{6}\\.mp4")))
            assertEquals("Movies/Screen Recorder/", it.getString(1))
            assertTrue(it.getLong(2) > 0)
        }

        Robolectric.buildActivity(ShowSaveDialogActivity::class.java, intent).setup()
        phone.idle()
        val popup = ShadowDialog.getLatestDialog().window!!.decorView
        popup.findViewById<View>(R.id.ivDelete).performClick()
        phone.idle()
        val delete = ShadowDialog.getLatestDialog()
        delete.findViewById<android.widget.CheckBox>(R.id.cb_trash).isChecked = false
        delete.findViewById<View>(R.id.tvPositive).performClick()
        phone.idle()
        assertEquals(0, phone.app.contentResolver.query(uri, null, null, null, null)!!.use { it.count })
    }

    @Test
    fun saveDialogOfANewServiceShowsItsOwnVideoNotTheLastOne() {
        // Each service's binder numbers its save dialogs from 132, so a restarted service reuses the first code
        val (first, second) = Uri.parse("content://media/1") to Uri.parse("content://media/2")
        ShowSaveDialogActivity.startWithPendingIntent(132, phone.app, first, "720x1280", 1000L)
        ShowSaveDialogActivity.startWithPendingIntent(132, phone.app, second, "720x1280", 2000L)
        shadowOf(phone.app).nextStartedActivity
        val intent = shadowOf(phone.app).nextStartedActivity
        assertEquals(second, intent.getParcelableExtra<Uri>("videoUri"))
        assertEquals(2000L, intent.getLongExtra("duration", 0))
    }

    @Test
    fun notificationButtonsOpenTheToolsAndTheScreenshotConsent() {
        ShadowSettings.setCanDrawOverlays(true)
        phone.bindService()
        assertTrue(phone.shown(R.id.rlRecord) && phone.shown(R.id.rlExit) && !phone.shown(R.id.rlStop))
        phone.notification().findViewById<View>(R.id.rlSetting).performClick()
        phone.idle()
        assertEquals("com.fenvaro.screen.ui.activity.FloatPermissionActivity", shadowOf(phone.app).nextStartedActivity.component!!.className)
        phone.send("notify_streaming_permission")
        assertEquals("com.fenvaro.screen.ui.activity.CameraXActivity", shadowOf(phone.app).nextStartedActivity.component!!.className)
        phone.send("notify_screen_shot_permission2")
        assertEquals(1004, shadowOf(phone.app).nextStartedActivity.getIntExtra("requestCode", 0))
    }

    @Test
    fun screenshotIsRefusedWhileRecordingBecauseTheCaptureIsInUse() {
        phone.record()
        shadowOf(phone.app).clearNextStartedActivities()
        phone.send("notify_screen_shot_permission2")
        phone.idle(100)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(android.R.id.message)
        assertEquals(phone.app.getString(R.string.recording_no_shot), toast.text.toString())
        assertEquals(null, shadowOf(phone.app).nextStartedActivity)
    }

    @Test
    fun timedRecordingStopsByItself() {
        AppSettings.setBitrate(2)
        phone.record()
        phone.waitFor { !RecorderManager.isRecording() }
        assertEquals(0, AppSettings.getBitrate())
        assertTrue(phone.shown(R.id.rlRecord))
    }
}
