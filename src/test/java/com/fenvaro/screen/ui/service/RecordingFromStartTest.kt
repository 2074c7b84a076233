package com.fenvaro.screen.ui.service

import android.app.NotificationManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.settings.ScreenPermissionHelper
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.CameraXActivity
import com.fenvaro.screen.ui.activity.FloatPaintActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.activity.SettingDialogActivity
import com.fenvaro.screen.ui.activity.ShowSaveDialogActivity
import com.fenvaro.screen.ui.activity.ShowShakeDialogActivity
import com.fenvaro.screen.ui.manager.FloatWindowManager
import com.fenvaro.screen.ui.view.CountDownView
import com.fenvaro.screen.ui.view.HandPaintCanvas
import com.fenvaro.screen.ui.view.PickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowPausedMessageQueue
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** Recording's controls from the program's start: notification, float ball, countdown and timed recording, shake. */
@RunWith(RobolectricTestRunner::class)
class RecordingFromStartTest {
    private lateinit var phone: Phone

    private fun run(steps: String) = steps.split(" ").forEach { phone.step(it); phone.show(it) }

    /** Guide, media access: the main screen with its lists. */
    private fun toMain() {
        phone = Phone.start()
        run("click:tv_next click:tv_next click:tv_next click:tv_next click:tvNoAllow click:tvMainGuideOk click:tvRequestStoragePermissionOk grant")
    }

    /** The consent screen the record service opened: the microphone when asked, then the capture. */
    private fun consent() {
        if (shadowOf(phone.top).lastRequestedPermission != null) run("grant")
        run("capture")
    }

    /** Ten seconds of the phone's time at most. */
    private fun waitFor(what: () -> Boolean) {
        repeat(100) {
            if (what()) return
            phone.step("wait:100")
        }
        assertTrue("timed out on ${phone.top?.javaClass?.simpleName}: ${phone.texts()}", what())
    }

    private fun notification(): View {
        val manager = phone.app.getSystemService(NotificationManager::class.java)
        return shadowOf(manager).getNotification(100).contentView.apply(phone.app, FrameLayout(phone.app))
    }

    private fun tap(id: Int) {
        notification().findViewById<View>(id).performClick()
        phone.settle()
        phone.show("notification " + phone.app.resources.getResourceEntryName(id))
    }

    private fun shown(id: Int) = notification().findViewById<View>(id).visibility == View.VISIBLE

    private fun time() = notification().findViewById<TextView>(R.id.tvStop).text.toString()

    private fun saved() {
        waitFor { phone.top is ShowSaveDialogActivity }
        assertTrue(phone.texts().toString(), "Video saved" in phone.texts())
        run("click:ivClose")
    }

    @After
    fun tearDown() {
        ScreenPermissionHelper.release()
        if (HandPaintCanvas.isShowing2()) HandPaintCanvas.getInstance().close()
        RecordTesting().tearDown()
    }

    @Test
    fun notificationButtonsRecordPauseResumeStopShotPaintCameraSettingsHomeAndExit() {
        toMain()
        ShadowSettings.setCanDrawOverlays(true)
        tap(R.id.rlRecord)
        consent()
        waitFor { time() == "00:01" }
        tap(R.id.rlPause)
        assertTrue(RecorderManager.isPaused() && shown(R.id.rlResume))
        tap(R.id.rlResume)
        assertTrue(RecorderManager.isRecording() && shown(R.id.rlPause))
        tap(R.id.rlShot)
        val refused = phone.app.getString(R.string.recording_no_shot)
        val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        assertTrue(phone.texts().toString(), refused == toast || refused in phone.texts())
        tap(R.id.rlStop)
        saved()
        assertTrue(shown(R.id.rlRecord) && !shown(R.id.rlStop))

        tap(R.id.rlPaint)
        assertTrue(HandPaintCanvas.isShowing2())
        tap(R.id.rlPaint)
        assertFalse(HandPaintCanvas.isShowing2())
        tap(R.id.rlStreaming)
        assertEquals(CameraXActivity::class.java, phone.top!!.javaClass)
        tap(R.id.rlSetting)
        assertEquals(SettingDialogActivity::class.java, phone.top!!.javaClass)
        tap(R.id.rlHome)
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)

