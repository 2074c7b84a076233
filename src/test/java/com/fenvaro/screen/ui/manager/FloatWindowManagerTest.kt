package com.fenvaro.screen.ui.manager

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.recorder.AppSettings as RecordPrefs
import app.settings.RecordFeatureFlags
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.recorder2.PhoneContextImpl
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.SettingDialogActivity
import com.fenvaro.screen.ui.activity.ShowShakeDialogActivity
import com.fenvaro.screen.ui.service.RecordServiceHelper
import com.fenvaro.screen.ui.service.RecordTesting
import com.fenvaro.screen.ui.service.ScreenRecorderService
import com.fenvaro.screen.ui.view.CountDownView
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
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FloatWindowManagerTest {
    private val phone = RecordTesting()

    @After
    fun tearDown() = phone.tearDown()

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        phone.idle(200)
    }

    @Test
    fun ballOpensTheControlsThatRecordAndCloseOnTheCancelTarget() {
        ShadowSettings.setCanDrawOverlays(true)
        phone.bindService()
        RecordServiceHelper.showFloatView()
        phone.idle()
        val ball = FloatWindowManager.recordFloatDragView
        assertTrue(ball.isAttachedToWindow)

        ball.performClick()
        phone.idle(500)
        val controls = FloatWindowManager.recordFloatView
        assertTrue(controls.isAttachedToWindow && !ball.isAttachedToWindow)
        controls.settingClick!!.invoke()
        assertEquals(SettingDialogActivity::class.java.name, shadowOf(phone.app).nextStartedActivity.component!!.className)
        phone.idle(500)
        assertTrue(ball.isAttachedToWindow && !controls.isAttachedToWindow)

        ball.performClick()
        phone.idle(500)
        controls.startClick!!.invoke()
        phone.idle(500)
        phone.allowCapture()
        phone.waitFor { ball.timeText == "00:01" }

        phone.send("notify_screen_record_stop")
        phone.waitFor { !RecorderManager.isRecording() && ball.timeText.isEmpty() }
        val target = FloatWindowManager.cancelFloatView.portraitCancelAreaRect
        val at = FloatWindowManager.recordFloatDragViewParams
        touch(ball, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(ball, MotionEvent.ACTION_MOVE, target.centerX() - at.x, target.centerY() - at.y)
        assertEquals(1f, FloatWindowManager.cancelFloatView.alpha, 0.01f)
        touch(ball, MotionEvent.ACTION_UP, target.centerX() - at.x, target.centerY() - at.y)
        assertFalse(ball.isAttachedToWindow)
        assertEquals(false, FloatWindowManager.showState.value)
    }

    @Test
    fun countdownFromTheSettingCanBeSkippedShakePausesAndStopsAndRotationMovesTheBall() {
        ShadowSettings.setCanDrawOverlays(true)
        RecordPrefs.setFloatingWindowEnabled(true)
        RecordPrefs.setCountdownSeconds(10)
        RecordPrefs.setShowTouchesEnabled(true)
        val sensors = phone.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        phone.bindService()
        RecordServiceHelper.showFloatView()
        phone.send("notify_screen_record_permission")
        phone.allowCapture()

        val countdown = phone.windows().firstNotNullOf { it.findViewById<CountDownView>(R.id.count_down_view) }
        assertEquals(10, countdown.countDownNum)
        (countdown.parent as View).findViewById<View>(R.id.tv_jump).performClick()
        phone.waitFor { phone.notificationText() == "00:01" }

        val shake = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, 30f)).build()
        shadowOf(sensors).sendSensorEventToListeners(shake)
        phone.idle()
        assertTrue(RecorderManager.isPaused())
        val dialog = shadowOf(phone.app).nextStartedActivity
        assertEquals(ShowShakeDialogActivity::class.java.name, dialog.component!!.className)
        Robolectric.buildActivity(ShowShakeDialogActivity::class.java, dialog).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_shake_stop).performClick()
        phone.waitFor { !RecorderManager.isRecording() && !RecorderManager.isPaused() }

        val service = PhoneContextImpl.created[ScreenRecorderService::class.java.name]!!
        service.onConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(RecordFeatureFlags.screenHeight(), FloatWindowManager.recordFloatDragViewParams.x)
    }
}