        val service = phone.services[ScreenRecorderService::class.java.name]!!
        // the exit ends the process half a second later: the tests' JVM notes the exit and stays
        val exits = ArrayList<Int>()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) { exits.add(status); throw SecurityException("exit $status") }
        })
        try {
            runCatching { tap(R.id.rlExit) }
            runCatching { phone.idle(600) }
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
            (shadowOf(Looper.getMainLooper().queue) as ShadowPausedMessageQueue).reset()
        }
        assertEquals(listOf(0), exits)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(phone.activities.none { it.get() is MainActivity })
        assertEquals(null, shadowOf(phone.app.getSystemService(NotificationManager::class.java)).getNotification(100))
    }

    /** Paint from the notification before the overlay is allowed: its popup leads to the overlay page, and the canvas opens once it is allowed. */
    @Test
    fun paintWithoutOverlayOpensTheCanvasOnceAllowed() {
        toMain()
        tap(R.id.rlPaint)
        assertEquals(FloatPaintActivity::class.java, phone.top!!.javaClass)
        run("click:tv_dialog_ok overlay")
        assertTrue(HandPaintCanvas.isShowing2())
    }

    @Test
    fun floatBallFromTheQuickToggleExpandsRecordsPausesStopsAndClosesOnTheCancelTarget() {
        toMain()
        run("click:ll_floating_ball_screen click:tv_dialog_ok overlay")
        val ball = FloatWindowManager.recordFloatDragView
        assertTrue(ball.isAttachedToWindow)
        val controls = FloatWindowManager.recordFloatView
        fun expand() {
            ball.performClick()
            run("wait:500")
            assertTrue(controls.isAttachedToWindow && !ball.isAttachedToWindow)
        }
        fun press(button: (() -> Unit)?) {
            button!!.invoke()
            run("wait:500")
            assertTrue(ball.isAttachedToWindow && !controls.isAttachedToWindow)
        }
        expand(); press(controls.startClick)
        consent()
        waitFor { ball.timeText == "00:01" }
        expand(); press(controls.startClick)
        assertTrue(RecorderManager.isPaused())
        expand(); press(controls.startClick)
        assertTrue(RecorderManager.isRecording())
        expand(); press(controls.homeClick)
        saved()
        assertEquals("", ball.timeText)

        expand(); press(controls.settingClick)
        assertEquals(SettingDialogActivity::class.java, phone.top!!.javaClass)
        run("back")
        expand(); press(controls.homeClick)
        assertEquals(MainActivity::class.java, phone.top!!.javaClass)
        expand()
        controls.exitClick!!.invoke()
        run("wait:500")
        assertFalse(ball.isAttachedToWindow || controls.isAttachedToWindow)

        run("click:ll_floating_ball_screen")
        val newBall = FloatWindowManager.recordFloatDragView
        assertTrue(newBall.isAttachedToWindow)
        val target = FloatWindowManager.cancelFloatView.portraitCancelAreaRect
        val at = FloatWindowManager.recordFloatDragViewParams
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 0f, 0f), Triple(MotionEvent.ACTION_MOVE, target.centerX() - at.x, target.centerY() - at.y), Triple(MotionEvent.ACTION_UP, target.centerX() - at.x, target.centerY() - at.y))) {
            val now = SystemClock.uptimeMillis()
            newBall.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
            run("wait:200")
        }
        assertFalse(newBall.isAttachedToWindow)
        assertEquals(false, FloatWindowManager.showState.value)
    }

    @Test
    fun countdownThenTimedRecordingStopsByItselfAndTheVideoIsListed() {
        toMain()
        run("click:ll_bottom_setting click:rl6 click:layout_5 click:tv_dialog_ok overlay")
        assertTrue(phone.texts().toString(), "5s" in phone.texts())
        run("click:ll_bottom_video click:main_iv_end_time_recording")
        val picker = phone.find("pv_seconds") as PickerView
        val pitch = picker.minTextSize * 2.8f
        var y = picker.height / 2f
        fun touch(action: Int) = picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, picker.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        for (dy in listOf(pitch, pitch, pitch, pitch / 4)) { y -= dy; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        waitFor { "00:00:03" in phone.texts() }
        run("click:tv_start_record")
        consent()
        val countdown = phone.windows().firstNotNullOf { it.findViewById<CountDownView>(R.id.count_down_view) }
        assertEquals(5, countdown.countDownNum)
        assertFalse(RecorderManager.isRecording())
        waitFor { RecorderManager.isRecording() }
        assertFalse(countdown.isAttachedToWindow)
        run("click:main_iv_end_time_recording")
        assertTrue(phone.texts().toString(), phone.find("cpv_end_time_record").isShown)
        run("click:iv_close_dialog")
        saved()
        assertTrue(phone.texts().toString(), "New" in phone.texts())
    }

    @Test
    fun shakeWhileRecordingPausesAndAsksToStop() {
        val sensors = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        toMain()
        run("click:ll_bottom_setting click:tvShakeValue click:ll_bottom_video click:ivRecord click:tv_authorization")
        consent()
        waitFor { RecorderManager.isRecording() }
        run("wait:1200")
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, 30f)).build()
        )
        phone.settle()
        assertTrue(RecorderManager.isPaused())
        assertEquals(ShowShakeDialogActivity::class.java, phone.top!!.javaClass)
        run("click:tv_shake_stop")
        saved()
    }
}
